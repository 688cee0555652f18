/*
 * Feeds RemoteMessages, built from string Bundles, straight into FCMService.onMessageReceived and
 * onNewToken. Each outcome is then read from the preferences, the shadow NotificationManager,
 * activities started on the application, and the form POSTs that ServiceStub recorded. The
 * "action" value chooses the behaviour, and "message" and "url" arrive URL-encoded and are
 * expected decoded. Every test gets a new stub, started before the service is created and stopped
 * afterwards, which serves push images and records requests. Notifications may only appear after
 * an image fetch, so posted() waits for them.
 */
package app.teltatia.telebang.dsafasfd.tools.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.teltatia.telebang.dsafasfd.Stubbed;
import app.teltatia.telebang.dsafasfd.activity.IntroActivity;
import app.teltatia.telebang.dsafasfd.popup.PushPopupActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServiceStub;

/** Job 9: push messages, as the host hands them to FCMService. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The stub is replaced in each test, so requests() only holds what that test caused.
     */
    private ServiceStub stub;
    private FCMService service;

    @Before
    public void startService() throws Exception {
        // The stub is already listening before the service is built, so image fetches and reports
        // within the test reach it.
        stub = Stubbed.start(ServiceStub.DEFAULT_DATA);
        service = Robolectric.buildService(FCMService.class).create().get();
    }

    @After
    public void stopStub() {
        // The stub is stopped after each test so its server does not outlive the test.
        stub.stop();
    }

    private void receive(String... keyValues) {
        Bundle data = new Bundle();
        // Arguments are read in pairs, key at even index and value after it. An odd count throws
        // on the last key, and ("action", "ack") gives the single entry action=ack.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
    }

    /**
     * The message decodes to "Hello <b>there</b>". The notification text is expected to show it as
     * "Hello there", and the popup to receive it unrendered.
     */
    private void push(String stype, String form, String img, String url) {
        receive("action", "sendPush", "title", "Title", "message", "Hello%20%3Cb%3Ethere%3C%2Fb%3E", "ticker", "Tick",
                "img", img, "url", url, "form", form, "stype", stype);
    }

    private Notification posted() throws InterruptedException {
        // This waits until exactly one notification is posted. Since eachStypeOpensItsIntent calls
        // it after every push, each new push is expected to replace the earlier notification
        // rather than add another.
        assertTrue(Stubbed.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static Intent opens(Notification notification) {
        // The saved intent of contentIntent is what tapping the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void paymentSavesItsMessageAndBillcancelSetsStatusToZero() {
        // "paid%201000" must be saved decoded as "paid 1000" under "payment". billcancel writes
        // "0" under "status".
        receive("action", "payment", "message", "paid%201000");
        assertEquals("paid 1000", prefs.getString("payment", null));
        receive("action", "billcancel");
        assertEquals("0", prefs.getString("status", null));
    }

    @Test
    public void eachStypeOpensItsIntent() throws Exception {
        // Each pair is an stype and the intent action it should open, all with the same tel: data.
        String[][] cases = {{"url", Intent.ACTION_VIEW}, {"call", Intent.ACTION_CALL}, {"dial", Intent.ACTION_DIAL}};
        for (String[] c : cases) {
            push(c[0], "", "", "tel:0212345678");
            Notification notification = posted();
            assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Hello there", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(c[1], opens(notification).getAction());
            assertEquals("tel:0212345678", opens(notification).getDataString());
        }
        // An stype outside those three falls back to opening IntroActivity.
        push("other", "", "", "");
        assertEquals(IntroActivity.class.getName(), opens(posted()).getComponent().getClassName());
    }

    @Test
    public void aSendPushWithoutImgUrlOrFormStillPostsItsNotification() throws Exception {
        // Even with no img, url or form keys, a sendPush still posts its text.
        receive("action", "sendPush", "title", "Title", "message", "Bare", "ticker", "Tick", "stype", "url");
        assertEquals("Bare", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bigtextAndBigimageFormsPostTheirStyles() throws Exception {
        push("url", "bigtext", "", "http://127.0.0.1/");
        // The "bigtext" form should carry the big-text extra.
        assertNotNull(posted().extras.getCharSequence(Notification.EXTRA_BIG_TEXT));

        // The "bigimage" form should use BigPictureStyle and set the fetched image as the large
        // icon.
        push("url", "bigimage", stub.url() + "act_app/push.png", "http://127.0.0.1/");
        Notification withPicture = posted();
        assertEquals(Notification.BigPictureStyle.class.getName(), withPicture.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(withPicture.getLargeIcon());
    }

    @Test
    public void popupOpensThePopupAndPostsANotificationWithTheImage() throws Exception {
        String image = stub.url() + "act_app/push.png";
        // The "popup" form starts PushPopupActivity with the decoded but unrendered message, the
        // image URL, the url, and stype passed as "type". It also posts a notification with the
        // image.
        push("dial", "popup", image, "tel:0212345678");
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Hello <b>there</b>", popup.getStringExtra("text"));
        assertEquals(image, popup.getStringExtra("image"));
        assertEquals("tel:0212345678", popup.getStringExtra("url"));
        assertEquals("dial", popup.getStringExtra("type"));
        assertNotNull(posted().getLargeIcon());
    }

    @Test
    public void goinappurlPostsANotificationThatOpensTheAppAtTheUrl() throws Exception {
        receive("action", "goinappurl", "title", "Title", "message", "Open", "ticker", "Tick", "url", "http%3A%2F%2F127.0.0.1%2Fevent");
        Intent opens = opens(posted());
        assertEquals(IntroActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("http://127.0.0.1/event", opens.getStringExtra("url"));
    }

    @Test
    public void ackAndANewTokenAreReportedToTheServer() {
        // deviceid and useridx are saved first because the sendAck request is expected to carry
        // them.
        prefs.edit().putString("deviceid", "device-1").putString("useridx", "42").commit();
        receive("action", "ack");
        service.onNewToken("token-1");
        // A new token should also be stored under "regid".
        assertEquals("token-1", prefs.getString("regid", null));

        // The ack's request is expected to be recorded first (index 0) and the token's second
        // (index 1).
        List<Map<String, String>> told = stub.requests();
        assertEquals("sendAck", told.get(0).get("mode"));
        assertEquals("device-1", told.get(0).get("deviceid"));
        assertEquals("42", told.get(0).get("useridx"));
        assertEquals("sendRegistToken", told.get(1).get("mode"));
        assertEquals("token-1", told.get(1).get("token"));
    }

    @Test
    public void aMessageWithoutAnActionDoesNothing() {
        // A message with no "action" key should post nothing, start nothing and send nothing to
        // the stub.
        receive("title", "Title", "message", "Hello");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(stub.requests().isEmpty());
    }
}
