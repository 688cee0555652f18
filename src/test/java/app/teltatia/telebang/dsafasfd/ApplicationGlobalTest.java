/*
 * Robolectric tests of ApplicationGlobal's process-wide statics. The first checks what onCreate
 * sets (night mode off, the two colours, the language taken from the locale or from the LANGUAGE
 * preference when onCreate is run again). The second checks how initBilling sorts payItems item
 * codes into the lists of a freshly built BillingDataSource. The billing test resets the singleton
 * and the static SKU lists by reflection before it starts.
 */
package app.teltatia.telebang.dsafasfd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import app.teltatia.telebang.dsafasfd.inapp.BillingDataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 1, the app's set-up, and job 6, billing from the item list. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationGlobalTest {
    /**
     * Robolectric's application is the app's own ApplicationGlobal, already created before each
     * test, so the first asserts see onCreate's results.
     */
    private final ApplicationGlobal app = (ApplicationGlobal) RuntimeEnvironment.getApplication();

    @Test
    public void setUpTurnsNightModeOffReadsTheColoursAndAppliesTheLanguage() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(ContextCompat.getColor(app, R.color.color_man), ApplicationGlobal.color_man);
        assertEquals(ContextCompat.getColor(app, R.color.color_woman), ApplicationGlobal.color_woman);
        // With no stored language, cLanguage follows the default locale.
        assertEquals(Locale.getDefault().getLanguage(), ApplicationGlobal.cLanguage);

        // commit writes synchronously, so the second onCreate run reads "ko".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApplicationGlobal.LANGUAGE, "ko").commit();
        app.onCreate();
        assertEquals("ko", ApplicationGlobal.cLanguage);
    }

    /**
     * Reads a possibly private field by reflection; target is null for static fields.
     */
    private static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void inappCodesAreConsumedSubCodesAreSubscriptionsAndOthersLeftOut() throws Exception {
        // The billing source is one per process and the lists only grow: start this test from none.
        Field instance = BillingDataSource.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // With sInstance null, the next getInstance builds a new source from this test's lists
        // rather than returning an earlier one.
        instance.set(null, null);
        for (String list : new String[] {"INAPP_SKUS", "SUBSCRIPTION_SKUS", "AUTO_CONSUME_SKUS"}) {
            ((List<?>) field(ApplicationGlobal.class, null, list)).clear();
        }

        // Six entries: two inapp_ codes, two sub_ codes, one other code and one with no itemcode.
        // The asserts expect the inapp_ codes as both in-app and auto-consume, the sub_ codes as
        // subscriptions, and the remaining two left out, each list in input order.
        ApplicationGlobal.payItems = new JSONArray("[{\"itemcode\":\"inapp_coin_1000\"},{\"itemcode\":\"sub_month\"},"
                + "{\"itemcode\":\"event_gift\"},{\"price\":\"100\"},{\"itemcode\":\"inapp_coin_5000\"},{\"itemcode\":\"sub_year\"}]");
        app.initBilling();

        BillingDataSource billing = ApplicationGlobal.appContainer.billingDataSource;
        // Copied into an ArrayList so the comparison works on the elements alone, whatever list
        // class the field holds.
        assertEquals(List.of("inapp_coin_1000", "inapp_coin_5000"), new ArrayList<>((List<?>) field(BillingDataSource.class, billing, "knownInAppSKUs")));
        assertEquals(List.of("inapp_coin_1000", "inapp_coin_5000"), new ArrayList<>((List<?>) field(BillingDataSource.class, billing, "knownAutoConsumeSKUs")));
        assertEquals(List.of("sub_month", "sub_year"), new ArrayList<>((List<?>) field(BillingDataSource.class, billing, "knownSubscriptionSKUs")));

        // No store here: billing answers unavailable, and stays unpaid.
        assertTrue(Stubbed.idleUntil(() -> !ShadowLog.getLogsForTag("BillingDataSource").isEmpty()));
        // The setup line is the first BillingDataSource log, and its response code must be 3.
        assertTrue(ShadowLog.getLogsForTag("BillingDataSource").get(0).msg.startsWith("onBillingSetupFinished: 3"));
    }
}
