/*
 * Handles broadcasts according to the stored active flag. When the flag is off, it re-enables the
 * keyguard. When it is on, a boot completion starts MyService, disables the keyguard and opens
 * boss_MainActivity, and a screen-off is recorded. The next screen-on after that then disables the
 * keyguard and opens boss_MainActivity again.
 */
package com.belnerel.doorlockscreenpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class boss_lockScreenReeiver extends BroadcastReceiver {

    /**
     * Static, so the value is shared across receiver instances within the process. It starts true,
     * so a screen-on with no recorded screen-off does nothing.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean activ = preferences.getBoolean(context.getResources()
                .getString(R.string.boss_key_active), false);

        if (!activ) {
            // A failure here is only printed, so the broadcast still completes.
            try {
                StaticData.enableKeyGuard();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                Intent svc = new Intent(context, MyService.class);
                context.startService(svc);
                StaticData.disableKeyGuard(context);

                Intent intent2 = new Intent(context, boss_MainActivity.class);
                // Starting an activity from a receiver context, which is not an activity, needs a
                // new task.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                wasScreenOn = false;
            } else if (!wasScreenOn) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    wasScreenOn = true;

                    StaticData.disableKeyGuard(context);
                    Intent intent2 = new Intent(context,
                            boss_MainActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }

            }
        }

    }

}
