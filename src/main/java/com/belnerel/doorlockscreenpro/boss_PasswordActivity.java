/*
 * Lets the user set or change a lock code picked on a 4x4 grid of image buttons and stores it in
 * the default shared preferences. Each row's click handler writes one character, taken from the
 * tapped button's tag, into a four-character buffer, so row 1 sets position 0 and row 4 sets
 * position 3. savePassword drives a staged flow: check the old code, enter a new one, confirm it,
 * then save and finish. onCreate must run init before the first resetPnl, because resetPnl and the
 * row handlers use btns and txtPasswordGuide. Banner and interstitial ads load at creation, and an
 * interstitial is shown after each save attempt and on back.
 */
package com.belnerel.doorlockscreenpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class boss_PasswordActivity extends Activity {

    // Admob
    InterstitialAd interstitial;
    private AdView adView;

    private ImageView[][] btns;
    private Context context;

    private boolean isVirvrationOn;
    private boolean isSoundOn;

    private String oldPasswrod;

    /**
     * Indexed by setPasswordStage, so the stage must stay within 0..2 or resetPnl's lookup throws.
     */
    private String[] passwordSetGuide = new String[]{"Enter old Password",
            "Enter new Password", "Conform new Password"};
    private TextView txtPasswordGuide;

    /**
     * 0 means the old code is being checked, 1 means a new code is being entered and 2 means it is
     * being confirmed.
     */
    int setPasswordStage;

    /**
     * Always four characters long, one per row, because setCharAt fails on a shorter buffer;
     * resetPnl refills it with "1111".
     */
    private StringBuilder mPasswordBuilder;

    private SharedPreferences preferences;

    /**
     * Reads the buffer for the current stage. At stage 0, a match with the stored code moves on to
     * 1, and a mismatch shows a toast and stays at 0. At stage 1, the entry is kept and the stage
     * moves to 2. At stage 2, reSetPassword compares and saves. Each stage change calls resetPnl
     * so the next entry starts fresh.
     */
    private void changeState() {
        switch (setPasswordStage) {
            case 0:
                passOld = mPasswordBuilder.toString();
                if (passOld.equals(oldPasswrod)) {
                    ++setPasswordStage;
                    resetPnl();
                } else {
                    Toast.makeText(context, "Incorrect Old Password",
                            Toast.LENGTH_LONG).show();
                    setPasswordStage = 0;
                    resetPnl();
                }
                break;
            case 1:
                passOne = mPasswordBuilder.toString();
                ++setPasswordStage;
                resetPnl();
                break;
            case 2:
                passTow = mPasswordBuilder.toString();
                reSetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * The row index is the code position that the matching rowXClicked handler writes, and the
     * column index is which choice in that row was tapped.
     */
    private void init() {
        txtPasswordGuide = (TextView) findViewById(R.id.boss_txtPasswordGuide);
        btns = new ImageView[4][4];
        btns[0][0] = (ImageView) findViewById(R.id.boss_btn11);
        btns[0][1] = (ImageView) findViewById(R.id.boss_btn12);
        btns[0][2] = (ImageView) findViewById(R.id.boss_btn13);
        btns[0][3] = (ImageView) findViewById(R.id.boss_btn14);

        btns[1][0] = (ImageView) findViewById(R.id.boss_btn21);
        btns[1][1] = (ImageView) findViewById(R.id.boss_btn22);
        btns[1][2] = (ImageView) findViewById(R.id.boss_btn23);
        btns[1][3] = (ImageView) findViewById(R.id.boss_btn24);

        btns[2][0] = (ImageView) findViewById(R.id.boss_btn31);
        btns[2][1] = (ImageView) findViewById(R.id.boss_btn32);
        btns[2][2] = (ImageView) findViewById(R.id.boss_btn33);
        btns[2][3] = (ImageView) findViewById(R.id.boss_btn34);

        btns[3][0] = (ImageView) findViewById(R.id.boss_btn41);
        btns[3][1] = (ImageView) findViewById(R.id.boss_btn42);
        btns[3][2] = (ImageView) findViewById(R.id.boss_btn43);
        btns[3][3] = (ImageView) findViewById(R.id.boss_btn44);

    }

    /**
     * On a match, the new code is written with commit, which writes synchronously before finish.
     * On a mismatch, the flow goes back to stage 1 and not 0, so the old code need not be entered
     * again.
     */
    private void reSetPassword() {
        if (passOne.equals(passTow)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(getString(R.string.boss_key_password), passTow);
            editor.commit();
            Toast.makeText(context, "Password Set Successfully ",
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(context,
                    "First And Second Password does not match try Again",
                    Toast.LENGTH_LONG).show();
            setPasswordStage = 1;
            resetPnl();
        }
    }

    /**
     * Calling each row handler with null repaints every button as filled without writing to the
     * buffer, because the handlers return before setCharAt.
     */
    private void resetPnl() {
        mPasswordBuilder = new StringBuilder("1111");
        rowOneClicked(null);
        rowTwoClicked(null);
        rowThreeClicked(null);
        rowFourClicked(null);
        // Column 0 of each row is then shown in the same holo style that a tapped button gets.
        txtPasswordGuide.setText(passwordSetGuide[setPasswordStage]);
        for (int i = 0; i < btns.length; i++) {
            btns[i][0].setImageDrawable(context.getResources().getDrawable(
                    R.drawable.boss_cbtn_holo));
        }
    }

    // Admob plugin

    public void ads() {

        interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.boss_Admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

    }

    /**
     * Shows the ad only once it has finished loading; ads() must have run first, or interstitial
     * is still null.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.boss_set_password_layout);

        // Ads
        ads();
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.boss_Admob_banner));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.boss_admob);
        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "PASS" is the fallback when no code has been stored yet, and it sends the flow straight
        // to stage 1, skipping the old-code check.
        oldPasswrod = preferences.getString(
                getString(R.string.boss_key_password), "PASS");
        init();
        if (oldPasswrod.equals("PASS")) {
            setPasswordStage = 1;
            resetPnl();
        } else {
            setPasswordStage = 0;
            resetPnl();
        }
        // These flags are read after the first resetPnl, so that initial reset gives no vibration
        // or sound; later resets through changeState do, once for each of the four handler calls.
        isSoundOn = preferences.getBoolean(getString(R.string.boss_key_sound), false);
        isVirvrationOn = preferences.getBoolean(getString(R.string.boss_key_virbration), false);

    }

    // The back key closes this screen and shows an interstitial.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the screen without saving, then shows any loaded interstitial and starts loading
        // the next one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            displayInterstitial();
            ads();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Same pattern as rowOneClicked, writing buffer position 3.
     */
    public void rowFourClicked(View v) {
        if (isVirvrationOn)
            Utils.virbrateButtonPressed(context);
        if (isSoundOn)
            Utils.playSoundButtonPressed(context);
        for (int i = 0; i < btns[3].length; i++) {
            btns[3][i].setImageDrawable(this.getResources().getDrawable(
                    R.drawable.boss_cbtn_filled));
        }
        if (v == null)
            return;
        ((ImageView) v).setImageDrawable(context.getResources().getDrawable(
                R.drawable.boss_cbtn_holo));
        mPasswordBuilder.setCharAt(3, v.getTag().toString().charAt(0));
    }

    /**
     * Gives sound and vibration feedback if enabled, paints the whole row as filled, then marks
     * the tapped view as holo and writes the first character of its tag to position 0. With null,
     * only the row is repainted. A non-null v must be an ImageView with a tag, or the cast or
     * getTag call fails.
     */
    public void rowOneClicked(View v) {

        if (isVirvrationOn)
            Utils.virbrateButtonPressed(context);
        if (isSoundOn)
            Utils.playSoundButtonPressed(context);
        for (int i = 0; i < btns[0].length; i++) {
            btns[0][i].setImageDrawable(this.getResources().getDrawable(
                    R.drawable.boss_cbtn_filled));
        }
        if (v == null)
            return;
        ((ImageView) v).setImageDrawable(context.getResources().getDrawable(
                R.drawable.boss_cbtn_holo));
        mPasswordBuilder.setCharAt(0, v.getTag().toString().charAt(0));
    }

    /**
     * Same pattern as rowOneClicked, writing buffer position 2.
     */
    public void rowThreeClicked(View v) {
        if (isVirvrationOn)
            Utils.virbrateButtonPressed(context);
        if (isSoundOn)
            Utils.playSoundButtonPressed(context);
        for (int i = 0; i < btns[2].length; i++) {
            btns[2][i].setImageDrawable(this.getResources().getDrawable(
                    R.drawable.boss_cbtn_filled));
        }
        if (v == null)
            return;
        ((ImageView) v).setImageDrawable(context.getResources().getDrawable(
                R.drawable.boss_cbtn_holo));
        mPasswordBuilder.setCharAt(2, v.getTag().toString().charAt(0));
    }

    /**
     * Same pattern as rowOneClicked, writing buffer position 1.
     */
    public void rowTwoClicked(View v) {
        if (isVirvrationOn)
            Utils.virbrateButtonPressed(context);
        if (isSoundOn)
            Utils.playSoundButtonPressed(context);
        for (int i = 0; i < btns[1].length; i++) {
            btns[1][i].setImageDrawable(this.getResources().getDrawable(
                    R.drawable.boss_cbtn_filled));
        }
        if (v == null)
            return;
        ((ImageView) v).setImageDrawable(context.getResources().getDrawable(
                R.drawable.boss_cbtn_holo));
        mPasswordBuilder.setCharAt(1, v.getTag().toString().charAt(0));
    }

    /**
     * Entries captured by changeState at stages 0, 1 and 2; reSetPassword compares passOne with
     * passTow.
     */
    String passOld;
    String passOne;
    String passTow;

    /**
     * Takes a View so it can be bound as a click handler; it advances the staged flow, then shows
     * the pending interstitial and starts loading a new one.
     */
    public void savePassword(View v) {

        changeState();
        displayInterstitial();
        ads();
    }

}
