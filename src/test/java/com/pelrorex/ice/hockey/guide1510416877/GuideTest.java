package com.pelrorex.ice.hockey.guide1510416877;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void opensTheGuideWithItsSettingsInTheUrl() {
		MainActivity activity = Launch.main(true).get();
		WebView guide = activity.findViewById(R.id.fbwebView);
		assertEquals("http://localhost/guide/index.html?lang=en&v=1&sdk=15&framework=1&ytube=1&otube=1"
				+ "&wifi=yes&package=com.pelrorex.ice.hockey.guide1510416877&install=1",
				shadowOf(guide).getLastLoadedUrl());
		assertEquals("file:///android_asset/loading.html",
				shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		assertTrue(shadowOf(guide).getJavascriptInterface("Android") instanceof MainActivity.JsBridge);
	}

	@Test
	public void offlineShowsTheAlertAndStaysUp() {
		ActivityController<MainActivity> controller = Launch.main(false);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(controller.get().getString(R.string.internetConnection),
				((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		controller.pause().resume();
		controller.get().onBackPressed();
		controller.pause().resume();
		assertFalse(controller.get().isFinishing());
	}
}
