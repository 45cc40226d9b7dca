// Stand-in for the YouTube player activity: reads the id from ytv://<id> and hands the
// video's watch page on to ACTION_VIEW, then finishes.
package com.keyes.youtube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The library plays the video inside this activity; here another app does.
		String videoId = getIntent().getDataString().substring("ytv://".length());
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId))));
		finish();
	}
}
