/*
 * Drives IntroActivity through its consent dialog and permission request on Robolectric. The tests
 * check the dialog's contents and layout, what each button leads to and whether introThread
 * starts, and that a failed push-token fetch leaves the stored token alone. Only the all-granted
 * test talks to a ServiceStub, and it joins introThread so the thread's requests end before the
 * stub stops.
 */
package app.teltatia.telebang.dsafasfd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.teltatia.telebang.dsafasfd.R;
import app.teltatia.telebang.dsafasfd.Stubbed;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.ServiceStub;

/** Job 2, consent, and job 14, the push token, both from IntroActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private IntroActivity start() {
        // setup runs create, start and resume, so the consent dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    @Test
    public void withoutPermissionsTheDialogListsEachTitleWithItsOwnText() {
        IntroActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The two arrays are paired by index: group i shows titles[i] and its one child shows
        // texts[i].
        String[] titles = activity.getResources().getStringArray(R.array.ac_main);
        String[] texts = activity.getResources().getStringArray(R.array.ac_sub);
        ExpandableListView list = dialog.findViewById(R.id.ac_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(titles.length, adapter.getGroupCount());
        for (int i = 0; i < titles.length; i++) {
            list.expandGroup(i);
            // Views are built straight from the adapter with no view to reuse, so this checks the
            // adapter's binding rather than what the list has on screen.
            TextView title = adapter.getGroupView(i, true, null, list).findViewById(R.id.access_title);
            TextView text = adapter.getChildView(i, 0, true, null, list).findViewById(R.id.access_article);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(texts[i], text.getText().toString());
            assertEquals(texts[i], adapter.getChild(i, 0));
        }
        // The Close/Allow row is laid out below the list, not over its first group.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets layout run, so top and bottom hold real positions; rows that just
        // touch still pass.
        assertTrue(dialog.findViewById(R.id.ac_bottom).getTop() >= dialog.findViewById(R.id.ac_top).getBottom());
    }

    @Test
    public void allowAsksForThePermissionsAndAllGrantedStartsTheIntroCheck() throws Exception {
        // A stub is needed here because granting everything starts the intro check, which posts to
        // BASE_URL.
        ServiceStub stub = Stubbed.start(ServiceStub.DEFAULT_DATA);
        IntroActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.firstagree_ok).performClick();
        // Allow dismisses the dialog before the permissions are requested.
        assertFalse(dialog.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.POST_NOTIFICATIONS)));
        // Every entry is set to GRANTED, as if the user allowed all of them.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Any state but NEW means the thread was started; the join then waits up to ten seconds
        // for it before the stub stops.
        assertTrue(activity.introThread.getState() != Thread.State.NEW);
        activity.introThread.join(10000);
        stub.stop();
    }

    @Test
    public void oneDenialShowsTheDialogAgain() {
        IntroActivity activity = start();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.firstagree_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int[] is all zeros, which is PERMISSION_GRANTED, so only the last permission is
        // denied.
        int[] results = new int[request.requestedPermissions.length];
        results[results.length - 1] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        Dialog again = ShadowDialog.getLatestDialog();
        // The dialog shown again must be a new object, not the first one re-shown.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        // Still NEW means a single denial never starts the intro thread.
        assertEquals(Thread.State.NEW, activity.introThread.getState());
    }

    @Test
    public void closeFinishes() {
        IntroActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.firstagree_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedTokenFetchLeavesTheStoredTokenAsItWas() throws Exception {
        // Stored before the activity starts so that it is present when the token fetch's result is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("regid", "earlier-token").commit();
        IntroActivity activity = start();
        // The fetch fails in this environment and logs under "FCM Token"; waiting for that log
        // makes sure the failure callback has run before the preference is checked.
        assertTrue(Stubbed.idleUntil(() -> !ShadowLog.getLogsForTag("FCM Token").isEmpty()));
        assertEquals("Fetching FCM registration token failed", ShadowLog.getLogsForTag("FCM Token").get(0).msg);
        assertEquals("earlier-token", activity.sharedPref.getString("regid", null));
    }
}
