/*
 * Sets up app-wide state when the process starts: Firebase, a forced light theme, two cached
 * colors and the saved UI language. Shared settings live in public static fields that other code
 * reads and writes directly. Billing is prepared in two steps: code elsewhere fills payItems, then
 * calls initBilling, which sorts item codes into SKU lists and builds the static appContainer
 * holding the BillingDataSource.
 */
package app.teltatia.telebang.dsafasfd;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.multidex.MultiDexApplication;

import app.teltatia.telebang.dsafasfd.inapp.BillingDataSource;
import app.teltatia.telebang.dsafasfd.tools.HttpConnect;

import com.google.firebase.FirebaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationGlobal extends MultiDexApplication {
    public static final String USER_IDX = "useridx";
    public static final String USER_ID = "userid";
    public static final String USER_PWD = "userpwd";
    public static final String USER_SEX = "usersex";
    public static final String USER_ALGUBUN = "algubun";
    public static final String VM_GO_QUIT ="goquit";
    public static final String VM_GO_FINISH ="gofinish";
    public static final String VM_GO_LOGOUT ="gologout";

    /**
     * Mirrors the build's version name string, not the numeric version code.
     */
    public static String VERCODE = BuildConfig.VERSION_NAME;
    public static String GUBUN = "TELTATIA";
    public static String NPAGEGUBUN = "20241216";
    public static String DEFAULT_URL ="https://service.example/";
    /**
     * These URLs are built once during class initialization, so reassigning DEFAULT_URL later does
     * not change them.
     */
    public static String BASE_URL = DEFAULT_URL + "act_app/default.asp";
    public static String IMAGE_URL = DEFAULT_URL + "act_app/";
    public static String MAIN_URL = DEFAULT_URL + "service_play/app.asp";

    public static boolean isLogin = false;
    public static boolean appOpen = false; // 앱이 켜져있는지 여부
    public static boolean  isAfterInjung = false;

    public static int color_man = 0;
    public static int color_woman = 0;

    public static String base64EncodiedPushedkey = "";

    public final static String REGID = "regid";
    public final static String LANGUAGE = "language";
    public static String cLanguage;

    public static String tel_call = "1";
    public static String tel_vcall = "0";

    /**
     * Filled only by initBilling and read when an AppContainer is constructed.
     */
    private static List<String> INAPP_SKUS = new ArrayList<>();
    private static List<String> SUBSCRIPTION_SKUS = new ArrayList<>();
    private static List<String> AUTO_CONSUME_SKUS = new ArrayList<>();

    HttpConnect httpConnect = new HttpConnect();
    SharedPreferences sharedPref;

    public static JSONArray payItems;
    /**
     * The pattern contains a newline, so formatted values show the date on one line and the time
     * on the next.
     */
    public static final SimpleDateFormat formatterNoti = new SimpleDateFormat("yyyy/MM/dd\nHH:mm:ss");

    public void onCreate(){
        super.onCreate();

        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        color_man = ContextCompat.getColor(getApplicationContext(), R.color.color_man);
        color_woman = ContextCompat.getColor(getApplicationContext(), R.color.color_woman);

        // A saved LANGUAGE preference takes priority; the device language is used only when none
        // is stored.
        setLocale(sharedPref.getString(LANGUAGE, Locale.getDefault().getLanguage()));
    }

    /**
     * payItems must be assigned before this is called, because its length is read directly.
     */
    public void initBilling() {
        for (int i = 0; i < payItems.length(); i++) {
            try {
                // For example, "inapp_100" is added to both INAPP_SKUS and AUTO_CONSUME_SKUS,
                // "sub_month" goes to SUBSCRIPTION_SKUS, and any other prefix is ignored.
                String itemcode = ((JSONObject) payItems.get(i)).getString("itemcode");

                // in-app items are consumed automatically; "sub" items are subscriptions
                if (itemcode.startsWith("inapp")) {
                    INAPP_SKUS.add(itemcode);
                    AUTO_CONSUME_SKUS.add(itemcode);
                } else if (itemcode.startsWith("sub")) {
                    SUBSCRIPTION_SKUS.add(itemcode);
                }
            } catch (JSONException e) {
                // An entry without a readable itemcode is logged and skipped, and the loop goes on
                // to the next item.
                e.printStackTrace();
            }
        }
        // Created after the loop because its constructor copies the SKU lists into arrays at that
        // moment.
        appContainer = new AppContainer();
    }

    public static AppContainer appContainer;

    /**
     * Non-static inner class, so it can pass the enclosing application to BillingDataSource as its
     * context.
     */
    public class AppContainer {
        public BillingDataSource billingDataSource;
        public AppContainer() {
            billingDataSource = BillingDataSource.getInstance(ApplicationGlobal.this, INAPP_SKUS.toArray(new String[0]), SUBSCRIPTION_SKUS.toArray(new String[0]), AUTO_CONSUME_SKUS.toArray(new String[0]));
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies the tags app-wide and records them in cLanguage, but does not write the LANGUAGE
     * preference.
     */
    public static void setLocale(String lang) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang));
        cLanguage = lang;
    }

}
