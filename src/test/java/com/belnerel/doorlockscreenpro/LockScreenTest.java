/*
 * Drives the lock activity boss_MainActivity under Robolectric and checks it through the overlay
 * window it adds, which is found among the window manager's views by its system-alert type. Before
 * the activity starts, each test gets a fixed battery broadcast and a stored password of 2413,
 * since the screen shows the battery level and checks entries against the password. Taps go to
 * views inside the overlay. The main looper is advanced by hand so that delayed work, such as
 * finishing after unlock and releasing the click sound, actually runs.
 */
package com.belnerel.doorlockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The lock screen, tapped on its overlay as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sent sticky so the activity can read it whenever it starts; level 90 on a scale of 200
        // gives the 45% the first test expects.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // commit() writes synchronously, so the password is stored before any activity is built;
        // 2413 means column 2 in row one, 4 in row two, 1 in row three and 3 in row four, matching
        // the btn12, btn24, btn31, btn43 taps.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.boss_key_password), "2413").commit();
    }

    /**
     * Returns the first attached view of system-alert type, or null when there is none; tests use
     * null to prove the overlay was removed.
     */
    private View overlay() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                return v;
            }
        }
        return null;
    }

    /**
     * Clicks the views in the given order, each looked up inside the overlay rather than in the
     * activity's own layout.
     */
    private static void tap(View overlay, int... ids) {
        for (int id : ids) {
            overlay.findViewById(id).performClick();
        }
    }

    @Test
    public void rightPasswordOpensTheDoorAndFinishes() {
        boss_MainActivity lock = Robolectric.buildActivity(boss_MainActivity.class).setup().get();
        View overlay = overlay();
        assertEquals("45%", ((TextView) overlay.findViewById(R.id.boss_txtBattery)).getText().toString());

        tap(overlay, R.id.boss_btn12, R.id.boss_btn24, R.id.boss_btn31, R.id.boss_btn43,
                R.id.boss_imgHandle);
        // The overlay is checked before the looper is advanced, so its removal has to happen
        // within the unlocking tap; the five idle seconds then let delayed steps such as finishing
        // run.
        assertNull(overlay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(lock.isFinishing());
        // After unlock, the dashboard, button panel and handle in the activity's own layout are
        // all hidden.
        assertEquals(View.GONE, lock.findViewById(R.id.boss_dash_board).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.boss_pnlButtons).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.boss_imgHandle).getVisibility());
    }

    @Test
    public void wrongPasswordStaysLocked() {
        boss_MainActivity lock = Robolectric.buildActivity(boss_MainActivity.class).setup().get();
        View overlay = overlay();

        // Only three rows are picked before the handle tap, so the fourth row does not match 2413
        // and the entry is refused.
        tap(overlay, R.id.boss_btn12, R.id.boss_btn24, R.id.boss_btn31, R.id.boss_imgHandle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Even after five idle seconds the overlay is still attached and the activity is not
        // finishing, so a wrong entry leaves the lock in place.
        assertNotNull(overlay());
        assertFalse(lock.isFinishing());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.boss_dash_board).getVisibility());
        // Fixing the one wrong row is enough: the other rows' picks are kept.
        tap(overlay, R.id.boss_btn43, R.id.boss_imgHandle);
        assertNull(overlay());
    }

    @Test
    public void keyPressFollowsSoundAndVibrationSettings() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.boss_key_sound), true)
                .putBoolean(app.getString(R.string.boss_key_virbration), true).commit();
        // Robolectric's media player needs media info for a data source before it can play it, so
        // the click sound's resource URI is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.sound_btn_click), new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created, so the test can count them and inspect the
        // one the tap made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildActivity(boss_MainActivity.class).setup();

        tap(overlay(), R.id.boss_btn22);

        // With vibration on, a single key tap vibrates for 100 ms.
        assertEquals(100, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        // One tap creates exactly one player, which is started from the click sound resource.
        assertEquals(1, players.size());
        assertEquals(R.raw.sound_btn_click, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Once the click has played, its player is released, so taps don't use players up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void closingWithoutUnlockRemovesTheOverlay() {
        // Destroying the activity without any taps must still detach the overlay window.
        Robolectric.buildActivity(boss_MainActivity.class).setup().destroy();
        assertNull(overlay());
    }
}
