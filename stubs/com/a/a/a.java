// Stand-in for the rate-prompt library: counts launches and shows the given dialog once
// the launches and days are reached, then never again.
package com.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class a {

	private final Activity activity;
	private AlertDialog.Builder dialog;
	private long days;
	private int launches;

	public a(Activity activity) {
		this.activity = activity;
	}

	public a a(AlertDialog.Builder dialog) {
		this.dialog = dialog;
		return this;
	}

	public a b(long days) {
		this.days = days;
		return this;
	}

	public a a(int launches) {
		this.launches = launches;
		return this;
	}

	public void a() {
		SharedPreferences prefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
		if (prefs.getBoolean("shown", false)) return;
		long now = System.currentTimeMillis();
		int count = prefs.getInt("launches", 0) + 1;
		long first = prefs.getLong("first", now);
		boolean show = count >= launches && now - first >= days * 24 * 60 * 60 * 1000;
		prefs.edit().putInt("launches", count).putLong("first", first).putBoolean("shown", show).apply();
		if (show) dialog.show();
	}
}
