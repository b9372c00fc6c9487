/*
 * Drives boss_PasswordActivity through its stages. With no stored password it asks for a new one
 * and then a confirmation; with one stored it first asks for the old one. Each entry is four row
 * picks on a four-by-four keypad, followed by the Save view, which is found by its visible text.
 * Results are read from the guide text, the latest toast, the stored preference and whether the
 * activity is finishing.
 */
package com.belnerel.doorlockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The change password screen, tapped as a user taps its keypad and Save. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private Application app;
    private SharedPreferences prefs;
    private String key;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // This is the same key LockScreenTest stores its password under, so a password saved here
        // is what the lock compares against.
        key = app.getString(R.string.boss_key_password);
    }

    /** Picks the given column (1 to 4) in each row, then presses Save. */
    private static void enter(Activity screen, int... columns) {
        // Button ids are listed row by row; columns[row] - 1 turns the 1-based column into an
        // index, so columns 2,4,1,3 press btn12, btn24, btn31, btn43 and store 2413.
        int[][] ids = {
                {R.id.boss_btn11, R.id.boss_btn12, R.id.boss_btn13, R.id.boss_btn14},
                {R.id.boss_btn21, R.id.boss_btn22, R.id.boss_btn23, R.id.boss_btn24},
                {R.id.boss_btn31, R.id.boss_btn32, R.id.boss_btn33, R.id.boss_btn34},
                {R.id.boss_btn41, R.id.boss_btn42, R.id.boss_btn43, R.id.boss_btn44}};
        for (int row = 0; row < 4; row++) {
            screen.findViewById(ids[row][columns[row] - 1]).performClick();
        }
        ArrayList<View> save = new ArrayList<>();
        // Matches any view whose text contains Save, anywhere in the window, and clicks the first
        // match.
        screen.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
    }

    private static String guide(Activity screen) {
        return ((TextView) screen.findViewById(R.id.boss_txtPasswordGuide)).getText().toString();
    }

    @Test
    public void firstPasswordIsSetInTwoStages() {
        Activity screen = Robolectric.buildActivity(boss_PasswordActivity.class).setup().get();
        assertEquals("Enter new Password", guide(screen));

        enter(screen, 2, 4, 1, 3);
        // The second identical entry confirms the first, which stores 2413, shows the success
        // toast and finishes the screen.
        enter(screen, 2, 4, 1, 3);

        assertEquals("2413", prefs.getString(key, null));
        assertEquals("Password Set Successfully ", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongOldPasswordStaysAtStageZero() {
        prefs.edit().putString(key, "2413").commit();
        Activity screen = Robolectric.buildActivity(boss_PasswordActivity.class).setup().get();
        assertEquals("Enter old Password", guide(screen));

        // A wrong old entry shows an error toast and keeps the old-password prompt; the correct
        // entry after it moves on to the new-password stage.
        enter(screen, 1, 1, 1, 1);
        assertEquals("Incorrect Old Password", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter old Password", guide(screen));

        enter(screen, 2, 4, 1, 3);
        assertEquals("Enter new Password", guide(screen));
    }

    @Test
    public void mismatchedConfirmationGoesBackToStageOne() {
        Activity screen = Robolectric.buildActivity(boss_PasswordActivity.class).setup().get();

        enter(screen, 2, 4, 1, 3);
        // A confirmation that differs sends the screen back to asking for a new password, with
        // nothing stored and the screen still open.
        enter(screen, 3, 3, 3, 3);

        assertEquals("Enter new Password", guide(screen));
        assertFalse(prefs.contains(key));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void keyPressVibratesAndBackCloses() {
        prefs.edit().putBoolean(app.getString(R.string.boss_key_virbration), true).commit();
        Activity screen = Robolectric.buildActivity(boss_PasswordActivity.class).setup().get();

        screen.findViewById(R.id.boss_btn33).performClick();
        // With vibration on, a keypad tap vibrates for 100 ms, the same as on the lock screen.
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        // A back key press closes the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
