/*
 * Builds the settings screen from pref_general and starts MyService each time the screen is
 * created. It loads an interstitial and tries to show it three seconds later. It registers itself
 * as the click listener for each top-level preference and routes clicks by preference key: to the
 * password screen, to the lock screen preview, or to the rate, share and more-apps helpers in
 * Utils.
 */
package com.belnerel.doorlockscreenpro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class boss_SettingsActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    // Admob
    InterstitialAd interstitial;
    private AdView adView;

    @SuppressWarnings("deprecation")
    private void setupSimplePreferencesScreen() {

        addPreferencesFromResource(R.xml.pref_general);
    }

    // Admob plugin
    public void ads() {

        // Each call replaces the previous interstitial object, so displayInterstitial always
        // checks the most recently requested ad.
        interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.boss_Admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent svc = new Intent(this, MyService.class);
        startService(svc);
        setupSimplePreferencesScreen();

        // Ads
        ads();

        // After 3000 ms, shows the interstitial if it has loaded by then, and starts loading
        // another for later clicks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitial();
                ads();

            }
        }, 3000);

        // getPreferenceCount covers only the screen's direct children, so preferences nested
        // inside a category would not get this listener.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            getPreferenceScreen().getPreference(i)
                    .setOnPreferenceClickListener(this);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each key is tested separately, and only the password and preview entries show an
        // interstitial before opening their activity.
        if (preference.getKey().equals(getString(R.string.boss_key_password))) {

            displayInterstitial();
            ads();
            startActivity(new Intent(this, boss_PasswordActivity.class));
        }
        if (preference.getKey().equals(getString(R.string.boss_key_preview))) {
            displayInterstitial();
            ads();
            startActivity(new Intent(this, boss_MainActivity.class));
        }


        if (preference.getKey().equals(getString(R.string.boss_key_rate_app))) {
            Utils.rateApp(this);
        }

        if (preference.getKey().equals(getString(R.string.boss_key_share_app))) {
            Utils.shareApp(this, "Share With Your Friends");
        }

        if (preference.getKey().equals(getString(R.string.boss_key_more_apps))) {
            Utils.moreApps(this);
        }
        // Returning true marks every click as handled, including clicks on keys matched by none of
        // the branches.
        return true;
    }
}
