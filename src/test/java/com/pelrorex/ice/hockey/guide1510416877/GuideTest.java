/*
 * Robolectric tests of the main screen: the launch URL and its parameters, the offline alert, and
 * back handling with the exit confirm. They also cover the menu buttons, page loading states and
 * errors, the injection of the post-load script, and fullscreen video. Each test starts through
 * Launch.main, so it runs the full lifecycle first.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import static com.pelrorex.ice.hockey.guide1510416877.Launch.back;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.click;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.dialogMessage;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/**
	 * Gives the last URL handed to loadUrl on the guide WebView, as Robolectric records it.
	 */
	private static String loaded(MainActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.fbwebView)).getLastLoadedUrl();
	}

	@Test
	public void opensTheGuideWithItsSettingsInTheUrl() {
		MainActivity activity = Launch.main(true).get();
		WebView guide = activity.findViewById(R.id.fbwebView);
		// The parameter wifi=yes follows from Launch.main(true) setting a connected wifi network,
		// and install=1 is what a first launch gives.
		assertEquals("http://localhost/guide/index.html?lang=en&v=1&sdk=15&framework=1&ytube=1&otube=1"
				+ "&wifi=yes&package=com.pelrorex.ice.hockey.guide1510416877&install=1", loaded(activity));
		assertEquals("file:///android_asset/loading.html",
				shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		// The bridge is registered under the name Android, the name the page's scripts use.
		assertTrue(shadowOf(guide).getJavascriptInterface("Android") instanceof MainActivity.JsBridge);
	}

	@Test
	public void offlineShowsTheAlertAndStaysUp() {
		// Offline, the launch shows the internetConnection alert. Neither pause and resume nor
		// back may finish the activity.
		ActivityController<MainActivity> controller = Launch.main(false);
		assertEquals(controller.get().getString(R.string.internetConnection), dialogMessage());
		controller.pause().resume();
		controller.get().onBackPressed();
		controller.pause().resume();
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void backGoesBackInTheGuide() {
		MainActivity activity = Launch.main(true).get();
		WebView guide = activity.findViewById(R.id.fbwebView);
		shadowOf(guide).setCanGoBack(true);
		back(activity);
		// With history present, back calls goBack once and keeps the activity open.
		assertEquals(1, shadowOf(guide).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backAtTheFirstPageShowsTheExitAdThenAsksAndYesFinishes() {
		MainActivity activity = Launch.main(true).get();
		int toasts = ShadowToast.shownToastCount();
		back(activity);
		// At the first page, back shows the exit ad as one toast before the confirm dialog.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.areYouSure), dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Waiting 31 seconds clears the ad pause. Resetting the dialog record makes dialogMessage
		// read only the next dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		ShadowAlertDialog.reset();
		back(activity);
		// Even past the pause, the second back adds no toast, but the confirm dialog still comes.
		assertEquals("no exit network: no ad", toasts + 1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.areYouSure), dialogMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuButtonsLoadTheirPagesAndStartOrEndTheScreen() {
		MainActivity activity = Launch.main(true).get();
		click(activity, "Home");
		assertEquals("http://localhost/guide/index.html", loaded(activity));
		// Menu toggles: the first click loads showMenu() and the second loads hideMenu().
		click(activity, "Menu");
		assertEquals("javascript:(showMenu())", loaded(activity));
		click(activity, "Menu");
		assertEquals("javascript:(hideMenu())", loaded(activity));
		click(activity, "Print");
		assertEquals("http://localhost/guide/print.html", loaded(activity));
		click(activity, "Options");
		assertEquals("http://localhost/guide/options.html", loaded(activity));
		click(activity, "Pictures");
		// Pictures opens send.html in the browser, with app=1 and lang=en, instead of in the
		// guide.
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/guide/send.html?app=1&lang=en", browser.getDataString());
		// Restart finishes this activity and starts a new MainActivity.
		click(activity, "Restart");
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MainActivity other = Launch.main(true).get();
		click(other, "Exit");
		assertTrue(other.isFinishing());
	}

	@Test
	public void pageLoadingShowsProgressErrorPageAndPostLoadScript() {
		MainActivity activity = Launch.main(true).get();
		WebView guide = activity.findViewById(R.id.fbwebView);
		WebChromeClient chrome = shadowOf(guide).getWebChromeClient();
		WebViewClient client = shadowOf(guide).getWebViewClient();
		ProgressBar progress = activity.findViewById(R.id.progressbar_Horizontal);
		// A value under 100 shows the bar at that value; 100 hides it.
		chrome.onProgressChanged(guide, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		chrome.onProgressChanged(guide, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// Links on the guide's own host load in the WebView. Other hosts are also reported as
		// handled, but they go to the browser and leave the WebView on its last page.
		assertTrue(client.shouldOverrideUrlLoading(guide, "http://localhost/guide/link.html"));
		assertEquals("http://localhost/guide/link.html", loaded(activity));
		assertTrue(client.shouldOverrideUrlLoading(guide, "https://www.example.com/scores"));
		assertEquals("outside sites open in the browser", "http://localhost/guide/link.html", loaded(activity));
		assertEquals("https://www.example.com/scores", shadowOf(activity).getNextStartedActivity().getDataString());
		client.onPageFinished(guide, "http://localhost/guide/link.html");
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar12).getVisibility());
		// Any load error replaces the page with the bundled missing.html asset.
		client.onReceivedError(guide, -2, "offline", "http://localhost/guide/link.html");
		assertEquals("file:///android_asset/missing.html", loaded(activity));

		// The script URL is placed in double quotes with its slashes escaped as \/ and the
		// apostrophe kept. It is injected as a script src when a page finishes.
		Launch.bridge(activity).setPostloadScriptURL("http://localhost/guide/post.js?team=o'neill");
		View loading = activity.findViewById(R.id.frameLayoutLoading);
		View main = activity.findViewById(R.id.frameLayout1);
		// A page start shows the loading layer and hides the main frame.
		client.onPageStarted(guide, "http://localhost/guide/a.html", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, main.getVisibility());
		client.onPageFinished(guide, "http://localhost/guide/a.html");
		assertTrue(shadowOf(guide).getLastEvaluatedJavascript()
				.contains("s.src = \"http:\\/\\/localhost\\/guide\\/post.js?team=o'neill\";"));
		// The loading layer is still up 1 second after the page finishes and gone by 2 seconds,
		// when the main frame returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, loading.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, main.getVisibility());
	}

	@Test
	public void fullscreenVideoShowsInTheContainerAndHidesOnBackOrStop() {
		ActivityController<MainActivity> controller = Launch.main(true);
		MainActivity activity = controller.get();
		WebView guide = activity.findViewById(R.id.fbwebView);
		WebChromeClient chrome = shadowOf(guide).getWebChromeClient();
		View container = activity.findViewById(R.id.customViewContainer);
		int[] hidden = {0};
		// Counts the calls that hide the video; each close of the video should add exactly one.
		WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;

		View video = new View(activity);
		// The video view is added to customViewContainer, which shows while the guide WebView
		// hides.
		chrome.onShowCustomView(video, callback);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(video.getParent(), container);
		assertEquals(View.GONE, guide.getVisibility());
		// Only back closes the video; volume up leaves it up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("other keys leave the video up", View.VISIBLE, container.getVisibility());
		back(activity);
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(1, hidden[0]);

		chrome.onShowCustomView(new View(activity), callback);
		// Stopping the activity also hides the video and calls the callback, which brings the
		// count to 2.
		controller.pause().stop();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(2, hidden[0]);
		assertTrue(chrome.getVideoLoadingProgressView() instanceof ProgressBar);
	}
}
