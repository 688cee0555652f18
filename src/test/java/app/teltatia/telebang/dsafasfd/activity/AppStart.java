/*
 * A scripted walk-through that prints what happens rather than asserting it. It points the app at
 * a ServiceStub, gives the telephony manager fixed network and SIM values, launches IntroActivity
 * and prints the consent dialog's entries. It then taps Allow, grants every requested permission
 * and waits for the intro check to end in a toast, a new activity or a dialog. When MainActivity
 * was started, it is built from that intent and its loaded URL printed. The push-token, referrer
 * and billing logs and the requests the stub received follow.
 */
package app.teltatia.telebang.dsafasfd.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;


import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.Stubbed;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ServiceStub;

/**
 * Runs the app from its launcher activity as a phone would, against the service stand-in:
 * `mvn -q test -Dtest=AppStart` (-Durl=... adds a "url" extra, -Dstub.data=FILE gives other data).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The stub.data system property picks another data file; otherwise the stub serves
        // DEFAULT_DATA.
        ServiceStub stub = Stubbed.start(System.getProperty("stub.data", ServiceStub.DEFAULT_DATA));
        Application app = RuntimeEnvironment.getApplication();
        // The network and SIM values are set before launch, so anything the intro check reads from
        // the telephony manager sees them.
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkOperator("45005");
        telephony.setNetworkOperatorName("Stub Telecom");
        telephony.setNetworkCountryIso("kr");
        telephony.setSimOperator("45005");
        telephony.setSimOperatorName("Stub Telecom");
        telephony.setSimCountryIso("kr");

        Intent launch = new Intent(app, IntroActivity.class);
        String url = System.getProperty("url");
        // An empty -Durl adds no extra, the same as leaving it out.
        if (url != null && !url.isEmpty()) launch.putExtra("url", url);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();

        // setup shows the consent dialog, so it is the latest dialog at this point.
        Dialog consent = ShadowDialog.getLatestDialog();
        ExpandableListAdapter items = ((ExpandableListView) consent.findViewById(R.id.ac_list)).getExpandableListAdapter();
        System.out.println("== consent dialog");
        // Prints each group title with its first child's text.
        for (int i = 0; i < items.getGroupCount(); i++) {
            System.out.println("  " + items.getGroup(i) + ": " + items.getChild(i, 0));
        }
        System.out.println("== tap Allow, grant the permissions");
        consent.findViewById(R.id.firstagree_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        // Robolectric records the permission screen as a started activity; taking it off the queue
        // leaves the later getNextStartedActivity to return what the intro check starts.
        shadowOf(intro).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand because no real permission screen answers.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        // Waits up to ten seconds for a toast, a started activity or a showing AlertDialog other
        // than the progress spinner. idleUntil's result is ignored, so a timeout still goes on to
        // print whatever is there.
        Stubbed.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(intro).peekNextStartedActivity() != null
                || (ShadowAlertDialog.getLatestAlertDialog() != intro.progressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        if (ShadowToast.getLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The progress spinner is itself an AlertDialog, so it is excluded.
        if (dialog != intro.progressDialog && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        Intent next = shadowOf(intro).getNextStartedActivity();
        if (next != null) {
            System.out.println("== started " + next.getComponent().getClassName() + " " + extras(next.getExtras()));
            // MainActivity is built from the exact intent the intro started, so its extras decide
            // which URL is loaded.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ShadowWebView web = shadowOf(main.binding.mainWebview);
            System.out.println("== MainActivity loads " + web.getLastLoadedUrl());
        }
        for (String tag : new String[] {"FCM Token", "InstallReferrerClient", "BillingDataSource"}) {
            for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) System.out.println("== log " + tag + ": " + log.msg);
        }
        System.out.println("== the service stand-in was told:");
        for (Object told : stub.requests()) System.out.println("  " + told);
        // Stopped at the end of the run; an exception before this line leaves the stub running.
        stub.stop();
    }

    /**
     * Formats a bundle as {key=value key=value}: the space left before the closing brace is
     * removed, and a null bundle gives {}.
     */
    private static String extras(Bundle extras) {
        StringBuilder text = new StringBuilder("{");
        if (extras != null) for (String key : extras.keySet()) text.append(key).append('=').append(extras.get(key)).append(' ');
        return text.append('}').toString().replace(" }", "}");
    }
}
