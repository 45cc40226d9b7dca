// Stand-in for the StartApp ad network's full-screen ad: an ad shows as a plain "Ad" toast.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class StartAppAd {

	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	/**
	 * Empty here, while the real SDK fetches an ad from the network.
	 */
	public void loadAd() {
	}

	public void showAd() {
		Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
	}

	public void onResume() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		new StartAppAd(activity).showAd();
	}
}
