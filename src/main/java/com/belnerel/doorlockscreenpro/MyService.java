/*
 * Keeps a receiver for screen-on and screen-off broadcasts registered for as long as the service
 * is alive; binding returns no interface, so it works only as a started service.
 */
package com.belnerel.doorlockscreenpro;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MyService extends Service {
	public static BroadcastReceiver mReceiver = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {

		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new boss_lockScreenReeiver();
		
		registerReceiver(mReceiver, filter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Unregisters the instance stored in onCreate, so this pair must stay matched.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

}
