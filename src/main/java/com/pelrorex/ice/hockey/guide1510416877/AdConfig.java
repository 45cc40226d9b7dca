/*
 * Loads the ad settings from string resources in init, and lets the page override the startapp id
 * through setNetworkId, which also stores that id with an expiry. A later init reuses the stored
 * id only until it expires. init must run before setNetworkId, because init is what opens prefs.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrorex.ice.hockey.guide1510416877.AppResources.StringResources;

/** The ad settings: read from the string resources, a network id set by the page kept for its ttl. */
public class AdConfig {

	public String startNetwork;
	public String exitNetwork;
	public String bannerNetwork;
	public String defaultNetwork;
	public String startAppId;
	public int adsPauseMs;
	private SharedPreferences prefs;

	public void init(Context context) {
		startNetwork = context.getString(StringResources.startNetwork);
		exitNetwork = context.getString(StringResources.exitNetwork);
		bannerNetwork = context.getString(StringResources.bannerNetwork);
		defaultNetwork = context.getString(StringResources.defaultNetwork);
		startAppId = context.getString(StringResources.startAppId);
		adsPauseMs = Integer.parseInt(context.getString(StringResources.adsPauseMs));
		prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
		// With nothing stored, the default of 0 is always in the past, so the resource id stays.
		if (prefs.getLong("startapp.expires", 0) > System.currentTimeMillis()) {
			startAppId = prefs.getString("startapp.id", startAppId);
		}
	}

	/** The network at the 1-based place of a comma-separated list, else current. */
	public String resolveNetwork(String networks, int place, String current) {
		String[] list = networks.split(",");
		// Places out of range and blank entries both give back current: for ",b", place 1 is
		// blank; for "a,b", place 3 is past the end.
		if (place < 1 || place > list.length || list[place - 1].trim().isEmpty()) return current;
		return list[place - 1].trim();
	}

	public void setNetworkId(String network, String id, int ttl) {
		if (!network.equals("startapp")) return;
		startAppId = id;
		// The ttl is in seconds and is widened to long before the multiply: 60 stores now plus
		// 60000 ms.
		prefs.edit().putString("startapp.id", id)
				.putLong("startapp.expires", System.currentTimeMillis() + ttl * 1000L).apply();
	}
}
