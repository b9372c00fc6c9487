/*
 * Static helpers for user feedback and store actions: reading the battery percent from the sticky
 * battery broadcast, playing one of four raw sounds, vibrating for three fixed lengths, and
 * opening rating, sharing or developer pages. Each method takes the Context or Activity it needs,
 * and the only shared state is the release listener.
 */
package com.belnerel.doorlockscreenpro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;

public class Utils {
	// Frees each sound's player once it has played, so repeated taps don't use players up.
	private static final MediaPlayer.OnCompletionListener RELEASE_WHEN_DONE =
			new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	public static float getBatteryLevel(Context mContext) {
		// Registering a null receiver only returns the last sticky battery intent, without
		// subscribing to later ones.
		Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Fall back to 50% when level or scale is missing.
		if (level == -1 || scale == -1) {
			return 50.0f;
		}
		// Example: level 45 on scale 100 gives 45.0; callers truncate this to an int for display.
		return ((float) level / scale) * 100.0f;
	}

	public static void moreApps(Activity activity) {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/developer?id=Example+Developer");

		Intent MAIntent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(MAIntent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}

	}

	/**
	 * Played when the entered code matches; it uses a different sound resource from
	 * playSoundOpenDoor.
	 */
	public static void playPasswordCorrectSound(Context context) {
		MediaPlayer mp = MediaPlayer.create(context, R.raw.sound_opening_door);
		mp.setOnCompletionListener(RELEASE_WHEN_DONE);
		mp.start();
	}

	public static void playSoundButtonPressed(Context context) {
		MediaPlayer mp = MediaPlayer.create(context, R.raw.sound_btn_click);
		mp.setOnCompletionListener(RELEASE_WHEN_DONE);
		mp.start();
	}

	public static void playSoundOpenDoor(Context context) {
		MediaPlayer mp = MediaPlayer.create(context, R.raw.sound_door_open);
		mp.setOnCompletionListener(RELEASE_WHEN_DONE);
		mp.start();
	}

	public static void playSoundWrongPassword(Context context) {
		MediaPlayer mp = MediaPlayer.create(context, R.raw.sound_error);
		mp.setOnCompletionListener(RELEASE_WHEN_DONE);
		mp.start();
	}

	public static void rateApp(Activity activity) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ activity.getPackageName())));
		}

	}

	public static void shareApp(Activity activity,String message) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT,message);
		share.putExtra(Intent.EXTRA_SUBJECT,
				activity.getString(R.string.boss_app_name));
		// A chooser lets the user pick the target app; the subject and the chooser title both come
		// from the app name string.
		activity.startActivity(Intent.createChooser(share,
				"Share " + activity.getString(R.string.boss_app_name)));
	}

	public static void virbrateButtonPressed(Context context) {
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Durations are in milliseconds: 100 for a key press, 500 for the door opening and 1000
		// for a wrong password.
		v.vibrate(100);
	}

	public static void virbrateOpenDoor(Context context) {
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);
	}

	public static void virbrateWrongPassword(Context context) {
		Vibrator v = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);

		v.vibrate(1000);
	}

}
