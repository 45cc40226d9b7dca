/*
 * Robolectric tests of the ad flow, driven through the page bridge and the back key. The main
 * looper's clock is advanced to cross the banner delay and the ad pause. Interstitials are counted
 * as toasts, and the tests expect each shown ad to raise one with the text "Ad". Banners are
 * counted as visible Banner children of mainView.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import static com.pelrorex.ice.hockey.guide1510416877.Launch.back;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Advances the main looper's fake clock and runs every task posted within that time, so delays
	 * pass without real waiting.
	 */
	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Counts only direct children of mainView that are Banner views and VISIBLE, so a banner that
	 * is attached but hidden counts as 0.
	 */
	private static int visibleBanners(MainActivity activity) {
		ViewGroup main = activity.findViewById(R.id.mainView);
		int count = 0;
		for (int i = 0; i < main.getChildCount(); i++) {
			View child = main.getChildAt(i);
			if (child instanceof Banner && child.getVisibility() == View.VISIBLE) count++;
		}
		return count;
	}

	@Test
	public void defaultBannerAppearsAfterItsDelayAndThePageCanHideOrShowIt() {
		MainActivity activity = Launch.main(true).get();
		// The default banner is not up after 4 seconds but is up after 5.
		wait(4);
		assertEquals(0, visibleBanners(activity));
		wait(1);
		assertEquals(1, visibleBanners(activity));
		bridge(activity).adsSetBannerNetwork("none");
		assertEquals(0, visibleBanners(activity));
		bridge(activity).adsSetBannerNetwork("startapp");
		assertEquals(1, visibleBanners(activity));
	}

	@Test
	public void interstitialsShowOnRequestAfterBacksAndContentButNotInsideThePause() {
		MainActivity activity = Launch.main(true).get();
		// One toast is already there at launch, from the start network's splash ad.
		assertEquals("splash of startNetwork", 1, ShadowToast.shownToastCount());
		bridge(activity).adsDisplay();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		// This request comes straight after the first and falls inside adsPauseMs, so the count
		// stays at 2; after the 30-second wait the same request shows.
		bridge(activity).adsDisplay("startapp");
		assertEquals("inside adsPauseMs", 2, ShadowToast.shownToastCount());
		wait(30);
		bridge(activity).adsDisplay("startapp");
		assertEquals(3, ShadowToast.shownToastCount());

		wait(30);
		shadowOf((WebView) activity.findViewById(R.id.fbwebView)).setCanGoBack(true);
		// With history present, the first back shows no ad and the second back does, matching
		// adsAfterbackFirst.
		back(activity);
		assertEquals(3, ShadowToast.shownToastCount());
		back(activity);
		assertEquals("adsAfterbackFirst", 4, ShadowToast.shownToastCount());
		wait(30);
		bridge(activity).sendMessage("youtube://abc");
		assertEquals("adsAftercontentFirst", 5, ShadowToast.shownToastCount());
	}

	@Test
	public void pageSettingsReachAdConfigTheParamsAndTheUserAgent() {
		MainActivity activity = Launch.main(true).get();
		MainActivity.JsBridge bridge = bridge(activity);
		// From the list "leadbolt,startapp", only the first entry becomes exitNetwork.
		bridge.adsSetExit("leadbolt,startapp", false);
		assertEquals("leadbolt", activity.adConfig.exitNetwork);
		// With no argument, the banner network goes back to startapp; with "none", it becomes
		// none.
		bridge.adsSetCloseContent();
		assertEquals("startapp", activity.adConfig.bannerNetwork);
		bridge.adsSetCloseContent("none");
		assertEquals("none", activity.adConfig.bannerNetwork);
		// The keywords land after the package entry in networkParams, and their leading comma
		// joins the two.
		bridge.adsSetKeywords(",team:oilers");
		assertTrue(activity.networkParams, activity.networkParams.endsWith("package:" + activity.getPackageName() + ",team:oilers"));
		bridge.setUserAgent("GuideAgent");
		assertEquals("GuideAgent", ((WebView) activity.findViewById(R.id.fbwebView)).getSettings().getUserAgentString());
		bridge.adsSetNetworkId("startapp", "12345", 3600);
		assertEquals("12345", activity.adConfig.startAppId);
		// A fresh launch reads the stored id back while its 3600-second ttl runs.
		assertEquals("kept across launches", "12345", Launch.main(true).get().adConfig.startAppId);
	}

	/**
	 * Instrumenting the app package lets the Robolectric clock, moved by wait, also drive the time
	 * checks in AdConfig.
	 */
	@Test
	@Config(instrumentedPackages = "com.pelrorex.ice.hockey.guide1510416877")
	public void adConfigResolvesListPlacesAndDropsAnIdPastItsTtl() {
		AdConfig config = new AdConfig();
		config.init(RuntimeEnvironment.getApplication());
		assertEquals("b", config.resolveNetwork("a, b", 2, "c"));
		assertEquals("c", config.resolveNetwork("a,b", 3, "c"));
		assertEquals("c", config.resolveNetwork(",b", 1, "c"));
		config.setNetworkId("leadbolt", "999", 60);
		// A network name other than startapp leaves the resource default in place.
		assertEquals("200000000", config.startAppId);
		config.setNetworkId("startapp", "777", 60);
		// At 59 of the 60 seconds the stored id still holds; at 61 it has expired and init falls
		// back to the resource value.
		wait(59);
		config.init(RuntimeEnvironment.getApplication());
		assertEquals("777", config.startAppId);
		wait(2);
		config.init(RuntimeEnvironment.getApplication());
		assertEquals("200000000", config.startAppId);
	}
}
