// Stand-in for the rate-prompt library: counts launches and shows the given dialog once
// the launches and days are reached, then never again.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class AppRate {

	private final Activity activity;
	private AlertDialog.Builder dialog;
	private long days;
	private long launches;

	public AppRate(Activity activity) {
		this.activity = activity;
	}

	public AppRate setCustomDialog(AlertDialog.Builder dialog) {
		this.dialog = dialog;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		this.days = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		this.launches = launches;
		return this;
	}

	public void init() {
		SharedPreferences prefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
		if (prefs.getBoolean("shown", false)) return;
		long now = System.currentTimeMillis();
		int count = prefs.getInt("launches", 0) + 1;
		long first = prefs.getLong("first", now);
		boolean show = count >= launches && now - first >= days * 24 * 60 * 60 * 1000;
		prefs.edit().putInt("launches", count).putLong("first", first).putBoolean("shown", show).apply();
		// With no custom dialog set this throws, where the library builds its own default prompt.
		if (show) dialog.show();
	}
}
