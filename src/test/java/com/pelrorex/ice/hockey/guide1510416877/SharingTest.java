/*
 * Robolectric tests of the outward actions reached through menu buttons and page messages: rating,
 * sharing, mail, YouTube, image saving, alarms and links. Installed apps and share targets are
 * faked in Robolectric's package manager, and each started intent is taken off the activity's
 * record to check it.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import static com.pelrorex.ice.hockey.guide1510416877.Launch.bridge;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.click;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.dialogMessage;
import static com.pelrorex.ice.hockey.guide1510416877.Launch.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Base64;

import com.keyes.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * The web store link for this package, expected in shares and in the rate dialog when no
	 * market app is installed.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.pelrorex.ice.hockey.guide1510416877";

	/**
	 * getNextStartedActivity removes the intent it returns, so a second call gives the next start
	 * or null.
	 */
	private static Intent started(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A bare ActivityInfo naming a component, used to register fake installed apps.
	 */
	private static ActivityInfo app(String packageName, String activityName) {
		ActivityInfo info = new ActivityInfo();
		info.packageName = packageName;
		info.name = activityName;
		return info;
	}

	@Test
	public void rateDialogShowsItsTextOpensTheStoreOrCloses() {
		MainActivity activity = Launch.main(true).get();
		click(activity, "Rate");
		assertEquals(activity.getString(R.string.voteMsg), dialogMessage());
		// With no market app installed, the positive button opens the web store link.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(STORE, started(activity).getDataString());

		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		market.applicationInfo = new ApplicationInfo();
		market.applicationInfo.packageName = market.packageName;
		market.applicationInfo.nonLocalizedLabel = "Play Store";
		shadowOf(activity.getPackageManager()).installPackage(market);
		bridge(activity).sendMessage("rate");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + activity.getPackageName(), started(activity).getDataString());
		// Null here shows that the positive button started only one activity.
		assertNull("the store opens once", started(activity));

		bridge(activity).sendMessage("rate://Nice?");
		assertEquals("Nice?", dialogMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(started(activity));
	}

	@Test
	public void ratePromptComesAtTheConfiguredLaunchOnly() {
		// Launches 1 to 4 show no prompt and the fifth shows myCustomMessage, since the launch
		// count carries over within the test.
		for (int launch = 1; launch < 5; launch++) {
			Launch.main(true);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		MainActivity activity = Launch.main(true).get();
		assertEquals(activity.getString(R.string.myCustomMessage), dialogMessage());
	}

	@Test
	public void shareGivesFacebookTheStoreOrTextAndOtherAppsTheMessage() {
		MainActivity activity = Launch.main(true).get();
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Registers two text/plain ACTION_SEND targets: the one the chooser puts first, and
		// another that stands for the rest.
		for (String name : new String[] {"com.facebook.katana", "com.example.chat"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = app(name, name + ".Share");
			pm.addResolveInfoForIntent(share, info);
		}
		click(activity, "Share");
		// The first target gets only the store link; the others get the app name, the store link
		// and a trailing space.
		assertShared(started(activity), STORE,
				"Ice Hockey Guide - Get it here: " + STORE + " ");
		// The message splits at ##data##: the first target gets "Goal", and the others get "Final
		// - Goal ".
		bridge(activity).sendMessage("share://Goal##data##Final");
		assertShared(started(activity), "Goal", "Final - Goal ");
	}

	/**
	 * Checks that the chooser's main intent is for the first target and that the first of its
	 * initial intents carries the text for the others.
	 */
	private static void assertShared(Intent chooser, String facebook, String other) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals("com.facebook.katana", first.getPackage());
		assertEquals(facebook, first.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(other, ((Intent) rest[0]).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailButtonsStartMailChoosers() {
		MainActivity activity = Launch.main(true).get();
		click(activity, "E-mail");
		Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail goes as message/rfc822, addressed to the single companyEmail address.
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(activity, "Suggest");
		mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		// Suggest puts eMailDetails followed by the package name in the body.
		assertEquals(activity.getString(R.string.eMailDetails) + activity.getPackageName(),
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void youTubeMessagesStartThePlayerWithTheVideoId() {
		MainActivity activity = Launch.main(true).get();
		bridge(activity).sendMessage("youtube://abc");
		Intent player = started(activity);
		assertEquals(OpenYouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("ytv://abc", player.getDataString());
		bridge(activity).sendMessage("youtube://https://www.youtube.com/watch?v=xyz&t=3");
		player = started(activity);
		assertEquals("ytv://xyz", player.getDataString());
		// The player activity, built with that intent, opens the watch URL for the same id.
		OpenYouTubePlayerActivity opened = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, player).create().get();
		assertEquals("https://www.youtube.com/watch?v=xyz", shadowOf(opened).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeImageWritesTheDecodedBytesBareOrAsDataUrl() throws Exception {
		MainActivity activity = Launch.main(true).get();
		// The same bytes are stored once bare and once as a data URL, and both files must hold
		// them exactly, so the prefix is stripped before decoding.
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};
		String base64 = Base64.encodeToString(png, Base64.NO_WRAP);
		bridge(activity).storeImage(base64);
		bridge(activity).storeImage("data:image/png;base64," + base64);
		File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(2, files.length);
		for (File file : files) assertArrayEquals(png, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void addAlarmStartsTheFirstInstalledClockOfTheList() {
		MainActivity activity = Launch.main(true).get();
		// With no known clock app installed, nothing is started.
		bridge(activity).addAlarm("07:00");
		assertNull(started(activity));
		// Once the desk clock alarm activity exists, it is the one started.
		shadowOf(activity.getPackageManager()).addOrUpdateActivity(
				app("com.android.deskclock", "com.android.deskclock.AlarmClock"));
		bridge(activity).addAlarm("07:00");
		assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock"),
				started(activity).getComponent());
	}

	@Test
	public void linksOpenInTheBrowser() {
		MainActivity activity = Launch.main(true).get();
		// A plain URL message goes to the browser as ACTION_VIEW.
		bridge(activity).sendMessage("http://localhost/page");
		Intent view = started(activity);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/page", view.getDataString());
	}
}
