// Stand-in for the YouTube player API's intent factory: an Intent for a YouTube player app,
// the arguments as extras.
package com.google.android.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {

	public static Intent a(Activity activity, String key, String videoId, int startMillis,
			boolean autoplay, boolean lightbox) {
		return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START_VIDEO")
				.setPackage("com.google.android.youtube")
				.putExtra("developer_key", key)
				.putExtra("video_id", videoId)
				.putExtra("start_time_millis", startMillis)
				.putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightbox)
				.putExtra("app_package", activity.getPackageName());
	}
}
