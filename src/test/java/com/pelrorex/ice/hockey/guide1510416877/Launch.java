/*
 * Test helpers that start MainActivity in Robolectric and act on its UI. main sets the active
 * network before building, so the activity sees it from create onward. setup runs the lifecycle to
 * resumed. The other helpers reach the page bridge, click labels, press back and read dialogs.
 * Launches within one test share the same application, so state kept by earlier launches carries
 * over.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** Starts MainActivity from the manifest's launcher intent, on a connected network or offline. */
final class Launch {

	static ActivityController<MainActivity> main(boolean online) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online means a connected wifi network; offline leaves no active network at all.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
		// Uses the manifest's launcher intent, so the activity starts with what a launcher would
		// send.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** The page's bridge, as the guide WebView holds it. */
	static MainActivity.JsBridge bridge(MainActivity activity) {
		return (MainActivity.JsBridge) shadowOf((WebView) activity.findViewById(R.id.fbwebView))
				.getJavascriptInterface("Android");
	}

	/** Clicks the menu button with that label. */
	static void click(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the label, ignoring case, and clicks the first match;
		// a label with no match throws IndexOutOfBoundsException at get(0).
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	static void back(Activity activity) {
		// Sends both down and up, as a real key press does, so handling on either event is
		// covered.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Presses a button of the latest dialog. */
	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs what the click posted to the main looper before the caller checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogMessage() {
		// Reads the latest dialog shown; with none since the last reset, this is null and the next
		// call throws NullPointerException.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
