// Stand-in for the YouTube player API's intent factory: an Intent for a YouTube player app,
// the arguments as extras.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public class YouTubeStandalonePlayer {

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START_VIDEO")
				.setPackage("com.google.android.youtube")
				.putExtra("developer_key", developerKey)
				.putExtra("video_id", videoId)
				.putExtra("start_time_millis", timeMillis)
				.putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightboxMode)
				.putExtra("app_package", activity.getPackageName());
	}
}
