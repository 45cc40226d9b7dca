/*
 * Returns "1" on the first call after install and "0" on every later call. The first call sets a
 * flag in this class's own preferences, written asynchronously with apply.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import android.content.Context;
import android.content.SharedPreferences;

/** "1" on the first run after install, "0" after. */
public class InstallTracker {

	public String track(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("InstallTracker", Context.MODE_PRIVATE);
		if (prefs.getBoolean("installed", false)) return "0";
		prefs.edit().putBoolean("installed", true).apply();
		return "1";
	}
}
