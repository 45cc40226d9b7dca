/*
 * A runner that launches the app online in Robolectric and prints the title, the URLs last loaded
 * in the guide and loading WebViews, and every button label under mainView.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: runs the app in Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity activity = Launch.main(true).get();
		System.out.println("Title:   " + activity.getTitle());
		System.out.println("Guide:   " + shadowOf((WebView) activity.findViewById(R.id.fbwebView)).getLastLoadedUrl());
		System.out.println("Loading: " + shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		StringBuilder buttons = new StringBuilder();
		collect(activity.findViewById(R.id.mainView), buttons);
		System.out.println("Buttons:" + buttons);
	}

	/**
	 * Walks the tree depth first and appends each Button label in tree order, so buttons nested at
	 * any depth are listed.
	 */
	private static void collect(View view, StringBuilder buttons) {
		if (view instanceof Button) buttons.append(" [").append(((Button) view).getText()).append(']');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), buttons);
		}
	}
}
