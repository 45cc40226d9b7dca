// Stand-in for the StartApp ad network's SDK entry point: the ad service is not rebuilt here.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

	/**
	 * Both arguments are ignored; the real SDK needs appId to serve ads.
	 */
	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
