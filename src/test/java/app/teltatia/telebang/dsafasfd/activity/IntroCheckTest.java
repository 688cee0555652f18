/*
 * Runs IntroActivity's intro check against scripted service answers and checks where each one
 * leads. Full success reaches MainActivity with the launch's url and leaves the connect report,
 * keys, flags, pay items, billing and notice in place. A closed app shows the server-fix dialog,
 * or a move dialog whose OK opens the other package's store page. A newer version code shows the
 * update dialog, an answer without success shows the error dialog, and no network shows a toast
 * and finishes. Permissions are granted before each test so that setup starts introThread
 * directly, and any stub a test started is stopped after it.
 */
package app.teltatia.telebang.dsafasfd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.Stubbed;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ServiceStub;

/** Jobs 3, 4 and 5: the intro check's branches, decided by the service's answers. */
@RunWith(RobolectricTestRunner.class)
public class IntroCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by the tests that start a stub; the two tests using their own server or no server
     * leave it null.
     */
    private ServiceStub stub;

    @Before
    public void grantPermissions() {
        // READ_PHONE_STATE is granted as well as the four permissions IntroActivityTest sees
        // requested.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopStub() {
        if (stub != null) stub.stop();
    }

    /** Launches IntroActivity, waits for its thread and runs what it posted. */
    private IntroActivity runIntro(Intent launch) throws InterruptedException {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // Waits up to 15 seconds for the service calls. Whatever branch the check takes, the
        // spinner must be gone once the posted work has run.
        intro.introThread.join(15000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the spinner is dismissed", intro.progressDialog.isShowing());
        return intro;
    }

    private AlertDialog shownDialog(IntroActivity intro) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The spinner is also an AlertDialog and may be the latest one, so it is ruled out.
        assertTrue(dialog != intro.progressDialog && dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click posted, such as starting the store page or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodAnswersTakeEverythingInAndOpenMainWithTheUrl() throws Exception {
        stub = Stubbed.start(ServiceStub.DEFAULT_DATA);
        // The network operator is set so the netinfo preference and the connect report can be
        // checked against it below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("45005");
        // These statics are cleared first so the asserts below prove that this run set them, not
        // an earlier test in the same process.
        ApplicationGlobal.appContainer = null;
        ApplicationGlobal.base64EncodiedPushedkey = "";
        ApplicationGlobal.tel_vcall = "0";

        // The url extra must reach MainActivity unchanged.
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class).putExtra("url", "http://127.0.0.1/page"));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", next.getStringExtra("url"));
        assertTrue(intro.isFinishing());

        SharedPreferences prefs = intro.sharedPref;
        assertEquals("45005", prefs.getString("netinfo", null));
        // requests() holds each received form as a map; the first insertConnectInfo one must carry
        // the operator as netinfo and appversion 10.
        Map<String, String> report = stub.requests().stream().filter(r -> "insertConnectInfo".equals(r.get("mode"))).findFirst().get();
        assertEquals("45005", report.get("netinfo"));
        assertEquals("10", report.get("appversion"));
        // The expected key string, tel_vcall "1", three pay items and the notice text are what
        // DEFAULT_DATA serves.
        assertEquals("c3R1Yi1wYXltZW50LWtleQ==", ApplicationGlobal.base64EncodiedPushedkey);
        assertEquals("1", ApplicationGlobal.tel_vcall);
        assertEquals(3, ApplicationGlobal.payItems.length());
        assertNotNull("billing started", ApplicationGlobal.appContainer);
        assertEquals("Welcome back", prefs.getString("introtopment", null));

        // Job 5: the first launch asks the store's referrer client, which isn't here.
        assertFalse(prefs.getBoolean(IntroActivity.KEY_PREFS_FIRST_LAUNCH, true));
        // The referrer client's result is delivered on the main looper, so it is idled until its
        // log appears.
        assertTrue(Stubbed.idleUntil(() -> !ShadowLog.getLogsForTag("InstallReferrerClient").isEmpty()));
        assertEquals("InstallReferrer not supported", ShadowLog.getLogsForTag("InstallReferrerClient").get(0).msg);
    }

    @Test
    public void closedWithoutAPackageShowsTheServerFixDialog() throws Exception {
        // The app is reported closed and names no package to move to.
        stub = Stubbed.startWith("{\"open\": false, \"packagename\": \"\"}");
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
        assertEquals(app.getString(R.string.text_server_fix), shadowOf(shownDialog(intro)).getMessage());
    }

    @Test
    public void closedWithAPackageShowsTheMoveDialogWhoseOkOpensTheStorePage() throws Exception {
        // Closed and naming another package; OK must open packagemovepage.
        stub = Stubbed.startWith("{\"open\": false, \"packagename\": \"app.other\", \"packagemovepage\": \"market://details?id=app.other\"}");
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
        AlertDialog dialog = shownDialog(intro);
        assertEquals(app.getString(R.string.text_market_4), shadowOf(dialog).getMessage());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.other", store.getDataString());
        assertTrue(intro.isFinishing());
    }

    /**
     * Reports the app as open with version code 11 and no package to move to; against the
     * appversion 10 sent in the connect report, 11 counts as newer.
     */
    private static final String NEWER = "{\"open\": true, \"version\": \"1.11.0\", \"versioncode\": \"11\", \"packagename\": \"\","
            + " \"packagemovepage\": \"market://details?id=app.teltatia.telebang.dsafasfd\"}";

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseOkOpensTheStorePage() throws Exception {
        stub = Stubbed.startWith(NEWER);
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
        AlertDialog dialog = shownDialog(intro);
        assertEquals(app.getString(R.string.text_update), shadowOf(dialog).getTitle());
        // The update message must mention the new version code, 11.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("11"));

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=app.teltatia.telebang.dsafasfd", store.getDataString());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theUpdateDialogsCloseFinishes() throws Exception {
        stub = Stubbed.startWith(NEWER);
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
        click(shownDialog(intro), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(intro.isFinishing());
        // Close starts no activity: nothing is queued.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithoutSuccessShowsTheErrorDialog() throws Exception {
        // A local server on a free loopback port answers every path with the two-byte body {},
        // which parses as JSON but carries no success field.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        broken.start();
        // Only BASE_URL is redirected, since HttpConnect posts only there.
        ApplicationGlobal.BASE_URL = "http://127.0.0.1:" + broken.getAddress().getPort() + "/act_app/default.asp";
        try {
            IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
            assertEquals(app.getString(R.string.text_error_rising), shadowOf(shownDialog(intro)).getMessage());
        } finally {
            // stop(0) shuts the server down at once, whether or not the assertion passed.
            broken.stop(0);
        }
    }

    @Test
    public void withNoNetworkTheNeedNetworkToastShowsAndTheActivityFinishes() throws Exception {
        ApplicationGlobal.BASE_URL = "http://127.0.0.1:1/act_app/default.asp";
        // A null active network makes the app see no connection; the toast and finish must come
        // from that check rather than from a failed request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroActivity intro = runIntro(new Intent(app, IntroActivity.class));
        assertEquals(app.getString(R.string.text_need_network), ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }
}
