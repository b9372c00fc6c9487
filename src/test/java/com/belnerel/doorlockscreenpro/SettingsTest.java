/*
 * Opens boss_SettingsActivity and taps its preferences through the list view, the same path a
 * user's tap takes, then checks what each tap stored or started. Preferences are found by matching
 * their keys to the string resources, so the order of list entries can change without breaking the
 * tests. Started activities are taken from the shadow application's queue in the order they were
 * started.
 */
package com.belnerel.doorlockscreenpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The settings screen, its preferences tapped in the list as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private ShadowApplication shadowApp;
    private boss_SettingsActivity settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Opening the screen is expected to start MyService; the first test checks that.
        settings = Robolectric.buildActivity(boss_SettingsActivity.class).setup().get();
    }

    /**
     * Scans the adapter for the preference with the given key and clicks its row with a newly
     * built row view; if no key matches, it fails with the key's string.
     */
    private void tap(int keyId) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (app.getString(keyId).equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no preference " + app.getString(keyId));
    }

    private String nextStarted() {
        return shadowApp.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openingStartsTheServiceAndCheckBoxesPersist() {
        assertEquals(MyService.class.getName(),
                shadowApp.getNextStartedService().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (int key : new int[]{R.string.boss_key_active, R.string.boss_key_sound,
                R.string.boss_key_virbration}) {
            tap(key);
            // Starting from fresh preferences, one tap on each checkbox stores true under its key.
            assertTrue(prefs.getBoolean(app.getString(key), false));
        }
        tap(R.string.boss_key_active);
        // A second tap on the active box stores false, so taps toggle the value rather than only
        // setting it.
        assertFalse(prefs.getBoolean(app.getString(R.string.boss_key_active), true));
    }

    @Test
    public void tapsOpenTheirScreensAndLinks() {
        tap(R.string.boss_key_password);
        assertEquals(boss_PasswordActivity.class.getName(), nextStarted());
        tap(R.string.boss_key_preview);
        assertEquals(boss_MainActivity.class.getName(), nextStarted());

        tap(R.string.boss_key_rate_app);
        // Rating opens the store app's market URI, built from the package name.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowApp.getNextStartedActivity().getData());

        tap(R.string.boss_key_share_app);
        Intent chooser = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and the real send intent sits in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share With Your Friends", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(R.string.boss_key_more_apps);
        Intent more = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        // The web fallback uses an http store page with the same package id, and a made-up browser
        // entry is registered to resolve it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes starting an unresolvable intent throw, so the market URI
        // fails and the screen has to fall back to the web page.
        shadowApp.checkActivities(true);

        tap(R.string.boss_key_rate_app);
        assertEquals(web.getData(), shadowApp.getNextStartedActivity().getData());
    }
}
