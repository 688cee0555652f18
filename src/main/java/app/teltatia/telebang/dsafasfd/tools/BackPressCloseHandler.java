/*
 * Implements press-back-twice-to-exit: the first back press records the time and shows a short
 * toast, and a second press within 2000 ms finishes the activity, clears ApplicationGlobal.appOpen
 * and cancels that toast.
 */
package app.teltatia.telebang.dsafasfd.tools;

import android.app.Activity;
import android.widget.Toast;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;
import app.teltatia.telebang.dsafasfd.R;

public class BackPressCloseHandler {

    private long backKeyPressedTime = 0;
    private Toast toast;

    private Activity activity;

    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }
        // Reached only by a press within 2000 ms of the recorded one, so showGuide has already set
        // toast; e.g. presses at 0 s and 1.5 s exit, while 0 s and 2.5 s show the toast again.
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            activity.finish();
            ApplicationGlobal.appOpen = false;
            toast.cancel();
        }
    }

    public void showGuide() {
        toast = Toast.makeText(activity,activity.getString(R.string.text_back), Toast.LENGTH_SHORT);
        toast.show();
    }
}
