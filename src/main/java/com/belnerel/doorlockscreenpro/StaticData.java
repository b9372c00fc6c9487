/*
 * Holds one keyguard lock across calls: disableKeyGuard creates and disables it, and
 * enableKeyGuard re-enables and drops it, so enabling needs an earlier disable.
 */
package com.belnerel.doorlockscreenpro;

import android.app.KeyguardManager;
import android.content.Context;

public class StaticData {

	private static KeyguardManager km;
	private static KeyguardManager.KeyguardLock kl;

	public StaticData() {
	}

	public static void disableKeyGuard(Context context) {
		km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("MyKeyguardLock");
		kl.disableKeyguard();
	}

	public static void enableKeyGuard() {
		kl.reenableKeyguard();
		kl = null;
		km = null;
	}

}
