/*
 * Starts MyService and closes at once, so launching it shows no screen of its own.
 */
package com.belnerel.doorlockscreenpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class boss_StartLockScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent svc = new Intent(this, MyService.class);
        startService(svc);
        this.finish();
    }
}
