/*
 * Checks the language picker against the default SharedPreferences key "language". start() saves a
 * tag before the activity is built. The tests expect the spinner to open on that tag's entry and
 * clText to name it. OK should store the chosen tag in both the preferences and
 * ApplicationGlobal.cLanguage, then finish. Cancel should finish without writing, and the back key
 * should be swallowed.
 */
package app.teltatia.telebang.dsafasfd.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import app.teltatia.telebang.dsafasfd.ApplicationGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the language dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogChangeLanguageTest {
    /**
     * These are the same default preferences the activity reads, so the tests can seed them and
     * read them back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private DialogChangeLanguage start(String savedLanguage) {
        // commit() writes synchronously, so the tag is in place before the activity's onCreate
        // reads it.
        prefs.edit().putString("language", savedLanguage).commit();
        return Robolectric.buildActivity(DialogChangeLanguage.class).setup().get();
    }

    @Test
    public void theSavedLanguageIsSelectedAndNamedAndOkSavesTheChoice() {
        DialogChangeLanguage dialog = start("ko");
        // The saved "ko" lands on position 1 and position 2 stores "ja", so the list holds ko
        // second and ja third.
        assertEquals(1, dialog.binding.languageSpinner.getSelectedItemPosition());
        assertEquals("Current language: 한국어", dialog.binding.clText.getText().toString());

        dialog.binding.languageSpinner.setSelection(2);
        dialog.binding.clOk.performClick();
        assertEquals("ja", prefs.getString("language", null));
        assertEquals("ja", ApplicationGlobal.cLanguage);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelClosesWithoutSavingAndBackIsIgnored() {
        DialogChangeLanguage dialog = start("ko");
        dialog.binding.languageSpinner.setSelection(2);
        // onKeyDown returns true for BACK, meaning the key is consumed, and the dialog stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        dialog.binding.clCancel.performClick();
        assertTrue(dialog.isFinishing());
        // Although position 2 was selected, cancelling leaves the saved "ko" untouched.
        assertEquals("ko", prefs.getString("language", null));
    }

    @Test
    public void aTagNotInTheListLeavesTheSpinnerOnItsFirstEntry() {
        // For an unknown tag such as "xx", the spinner stays at index 0 and clText stays empty
        // instead of naming the first entry.
        DialogChangeLanguage dialog = start("xx");
        assertEquals(0, dialog.binding.languageSpinner.getSelectedItemPosition());
        assertEquals("", dialog.binding.clText.getText().toString());
    }
}
