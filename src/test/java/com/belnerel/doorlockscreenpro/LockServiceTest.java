/*
 * Exercises the lock's background path. MyService registers a receiver for screen on and off, the
 * boot broadcast starts the service and the lock, and boss_StartLockScreen starts the service and
 * closes. Each broadcast is followed by idling the main looper so receivers run before assertions.
 * Whether the lock is active is set in shared preferences before the service or receiver runs. The
 * static boss_lockScreenReeiver.wasScreenOn flag is reset in setup because it carries over between
 * tests.
 */
package com.belnerel.doorlockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowKeyguardManager;

/** The lock service, the boot receiver and boss_StartLockScreen, driven by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Forced back to true so each test starts from the same state; with it true, a screen-on
        // opens the lock only after a screen-off has been seen.
        boss_lockScreenReeiver.wasScreenOn = true;
    }

    private void setActive(boolean active) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.boss_key_active), active).commit();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // sendBroadcast only queues delivery, so the looper is idled to run the receivers before
        // the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates a keyguard lock only to read, through its shadow, whether the keyguard is currently
     * enabled.
     */
    private boolean keyguardEnabled() {
        KeyguardManager km = app.getSystemService(KeyguardManager.class);
        return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(km.newKeyguardLock("test")))
                .isEnabled();
    }

    /**
     * True only when MyService's static receiver is registered with a filter that holds both
     * screen-on and screen-off actions.
     */
    private boolean serviceReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
            if (w.broadcastReceiver == MyService.mReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON)
                    && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenOffThenOnOpensTheLockWhileTheServiceLives() {
        setActive(true);
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        assertTrue(serviceReceiverRegistered());

        send(Intent.ACTION_SCREEN_ON);
        // With wasScreenOn already true, a screen-on alone starts nothing.
        assertNull(shadowApp.getNextStartedActivity());

        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        Intent lock = shadowApp.getNextStartedActivity();
        assertEquals(boss_MainActivity.class.getName(), lock.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as this receiver.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening the lock also leaves the system keyguard disabled.
        assertFalse(keyguardEnabled());

        service.destroy();
        // Destroying the service must unregister its receiver.
        assertFalse(serviceReceiverRegistered());
    }

    @Test
    public void inactiveLockReenablesTheKeyguardAndOpensNothing() {
        setActive(false);
        // The keyguard is disabled first so that the screen-off, with the lock inactive, has
        // something to re-enable.
        StaticData.disableKeyGuard(app);
        Robolectric.buildService(MyService.class).create();

        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(keyguardEnabled());
        // No lock is held now, so enabling again fails inside the receiver and is caught.
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(keyguardEnabled());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void bootStartsServiceAndLock() {
        setActive(true);
        // With the lock active, boot is expected to start the service, open the lock and disable
        // the keyguard.
        send(Intent.ACTION_BOOT_COMPLETED);

        assertEquals(MyService.class.getName(),
                shadowApp.getNextStartedService().getComponent().getClassName());
        assertEquals(boss_MainActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertFalse(keyguardEnabled());
    }

    @Test
    public void startLockScreenStartsServiceAndCloses() {
        boss_StartLockScreen start = Robolectric.buildActivity(boss_StartLockScreen.class).setup().get();

        assertEquals(MyService.class.getName(),
                shadowApp.getNextStartedService().getComponent().getClassName());
        // boss_StartLockScreen finishes within setup, right after starting the service.
        assertTrue(start.isFinishing());
    }
}
