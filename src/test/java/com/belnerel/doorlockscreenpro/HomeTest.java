/*
 * Checks the app's entry path under Robolectric. It resolves the launcher intent for the package
 * and runs that activity through its full lifecycle. It then clicks each of the home screen's four
 * buttons in turn and reads the intent each click started. Each click is checked right after it is
 * made, because the shadow application queues started intents and getNextStartedActivity returns
 * the oldest one not yet taken.
 */
package com.belnerel.doorlockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The app's start: the launcher's intent opens the home screen, whose four buttons route on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensHomeAndItsButtonsRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names its target by component, so matching the class name proves the
        // launcher entry resolves to boss_HomeFragment.
        assertEquals(boss_HomeFragment.class.getName(), launch.getComponent().getClassName());

        // Passing the launch intent in gives the activity the same intent the launcher would
        // deliver; the chain runs the lifecycle up to a visible window so views accept clicks.
        boss_HomeFragment home = Robolectric.buildActivity(boss_HomeFragment.class, launch)
                .create().start().resume().visible().get();
        ShadowApplication shadowApp = shadowOf(app);

        home.findViewById(R.id.boss_boss_setas).performClick();
        assertEquals(boss_MainActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.boss_boss_settings).performClick();
        assertEquals(boss_SettingsActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.boss_boss_rate).performClick();
        Intent rate = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button must view exactly the boss_ratelink string, compared as a parsed Uri.
        assertEquals(Uri.parse(app.getString(R.string.boss_ratelink)), rate.getData());

        home.findViewById(R.id.boss_boss_more).performClick();
        Intent share = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is only required to contain the app name and rate link, so other wording
        // around them can change without breaking this test.
        assertTrue(text.contains(app.getString(R.string.boss_app_name)));
        assertTrue(text.contains(app.getString(R.string.boss_ratelink)));
    }
}
