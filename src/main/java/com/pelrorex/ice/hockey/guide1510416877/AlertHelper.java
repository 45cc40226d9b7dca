/*
 * Shows a dialog with the given title and message and one OK button, which only dismisses it.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import android.app.AlertDialog;
import android.content.Context;

public class AlertHelper {

	public static void show(Context context, String title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
