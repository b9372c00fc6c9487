/*
 * Lock screen activity with a door that opens on the right four-digit code. onCreate shows the
 * same layout twice: once as the activity content and once as a system-alert overlay added through
 * WindowManager, and init binds the overlay's keypad into a 4x4 grid. Each row tap writes that
 * button's tag character into one position of mPasswordBuilder. On a match, moveHandleStart
 * removes the overlay and plays the handle animation, then a timer slides the dashboard away,
 * which leads to openDoor, the door animation and finish. On a wrong code the overlay stays and
 * feedback is played.
 */
package com.belnerel.doorlockscreenpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class boss_MainActivity extends Activity {

	/**
	 * Four characters, one per keypad row; it starts as "1111" and each row tap overwrites its own
	 * position.
	 */
	private StringBuilder mPasswordBuilder;
	/**
	 * Saved password read in init, "1111" when none is stored.
	 */
	private String mPrefPassword;
	private ImageView[][] btns;
	/**
	 * Static, and read from preferences in onCreate.
	 */
	private static boolean isVirvrationOn, isSoundOn;
	private Context context;
	private ImageView img, imgHandle;
	private LinearLayout btnPanel;
	private AnimationDrawable doorAnimation;
	private AnimationDrawable handleAnimation;
	/**
	 * Set by moveHandleStart and read when the handle timer ends, to choose between opening the
	 * door and restoring the overlay.
	 */
	private boolean passwordCorrect = false;
	private TextView txtTimer, txtDate, txtBattery;
	private PowerManager.WakeLock wakeLock;
	private boolean themeBlack = true;
	private WindowManager mWindowManager;
	/**
	 * Overlay inflated from the main layout; the keypad, time, date and battery views are looked
	 * up in it, not in the activity content.
	 */
	private ViewGroup mTopView;
	private WindowManager.LayoutParams mWindowParams;
	InterstitialAd interstitial;
	private AdView adView;

	/**
	 * Must run after mTopView is inflated, since the text and keypad views come from the overlay,
	 * while the door and handle come from the activity content.
	 */
	private void init() {
		btnPanel = (LinearLayout) findViewById(R.id.boss_pnlButtons);

		mPrefPassword = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(getString(R.string.boss_key_password), "1111");
		mPasswordBuilder = new StringBuilder("1111");
		img = (ImageView) findViewById(R.id.boss_imgDore);
		imgHandle = (ImageView) findViewById(R.id.boss_imgHandle);
		imgHandle.setBackgroundResource(R.drawable.boss_handle_animation);
		img.setBackgroundResource(R.drawable.boss_door_animation);
		doorAnimation = (AnimationDrawable) img.getBackground();
		handleAnimation = (AnimationDrawable) imgHandle.getBackground();

		txtTimer = (TextView) mTopView.findViewById(R.id.boss_txtTime);
		txtBattery = (TextView) mTopView.findViewById(R.id.boss_txtBattery);
		txtDate = (TextView) mTopView.findViewById(R.id.boss_txtDate);

		// Buttons

		btns = new ImageView[4][4];
		btns[0][0] = (ImageView) mTopView.findViewById(R.id.boss_btn11);
		btns[0][1] = (ImageView) mTopView.findViewById(R.id.boss_btn12);
		btns[0][2] = (ImageView) mTopView.findViewById(R.id.boss_btn13);
		btns[0][3] = (ImageView) mTopView.findViewById(R.id.boss_btn14);
		btns[1][0] = (ImageView) mTopView.findViewById(R.id.boss_btn21);
		btns[1][1] = (ImageView) mTopView.findViewById(R.id.boss_btn22);
		btns[1][2] = (ImageView) mTopView.findViewById(R.id.boss_btn23);
		btns[1][3] = (ImageView) mTopView.findViewById(R.id.boss_btn24);
		btns[2][0] = (ImageView) mTopView.findViewById(R.id.boss_btn31);
		btns[2][1] = (ImageView) mTopView.findViewById(R.id.boss_btn32);
		btns[2][2] = (ImageView) mTopView.findViewById(R.id.boss_btn33);
		btns[2][3] = (ImageView) mTopView.findViewById(R.id.boss_btn34);
		btns[3][0] = (ImageView) mTopView.findViewById(R.id.boss_btn41);
		btns[3][1] = (ImageView) mTopView.findViewById(R.id.boss_btn42);
		btns[3][2] = (ImageView) mTopView.findViewById(R.id.boss_btn43);
		btns[3][3] = (ImageView) mTopView.findViewById(R.id.boss_btn44);

	}

	/**
	 * Slides the view 800 pixels to the right over one second, then hides it and opens the door.
	 */
	private void moveView(final View view) {

		TranslateAnimation anim = new TranslateAnimation(0, 800, 0, 0);
		anim.setDuration(1000);
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				// Passes null because openDoor does not use its view argument.
				openDoor(null);
			}
		});
		view.startAnimation(anim);

	}

	private void startHandleAnimationCounter() {

		// Frame 0's duration is used for every frame; for example, 10 frames of 50 ms give a 500
		// ms timer.
		long duration = handleAnimation.getNumberOfFrames()
				* handleAnimation.getDuration(0);
		// The interval equals the duration, so the timer fires once at the end and onTick does
		// nothing.
		new CountDownTimer(duration, duration) {
			public void onTick(long arg0) {

			}

			public void onFinish() {
				try {
					if (passwordCorrect) {
						moveView(findViewById(R.id.boss_dash_board));
					} else {
						synchronized (mTopView) {
							mWindowManager.addView(mTopView, mWindowParams);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Exception inside MainActivity: @ startHandleAnimationCounter",""+e.getStackTrace());
				}
			}
		}.start();

	}

	/**
	 * Fills the overlay's battery, time and date fields; onResume calls it so they refresh each
	 * time the activity returns.
	 */
	private void updateDateTimeBattery() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("E, MMM d, yyyy");
		String formattedDate = df.format(c.getTime());
		SimpleDateFormat df2 = new SimpleDateFormat("hh:mm aaa");
		String formattedTime = df2.format(c.getTime());
		txtBattery.setText((int) Utils.getBatteryLevel(this) + "%");
		txtTimer.setText(formattedTime);
		txtDate.setText(formattedDate);

	}
	
	/**
	 * Loads a new interstitial into the field on each call; displayInterstitial depends on this
	 * having run.
	 */
	public void ads()
    {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.boss_Admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// The request is asynchronous, so the ad is shown once it has loaded.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
    }
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }

	public void moveHandle(View view) {
		moveHandleStart();
	}

	public void moveHandleStart() {
		// Example: with "1234" saved, tapping the 1, 2, 3 and 4 buttons in rows one to four makes
		// the builder "1234" and the door opens. The builder always has four characters, so a
		// saved password of another length never matches.
		if (mPrefPassword.equals(mPasswordBuilder.toString())) {
			passwordCorrect = true;
			if (isSoundOn) {
				Utils.playPasswordCorrectSound(context);
			}
			if (isVirvrationOn) {
				Utils.virbrateOpenDoor(context);
			}

			try {
				// The timer starts together with the animation, and its end decides whether the
				// dashboard slides away.
				startHandleAnimationCounter();
				handleAnimation.start();
				synchronized (mTopView) {
					// Removing the overlay uncovers the activity content, where the door animation
					// plays.
					mWindowManager.removeView(mTopView);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Exception inside MainActivity @ moveHandleStart",
						e.getStackTrace() + "");
			}
		} else {
			passwordCorrect = false;
			if (isSoundOn) {
				Utils.playSoundWrongPassword(context);
			}
			if (isVirvrationOn) {
				Utils.virbrateWrongPassword(context);
			}
			// Only the handle animation stops; the overlay stays, so the user can try again.
			handleAnimation.stop();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_activity_main);
		context = this;
		// Starts the interstitial request; the displayInterstitial call below runs before the load
		// could complete, so the listener does the showing.
		ads();
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.boss_Admob_banner));
        RelativeLayout linearLayout = (RelativeLayout)findViewById(R.id.boss_admob);
        linearLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		//call ad at here 
		displayInterstitial();
	
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		isSoundOn = sharedPrefs.getBoolean(
				context.getString(R.string.boss_key_sound), false);
		isVirvrationOn = sharedPrefs.getBoolean(
				context.getString(R.string.boss_key_virbration), false);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// TYPE_SYSTEM_ALERT puts the overlay above other windows, and adding it needs the system
		// alert window permission.
		mWindowParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// Inflated separately from setContentView, so the overlay and the activity content are two
		// separate copies of the layout.
		mTopView = (ViewGroup) getLayoutInflater().inflate(
				R.layout.boss_activity_main, null);
		mWindowManager.addView(mTopView, mWindowParams);

		init();

	}

	/**
	 * getParent is non-null only while the overlay is attached, so the removal is skipped once a
	 * correct code has already removed it.
	 */
	@Override
	protected void onDestroy() {
		// Closed without the right password, e.g. by rotation: take the overlay with it.
		if (mTopView.getParent() != null) {
			mWindowManager.removeView(mTopView);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		updateDateTimeBattery();
		super.onResume();
	}

	/**
	 * Hides the handle before the door animation; moveView's animation end calls this.
	 */
	public void openDoor(View view) {
		imgHandle.setVisibility(View.GONE);
		openDoorStart();
	}

	public void openDoorStart() {
		if (isSoundOn) {
			Utils.playSoundOpenDoor(context);
		}

		// Same frame-0-based length as the handle timer; finish runs when the door animation
		// should have ended.
		long duration = doorAnimation.getNumberOfFrames()
				* doorAnimation.getDuration(0);
		btnPanel.setVisibility(View.GONE);

		new CountDownTimer(duration, duration) {
			public void onTick(long arg0) {
			}

			public void onFinish() {
				finish();
			}
		}.start();
		doorAnimation.start();
	}

	/**
	 * Handles a tap in the fourth row by giving feedback, resetting the row to the filled image,
	 * marking the tapped button and storing its digit at index 3; the other row handlers do the
	 * same for indexes 0 to 2.
	 */
	public void rowFourClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn) {
			Utils.playSoundButtonPressed(context);
		}
		for (int i = 0; i < btns[3].length; i++) {
			btns[3][i].setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_filled));
		}
		// With a null view only the row is reset, and the stored digit is kept.
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_holo));
			// The digit is the first character of the button's tag, so a tag of "7" stores '7'.
			mPasswordBuilder.setCharAt(3, view.getTag().toString().charAt(0));
		}
	}

	public void rowOneClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn) {
			Utils.playSoundButtonPressed(context);
		}

		for (int i = 0; i < btns[0].length; i++) {
			btns[0][i].setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_holo));
			mPasswordBuilder.setCharAt(0, view.getTag().toString().charAt(0));
		}
	}

	public void rowThreeClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn) {
			Utils.playSoundButtonPressed(context);
		}

		for (int i = 0; i < btns[2].length; i++) {
			btns[2][i].setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_holo));
			mPasswordBuilder.setCharAt(2, view.getTag().toString().charAt(0));
		}
	}

	public void rowTwoClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn) {
			Utils.playSoundButtonPressed(context);
		}

		for (int i = 0; i < btns[1].length; i++) {
			btns[1][i].setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.boss_cbtn_holo));
			mPasswordBuilder.setCharAt(1, view.getTag().toString().charAt(0));
		}
	}

}
