/*
 * Exercises the popup that FCMServiceTest expects a "popup" push to open, started with the extras
 * text, image, type and url. The text is expected with its HTML tags rendered rather than shown
 * literally. The image is fetched from ServiceStub's act_app files, so that test starts the stub
 * and polls. OK should act on the url according to type and then finish, while close should only
 * finish.
 */
package app.teltatia.telebang.dsafasfd.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import app.teltatia.telebang.dsafasfd.Stubbed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServiceStub;

/** Job 10: the push popup. */
@RunWith(RobolectricTestRunner.class)
public class PushPopupActivityTest {

    /**
     * All four extras are always set, even an empty image, so each test varies only image, type
     * and url.
     */
    private PushPopupActivity start(String image, String type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushPopupActivity.class)
                .putExtra("text", "Hello <b>there</b>").putExtra("image", image).putExtra("type", type).putExtra("url", url);
        return Robolectric.buildActivity(PushPopupActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTextAndTheImage() throws Exception {
        ServiceStub stub = Stubbed.start(ServiceStub.DEFAULT_DATA);
        try {
            // url() ends in "/", so this yields the stub's act_app/push.png path, which
            // ServiceStub serves from its act_app folder.
            PushPopupActivity popup = start(stub.url() + "act_app/push.png", "url", "http://127.0.0.1/");
            assertEquals("Hello there", popup.binding.pushpopupText.getText().toString());
            // The image arrives asynchronously, so the check waits until the view holds a
            // BitmapDrawable.
            assertTrue(Stubbed.idleUntil(() -> popup.binding.pushpopupImage.getDrawable() instanceof BitmapDrawable));
        } finally {
            // The stub is stopped in finally so its server shuts down even when an assertion
            // fails.
            stub.stop();
        }
    }

    @Test
    public void okActsOnTheUrlAsTheNotificationWouldAndFinishes() {
        // Type "dial" should produce ACTION_DIAL with the tel: URI as its data, the same intent
        // FCMServiceTest expects from a notification with stype "dial".
        PushPopupActivity popup = start("", "dial", "tel:0212345678");
        popup.binding.pushpopupOk.performClick();
        Intent started = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:0212345678", started.getDataString());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void closeFinishes() {
        PushPopupActivity popup = start("", "url", "http://127.0.0.1/");
        popup.binding.pushpopupClose.performClick();
        assertTrue(popup.isFinishing());
        // A null next activity shows that close started nothing.
        assertNull(shadowOf(popup).getNextStartedActivity());
    }
}
