/*
 * Hosts a web guide in a WebView and layers ads, sharing, rating and exit dialogs on top of it.
 * onCreate builds the start URL from string resources plus device and network query parameters,
 * shows a bundled loading page, then loads the guide with PageLoadWebViewClient and
 * FullscreenChromeClient. Page JavaScript calls back through JsBridge, registered as "Android", to
 * choose or show ad networks, set keywords, share, rate or open videos. Ad display is governed by
 * shared fields: per-slot network names, the adsReady pause flag, and content/back counters that
 * trigger ads on first and cadence thresholds. Back handling runs from custom view, to web
 * history, to exit ad, to a confirm dialog.
 */
package com.pelrorex.ice.hockey.guide1510416877;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.pelrorex.ice.hockey.guide1510416877.AppResources.StringResources;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.tjeannin.apprate.AppRate;

import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

	static boolean startEnabled = true;
	static boolean pendingFlag = false;
	
	static boolean defaultEnabled = true;

	static boolean finishing = false;
	 /**
	  * Network names currently chosen for the banner, normal and exit slots; the empty string
	  * means none has been chosen yet, which selectAdNetwork and scheduleAdLoad treat as needing a
	  * choice.
	  */
	 public String bannerNetwork = "";
	 public String normalNetwork = "";
	 public String exitNetwork = "";
	 
	 /**
	  * Comma-separated key:value pairs built by updateNetworkParams; onCreate turns them into
	  * query parameters by replacing ',' with '&' and ':' with '='.
	  */
	 public String networkParams = "";
	 /**
	  * Text appended verbatim to networkParams, with no separator added, by updateNetworkParams.
	  */
	 public String keywords = "";
	 /**
	  * Set when an exit ad or exit step has started so a second back press does not repeat it;
	  * confirmExit, confirmExitWithBack and the rate dialog's negative button clear it.
	  */
	 public boolean exitPending = false;
	 
	 
	
	private FullscreenChromeClient chromeClient;
	boolean debugEnabled;
	AdConfig adConfig;
	public boolean dialogShown =false;
	public boolean initialized =false;
	public boolean closed =false;
	public boolean adsShown = false;	
	/**
	 * Network queued for display by the content and back counters; it is shown and reset to empty
	 * in the same handler, so it is normally empty between calls.
	 */
	public String pendingNetwork ="";
	private WebView mainWebView, loadingWebView;
	private WebSettings webSettings;
	
	/**
	 * Content and back ad counters: an ad fires when a counter first equals its First value (which
	 * is then zeroed so it fires once) or reaches a multiple of its Cadency; a cadency of 0
	 * disables the multiple check.
	 */
	private boolean contentAdsEnabled=false;
	private int contentAdFirst;
	private int contentAdCadency;
	private int backAdFirst;
	private int backAdCadency;
	private int contentCount=0;
	private int backCount=0;
	/**
	 * False during the pause after an ad, as set by showAdNetwork from adConfig.adsPauseMs; while
	 * false no ad is shown and the exit path in onBackPressed is skipped.
	 */
	private boolean adsReady=true;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Created lazily the first time the "startapp" network is needed; its constructor initialises
	 * the SDK, so adConfig must already be set.
	 */
	AdBannerHolder adsHolder;
	
	private WebChromeClient.CustomViewCallback customViewCallback;
	private VideoView videoView;
	private LinearLayout mainLayout;
	private FrameLayout customViewContainer;
	private View customView;
	ProgressBar loadingProgress;
	ProgressBar horizontalProgress;
	/**
	 * Script URL injected after each page finishes; empty disables both the injection and the
	 * loading-frame switching in PageLoadWebViewClient.
	 */
	String postLoadScriptUrl="";
	/**
	 * Tracks which menu script btnSearch sent last, starting true so the first press shows the
	 * menu.
	 */
	boolean menuHidden = true;
	String currentUrl;
	String lastPageUrl="";
	Context context;
	
	/**
	 * Records the chosen network for the exit slot or, for any other type, the normal slot, only
	 * when it differs from the current one. Nothing is shown here; showAdNetwork does that.
	 * Unknown names and the dummy name leave both slots unchanged.
	 */
	public void selectAdNetwork(String network, String type)
	{

		boolean switchNetwork=false;
	
		if(type.equals("exit")) {
			if(!exitNetwork.equals(network)) {
				switchNetwork=true;
			}
		} else {	
 
				if(!normalNetwork.equals(network)) {
					switchNetwork=true;
				}
			}
		if(switchNetwork) {
			
			if(!network.equals("just_a_dummy_network")) {

				if(network.equals("startapp")) {
				
					// Building the holder initialises the SDK before any startapp ad or banner is
					// used.
					if(adsHolder==null) adsHolder = new AdBannerHolder();

					
					if(type.equals("exit")) {
						exitNetwork = "startapp";
					} else {
						normalNetwork = "startapp";
					}
				} else if(network.equals("leadbolt")) {

					// The normal slot is set unconditionally here, so with type "exit" this branch
					// sets both the normal and the exit slot.
					normalNetwork="leadbolt";
					
					if(type.equals("exit")) {
						exitNetwork = "leadbolt";
					} else normalNetwork = "leadbolt";
					
				} 
					

			}

		}
	
			
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
		// Only the exact text "true", in any case, enables debugEnabled.
		debugEnabled = getString(StringResources.debug).equalsIgnoreCase("true");
		
		postLoadScriptUrl = getString(StringResources.postLoadScript);
	
		adConfig = new AdConfig();
		adConfig.init(this);
		
		
		String defLayout=getString(StringResources.defaultLayout);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// The layout is looked up by the resource name stored in defaultLayout, so a wrong name
		// gives id 0 and setContentView fails.
		setContentView(getResources().getIdentifier(defLayout, "layout", getPackageName()));
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, AppResources.DrawableResources.ic_launcher);
		context = this;
		mainWebView = findViewById(AppResources.IdResources.fbwebView);
		try {
			// Without a network the method returns right after the alert, so the chrome client,
			// progress bar, content-ad settings and rating prompt set up below are never
			// initialised.
			if (!isNetworkAvailable()) {
				AlertHelper.show(context,
						"",
						getString(StringResources.internetConnection));
				return;
			}	

			// The resource holds seconds; for example "3" schedules the banner load 3000 ms later,
			// and "0" loads it at once (see scheduleAdLoad).
			scheduleAdLoad(Integer.valueOf(getString(StringResources.secondsToLoadDefaultAds))*1000);

		
			String domain = getString(StringResources.domain);
			String subDir = getString(StringResources.subDir);
			int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

			String webExtraUrl = getString(StringResources.webExtrasUrl);

					String query = "";
					// A non-empty forceLanguage overrides the device locale in the lang parameter;
					// both branches build the same base URL.
					if (getString(StringResources.forceLanguage).length() > 0) {
						currentUrl = getString(StringResources.webUrl,
								domain, subDir);
						
						query = "lang="
								+ getString(StringResources.forceLanguage);
						query += "&v=" + version;
	
					} else {
						currentUrl = getString(StringResources.webUrl,
								domain, subDir);
		
						query = "lang=" + Locale.getDefault().getLanguage();
						query += "&v=" + version;
					}
					query += "&sdk=" + Build.VERSION.RELEASE;
					query += "&framework=" + getString(StringResources.frameworkVersion);
					query+= "&ytube=1";
					query+= "&otube=1";
			
						
					// networkParams is empty on a fresh instance, so it is built here once before
					// being turned into query text.
					if(networkParams.length()==0) {
						 updateNetworkParams(); 
					}

					// For example "wifi:no,package:p,mcc:123,mnc:45" becomes
					// "&wifi=no&package=p&mcc=123&mnc=45" appended to the query.
					query += "&"+networkParams.replace(",","&").replace(":", "=");
					// Extra parameters from webExtrasUrl go first, joined by '&' to the rest of
					// the query.
					if (!webExtraUrl.isEmpty()) {
						query = webExtraUrl + "&" + query;
					}
					
					// The install value comes from InstallTracker.track and is appended last.
					query = query + "&install=" + new InstallTracker().track(this);
					// A base URL with no '?' gets one before the query; one that already has a
					// query string is extended with '&' instead.
					if(!currentUrl.contains("?")) {
						currentUrl+="?";
						currentUrl +=query;
					} else currentUrl +=  "&"+query;
					
					
				// The bundled loading page is started before the main URL so there is something to
				// show while the guide loads.
				loadLoadingPage();
			
				customViewContainer = findViewById(AppResources.IdResources.customViewContainer);
				String userAgent = getString(StringResources.defaultUserAgent);
				loadMainUrl(currentUrl);
	
				if(userAgent.length()>0) {
					mainWebView.getSettings().setUserAgentString(userAgent);
				}
				
				// A start network of "startapp" shows a splash screen instead of going through
				// showAdNetwork; any other non-empty name is shown as a normal ad.
				if(adConfig.startNetwork!=null && adConfig.startNetwork.length() > 0) {
					
					if (adConfig.startNetwork.equals("startapp")) {

						if (adsHolder == null)
							adsHolder = new AdBannerHolder();
						StartAppAd.showSplash(this, savedInstanceState);
					} else {
						showAdNetwork(adConfig.startNetwork,"normal");
					}
				}
			
	}catch (Exception ex) {
		// Any failure above is reported with this alert, but setup still continues below with
		// whatever was initialised.
		AlertHelper.show(context, "Ooops!",
			"Something failed. Please restart the application.");
}
	// The chrome client drives the horizontal progress bar and fullscreen custom views for the
	// main WebView.
	horizontalProgress = findViewById(AppResources.IdResources.progressbar_Horizontal);
     chromeClient = new FullscreenChromeClient();
     mainWebView.setWebChromeClient(chromeClient);

	 
		
	//content ads	
		 contentAdsEnabled = getString(StringResources.adsContentSet).equals("1");
		 // Thresholds are parsed only when content ads are enabled; otherwise they stay 0 and the
		 // counters are never incremented.
		 if(contentAdsEnabled) {
			 contentAdFirst = Integer.parseInt(getString(StringResources.adsAftercontentFirst));
			 contentAdCadency = Integer.parseInt(getString(StringResources.adsAftercontentCadency));
			 
			 backAdFirst = Integer.parseInt(getString(StringResources.adsAfterbackFirst));
			 backAdCadency = Integer.parseInt(getString(StringResources.adsAfterbackCadency));
		 }
		 
		 // Every button listener is null, so the AppRate library supplies the button actions while
		 // this builder provides only the texts and icon.
		 AlertDialog.Builder rateDialog= new  AlertDialog.Builder(this)
		   .setMessage(getString(StringResources.myCustomMessage))
		   .setIcon(AppResources.DrawableResources.ic_launcher)
		   .setTitle(getString(StringResources.voteTitleMessage))
		   .setPositiveButton(getString(StringResources.positiveButton), null)
		   .setNegativeButton(getString(StringResources.negativeButton), null)
		   .setNeutralButton(getString(StringResources.neutralButton), null);

		 // The prompt has no day delay and appears after the number of launches stored in
		 // launchesToFirstAppRate.
		 new AppRate(this)
         .setCustomDialog(rateDialog)
         .setMinDaysUntilPrompt(0L)
         .setMinLaunchesUntilPrompt(Integer.parseInt(getString(StringResources.launchesToFirstAppRate)))
         .init();
	}
	

	/**
	 * Shows an ad of the given network for the given slot ("exit" or anything else meaning
	 * normal). When ads are paused an exit request falls straight to the exit confirmation;
	 * otherwise the slot is switched if needed, the ad shown, both counters reset and a new pause
	 * started.
	 */
	public void showAdNetwork(String network, String type) {
		
			
			if(adConfig==null) return;
			
			
			// This check and the one below are separate ifs; after a paused exit request goes to
			// confirmExit, adsReady is still false, so nothing else runs.
			if(!adsReady) {
			
				if(type.equals("exit")) {
					confirmExit();
				}
			}
			// The slot is synchronised first so selectAdNetwork can create the startapp holder
			// before its ad is shown.
			if(adsReady) {
				if(type.equals("exit")) {
					if(!exitNetwork.equals(network)) {
						
						selectAdNetwork(network,"exit");
					}
				}
				else {
					if(!normalNetwork.equals(network)) {
					
						selectAdNetwork(network,"normal");
					} 
				
				}

			
				// For an exit request, both the startapp branch and the unknown-network branch end
				// in confirmExit, so the user still gets the exit dialog after or instead of an
				// ad.
				if(!network.equals("just_a_dummy_network")) {
					
					if(network.equals("startapp")) {
					
						// The next ad is loaded right after showing this one so a later call has
						// one ready.
						startAppAd.showAd();
						startAppAd.loadAd();
						if(type.equals("exit")) {
							confirmExit();	
						}
					} else if(network.equals("leadbolt")) {
						
				
					
					} else { 
						if(type.equals("exit")) {
							confirmExit();
						}
					}
					
				}
			// Resetting the counters here means an ad triggered by any path restarts both content
			// and back cadences from zero.
			contentCount=0;
			backCount=0;
			// For example adsPauseMs 30000 keeps adsReady false for 30 s; a value of 0 or less
			// never pauses.
			if(adConfig.adsPauseMs>0){
				
				adsReady =false;
				
				new Handler().postDelayed(new Runnable() {
					public void run() {
						adsReady =true;
					}
				}, adConfig.adsPauseMs);
			}	
		}
	}
	/**
	 * Hands the requested exit network to adConfig.resolveNetwork along with the current one and
	 * stores what it returns; an empty request keeps the current exit network.
	 */
	public void setExitNetwork(String network) {
		
		if(adConfig == null ) return;
		if(network.length()==0) return;
		adConfig.exitNetwork = adConfig.resolveNetwork(network, 1, adConfig.exitNetwork);
	
	}
	
	/**
	 * An empty request resolves against the current banner network, so the stored value is passed
	 * back through resolveNetwork.
	 */
	public void setCloseContentNetwork(String network) {
		
		if(network.length()==0) network = adConfig.bannerNetwork;
		adConfig.bannerNetwork = adConfig.resolveNetwork(network, 1, adConfig.bannerNetwork);
	
	}
	/**
	 * Only "leadbolt" finishes the activity; "mobilecore" and any other name do nothing.
	 */
	public void finishForNetwork(String network) {
		if(network.equals("mobilecore")) {

		} else if(network.equals("leadbolt")) {

			finish();
			return;
		} 
	}
	
	/**
	 * Switches the visible banner: "none" hides the startapp banner, "startapp" hides the old one
	 * and adds a new banner, and an empty name with nothing loaded falls back to
	 * adConfig.defaultNetwork.
	 */
	public void loadBannerNetwork(String network) {
		
		if(adConfig == null ) return;
		
	
		// The recursion runs at most once: if defaultNetwork is also empty this condition is false
		// and no branch below matches "", so nothing happens.
		if(network.length()==0 && bannerNetwork.length()==0 && adConfig.defaultNetwork.length()>0) loadBannerNetwork(adConfig.defaultNetwork);
		else if(network.equals("none")) {
		
			// bannerNetwork keeps its old value here, so a later "startapp" request still sees it
			// as the previous network.
			hideStartAppBanner(bannerNetwork);
			
		} else if(network.equals("just_a_dummy_network")) {
			
		} else if(network.equals("startapp")) {
	
			hideStartAppBanner(bannerNetwork);
			bannerNetwork=network;
			if(adsHolder==null) adsHolder = new AdBannerHolder();
			// showBanner runs only while initialized is false.
			if(!adsHolder.initialized)	adsHolder.showBanner(this);
		} else if(network.equals("leadbolt")) {
			if(!bannerNetwork.equals("leadolt")) {


			}
		} 
				
	}
	
	
	/**
	 * Only a "startapp" name has an effect; it hides the holder's banner view without removing it
	 * from the layout.
	 */
	public void hideStartAppBanner(String network) {
		if(network.length()==0) return;
		
		if(network.equals("startapp"))  {
			
				if(adsHolder!=null) {
					adsHolder.banner.setVisibility(View.GONE);
					
				}
				
				bannerView=null;
		}
		
	}
	
	private View bannerView;

	/**
	 * Owns the SDK initialisation and the banner view for the "startapp" network.
	 */
	private class AdBannerHolder {

		private Banner banner;
		public boolean initialized = false;
		
		public AdBannerHolder() {
			// Uses adConfig.startAppId, so adConfig must be initialised before the first holder is
			// created.
			StartAppSDK.init(MainActivity.this, adConfig.startAppId, true); 
		}
		
		void showBanner(Context context) {
	
			
			// The banner is attached to the mainView layout, horizontally centred and aligned to
			// the bottom.
			LinearLayout baseLayout = findViewById(AppResources.IdResources.mainView);
			banner = new Banner(context);

			RelativeLayout.LayoutParams nonFloatinglayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			nonFloatinglayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			nonFloatinglayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
		
			baseLayout.addView(banner, nonFloatinglayoutParams);

		
	
		}


	}
	
	/**
	 * Loads the default banner and, if no exit network has been chosen, selects
	 * adConfig.exitNetwork for the exit slot. A delay of 0 loads the banner now and selects the
	 * exit network after 5000 ms; any other delay does both after that many milliseconds.
	 */
	public void scheduleAdLoad(final int delay){
		int runDelay = delay;
		if(delay==0) {
			
			loadBannerNetwork("");
			runDelay=5000;
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				
				if(adConfig != null && delay!=0) loadBannerNetwork("");
				
				// Only fills the exit slot if nothing (for example a JavaScript call) chose one
				// during the delay.
				if(exitNetwork.length()==0) {
					
					selectAdNetwork(adConfig.exitNetwork, "exit");
				}
			}
		}, runDelay);
	}

	/**
	 * Rebuilds networkParams from scratch: wifi state, package name, the operator's MCC/MNC when
	 * known, then keywords. For an operator string "12345" the first three digits give mcc 123 and
	 * the rest give mnc 45; a three-digit operator gets mnc 999, and one shorter than three
	 * characters or null adds no mcc/mnc.
	 */
	public void updateNetworkParams() {
		
		networkParams="";
		

		TelephonyManager tel = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tel.getNetworkOperator();
		
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only the Wi-Fi network type is checked, so mobile data reports "wifi:no".
		if(wifi.isConnected()){
		
		networkParams+="wifi:yes";
		} else {
			networkParams+="wifi:no";
		}
		
		networkParams+=",package:"+getApplicationContext().getPackageName();

		if (operator != null && operator.length() > 2 ) {
		
			int mcc = Integer.parseInt(operator.substring(0, 3));
			int mnc=999;
			if(operator.length() > 3) {
				 mnc = Integer.parseInt(operator.substring(3));
			}
			
			networkParams+=",mcc:"+mcc+",mnc:"+mnc;
				
		} 
		if(keywords.length()>0) {
			networkParams+=keywords;
		}
		
	}



	/**
	 * Rebuilds networkParams with the new keywords; the start URL built in onCreate is not
	 * rebuilt.
	 */
	public void setKeywords(String k) {
		keywords = k;
		updateNetworkParams();
	}

	@Override
    protected void onDestroy() {
        Log.d("App", "OnDestroy Method.");
        
 
        super.onDestroy();
    }

	/**
	 * A non-null customView means a fullscreen view from the chrome client is currently displayed.
	 */
	public boolean isCustomViewShown() {
		  return customView != null;
		 }
	 /**
	  * Delegates to the chrome client so both paths share one teardown that restores the WebView
	  * and releases the callback.
	  */
	 public void hideCustomView() {
		 chromeClient.onHideCustomView();
		}
		
		@Override
		protected void onPause() {
		 super.onPause();
		 // Pausing and resuming the WebView keeps its timers and media in step with the activity
		 // lifecycle.
		 mainWebView.onPause();
		}

		@Override
		protected void onResume() {
		 super.onResume();
		 mainWebView.onResume();
		 // The ad SDK is told about the resume so its ads follow the activity lifecycle.
		 startAppAd.onResume();
		}

		 @Override
		 protected void onStop() {
		 super.onStop();
		 // Leaving fullscreen on stop means the activity comes back showing the normal WebView.
		 if (isCustomViewShown()) {
		 hideCustomView();
		 }
		}


	/**
	 * Back is consumed here, returning true without calling super, when a custom view is open or
	 * the WebView has history; every other key, and back when neither applies, goes to the default
	 * handling.
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean ret = true;
			if (isCustomViewShown() && keyCode == KeyEvent.KEYCODE_BACK) {
				hideCustomView();
			} else if (customView == null && keyCode == KeyEvent.KEYCODE_BACK && mainWebView.canGoBack()) {

				// Each back navigation counts toward the back-ad schedule. With backAdFirst 2 and
				// backAdCadency 5: press 2 shows an ad and zeroes backAdFirst, and showAdNetwork
				// resets backCount to 0; press 4 after that preselects, and press 5 shows the next
				// ad.
				if(contentAdsEnabled) {
					
					backCount++;

					// The multiple check comes first, so when backAdFirst equals a multiple of the
					// cadency, only one ad is shown.
					if(backAdCadency!=0 && backCount % backAdCadency==0) {
						
						pendingNetwork =adConfig.bannerNetwork;
						showAdNetwork(pendingNetwork, "normal");
						pendingNetwork = "";
						backAdFirst=0;
					} else {
						
						if(backAdFirst==backCount) {
							pendingNetwork =adConfig.bannerNetwork;
							showAdNetwork(pendingNetwork, "normal");
							pendingNetwork = "";
							backAdFirst=0;
						} else if(backAdCadency!=0 && backCount % backAdCadency==backAdCadency-1) {
							// One press before a cadency hit, whatever pendingNetwork holds is
							// preselected so the ad can be ready on the next press.
							selectAdNetwork(pendingNetwork, "normal");
						}
					}
			
				}
				// Navigation happens after any ad call, so the ad and the previous page are
				// triggered by the same press.
				mainWebView.goBack();

			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			return ret;
		}

		/**
		 * Handles back in priority order: close a custom view (counting it as viewed content), go
		 * back in web history, run the exit-ad flow, or ask for confirmation before finishing.
		 */
		public void onBackPressed() {
			if (isCustomViewShown()) {

				if (videoView == null) {
					hideCustomView();
				} else {

					videoView.stopPlayback();

					customViewContainer.setVisibility(View.GONE);
					videoView.setVisibility(View.GONE);
					customViewContainer.removeView(videoView);
					videoView = null;
					customViewContainer.setVisibility(View.GONE);
					customViewCallback.onCustomViewHidden();

					setContentView(mainLayout);
					mainLayout.setVisibility(View.VISIBLE);
					customViewContainer = null;
				
				}
				// Closing a custom view counts as finishing one piece of content; with
				// contentAdFirst 1 the first close queues an ad, then every contentAdCadency-th
				// close after the counter is reset.
				if(contentAdsEnabled) {
					
					
					contentCount++;
				
					
					if(contentAdCadency!=0 && contentCount % contentAdCadency==0){
						pendingNetwork  =adConfig.bannerNetwork;
						
					} else if(contentAdFirst==contentCount) {
						pendingNetwork  =adConfig.bannerNetwork;
						contentAdFirst=0;
					}
				
				}
				// The queued network is shown and cleared at once, so it never carries over to a
				// later press.
				if(pendingNetwork.length()>0) {
					showAdNetwork(pendingNetwork,"normal");
					pendingNetwork = "";
				}	

			} else if (mainWebView.canGoBack()) {
				// Reached only when no custom view is open; goes back one step in the WebView
				// history instead of leaving.
				mainWebView.goBack();

			
			} else if (adConfig.exitNetwork.length() > 0 && adsReady) {
				// For these two names the first press sets exitPending and calls finishForNetwork;
				// later presses do nothing here because exitPending stays set.
				if (adConfig.exitNetwork.equals("mobilecore")
						|| adConfig.exitNetwork.equals("leadbolt")) {

					if(!exitPending) {
					
					exitPending=true;
					finishForNetwork(adConfig.exitNetwork);
					}
					
				} else {
				
			// For "leadbolthtml" the second press, while exitPending is still set, shows the exit
			// dialog that also has a Back option.
			if (exitPending && adConfig.exitNetwork.equals(
							"leadbolthtml")) {
						confirmExitWithBack();
					} else if(!exitPending)
					{
						
						exitPending=true;
						
						// An "admob" exit network shows no ad here; the flag and clearing below
						// still happen.
						if(!adConfig.exitNetwork.equals("admob")) {
							showAdNetwork(adConfig.exitNetwork, "exit");
						} 
						// Clearing the exit network makes the next press skip this branch and
						// reach the plain confirmation dialog, unless exitPending routed it
						// elsewhere first.
						adConfig.exitNetwork = "";
					}
				}
			} else {
				
				// Shown when there is no exit network or ads are paused; only Yes finishes the
				// activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(
						getString(StringResources.closingActivity))
				.setMessage(
						getString(StringResources.areYouSure))
				.setPositiveButton(
						getString(StringResources.yesButtonText),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}

						})
				.setNegativeButton(
						getString(StringResources.noButtonText),
						null);

				builder.show();

		}
	}

/**
 * Clears exitPending before asking, so a No answer lets the next back press start the exit flow
 * again.
 */
public void confirmExit() {
	exitPending=false;
	new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(
					getString(StringResources.closingActivity))
			.setMessage(getString(StringResources.areYouSure))
			.setPositiveButton(
					getString(StringResources.yesButtonText),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					})
			.setNegativeButton(
					getString(StringResources.noButtonText), null)
			.show();

	
}

	public void justExit(View v) {
		finish();
	}
	
/**
 * Same confirmation as confirmExit plus a Back button that returns the user from the exit frame to
 * the guide and restores the banner.
 */
public void confirmExitWithBack() {
	exitPending=false;
	new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(
					getString(StringResources.closingActivity))
			.setMessage(getString(StringResources.areYouSure))
			.setPositiveButton(
					getString(StringResources.yesButtonText),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					})
			.setNeutralButton(
					getString(StringResources.noButtonText), null)
					.setNegativeButton(
					"Back", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Hides the exit frame and shows the guide frame again, resetting
							// exitPending so a later back press can repeat the exit flow.
							exitPending=false;
			
							FrameLayout exitFrame = findViewById(AppResources.IdResources.frameLayoutExit);
							FrameLayout guideFrame = findViewById(AppResources.IdResources.frameLayout1);
								
							exitFrame.setVisibility(View.GONE);
							
							
							// bannerNetwork is cleared before reloading so hideStartAppBanner sees
							// an empty name and returns; if current was empty, loadBannerNetwork
							// falls back to the default network.
							String current = bannerNetwork;
						
							bannerNetwork="";
							
							loadBannerNetwork(current);
							guideFrame.setVisibility(View.VISIBLE);
							
						}
					})
			.show();

	
}

	// Opens the first known clock app that is installed
	private void openAlarmClock() {
		boolean foundAlarm = false;
		PackageManager packMan = getPackageManager();
		Intent displayIntent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER);
		String HTCalarm = "com.htc.android.worldclock";
		String stockAOSPalarm = "com.android.deskclock";
		String MotoBlurAlarm = "com.motorola.blur.alarmclock";
		String SonyEricssonAlarm = "com.sonyericsson.alarm";
		String SamsungGalaxy5Alarm = "com.sec.android.app.clockpackage";
		String SamsungGINGERBREADAlarm ="com.google.android.deskclock";
		// Each row holds a log label, a package name and an activity class name; rows are tried in
		// order.
		final String[][] alarmers = {
			{"HTC", HTCalarm,HTCalarm+".WorldClockTabControl"},
			{"Standard", stockAOSPalarm,stockAOSPalarm+".AlarmClock"},
			{"Froyo", SamsungGINGERBREADAlarm,SamsungGINGERBREADAlarm+".DeskClock"},
			{"Motorola", MotoBlurAlarm, MotoBlurAlarm + ".AlarmClock"},
			{"Sony Ericsson", SonyEricssonAlarm, SonyEricssonAlarm + ".Alarm"},
			{"Samsung", SamsungGalaxy5Alarm, SamsungGalaxy5Alarm + ".ClockPackage"}
			};
		// The loop stops at the first row whose activity resolves, so earlier rows win when
		// several clock apps are installed.
		for (int index = 0; (index < alarmers.length) && !foundAlarm; ++index) {
			String packageName = alarmers[index][1];
			String activityName = alarmers[index][2];
			try {
				ComponentName cn = new ComponentName(packageName,
						activityName);
				// getActivityInfo is used only as an existence check; a missing package or
				// activity throws NameNotFoundException and the next row is tried.
				packMan.getActivityInfo(cn,
						PackageManager.GET_META_DATA);
				displayIntent.setComponent(cn);
				foundAlarm = true;
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("ALARM", "Alarm clock "+alarmers[index][0]+" not found");
			}
		}
		if (foundAlarm) {
			// If no row resolves, nothing is started and the only trace is the debug log lines.
			displayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(displayIntent);
		}
	}
	/**
	 * Configures the main WebView (JavaScript, DOM storage, zoom, transparent background), exposes
	 * JsBridge to page scripts as "Android", loads the URL and installs PageLoadWebViewClient. The
	 * button handlers reuse it to navigate, so every call reapplies these settings.
	 */
	private void loadMainUrl(String url) {
			loadingProgress = findViewById(AppResources.IdResources.progressBar12);
			loadingProgress.setVisibility(View.VISIBLE);
			mainWebView = findViewById(AppResources.IdResources.fbwebView);
			mainWebView.setBackgroundColor(Color.TRANSPARENT);
			mainWebView.getSettings().setJavaScriptEnabled(true);
			// Page scripts call the JsBridge methods through the global name "Android".
			mainWebView.addJavascriptInterface(new JsBridge(), "Android");
			mainWebView.getSettings().setDomStorageEnabled(true);
			mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webSettings = mainWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setBuiltInZoomControls(true);
			mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			mainWebView.loadUrl(url);
			// A new client is created on every call, so its pending-timeout state starts fresh for
			// each load started through this method.
			mainWebView.setWebViewClient(new PageLoadWebViewClient());

	}
	
		/**
		 * The loading view runs the bundled loading.html with its own WebView and a client that
		 * keeps every link inside it.
		 */
		@SuppressLint("SetJavaScriptEnabled")
		private void loadLoadingPage() {
			
			loadingWebView = findViewById(AppResources.IdResources.loadingWebview);
			loadingWebView.getSettings().setJavaScriptEnabled(true);
			webSettings = loadingWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setBuiltInZoomControls(true);
			loadingWebView.loadUrl("file:///android_asset/loading.html");
			loadingWebView.setWebViewClient(new SimpleWebViewClient());
	
		}
		
		/**
		 * Swaps the loading frame for the guide frame; the url argument does not affect what is
		 * shown.
		 */
		private void showMainView(String url) {
			FrameLayout loadingFrame = findViewById(AppResources.IdResources.frameLayoutLoading);
			FrameLayout guideFrame = findViewById(AppResources.IdResources.frameLayout1);
	
			
			guideFrame.setVisibility(View.VISIBLE);
			loadingFrame.setVisibility(View.GONE);
			
				
		}
		
		/**
		 * Inverse of showMainView: hides the guide frame and shows the loading frame until
		 * PageLoadWebViewClient's timeout switches back.
		 */
		private void showLoadingView() {
			FrameLayout loadingFrame = findViewById(AppResources.IdResources.frameLayoutLoading);
			FrameLayout guideFrame = findViewById(AppResources.IdResources.frameLayout1);
			guideFrame.setVisibility(View.GONE);
			loadingFrame.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Toggles the page menu by running either the page's showMenu() or hideMenu() through a
		 * javascript: URL; failures are swallowed.
		 */
		public void btnSearch(View v) {
			try {
				if(menuHidden) {
				
					mainWebView.loadUrl("javascript:(showMenu())");
					menuHidden=false;
				} else {
					mainWebView.loadUrl("javascript:(hideMenu())");
					menuHidden=true;
				}
			
			} catch (Exception ex) {

			}

		}

		
		public void btnRating(View v) {

			try {
		
			
				showRateDialog(null,null);
			} catch (Exception ex) {

			}


		}
		public void rateApp(View v,String msg) {

			try {
			
				showRateDialog(null,msg);
			} catch (Exception ex) {

			}

		}

		protected void showRateDialog(String title,String msg) {
			// A null message falls back to the voteMsg resource; the dialog cannot be dismissed by
			// tapping outside it.
			if(msg==null) msg=getString(AppResources.StringResources.voteMsg);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setCancelable(false)
					.setTitle(AppResources.StringResources.voteTitleMessage)
					.setIcon(AppResources.DrawableResources.ic_launcher)
					.setPositiveButton(getString(AppResources.StringResources.voteUs),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									if (isMarketInstalled(context)) {
										try {
											String packageName = getPackageName();
											Intent intent = new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ packageName));
											// NO_HISTORY keeps the store page off the back stack,
											// and CLEAR_WHEN_TASK_RESET removes it when the task
											// is relaunched from the launcher.
											intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
													| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

											startActivity(intent);
										} finally {
											dialog.cancel();
										}
									} else {
										Intent myIntent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse(getString(AppResources.StringResources.urlGooglePlay)
														+ getString(AppResources.StringResources.nomPaquet)));
										startActivity(myIntent);
										dialog.cancel();
									}
								}
							})
					.setNegativeButton(getString(AppResources.StringResources.laterMsg),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
							
									// Declining to rate also clears exitPending, so a later back
									// press can restart the exit flow.
									exitPending=false;
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}

		/**
		 * Returns true only when the store package exists and its label is neither null nor
		 * "Market"; a missing package returns false.
		 */
		public static boolean isMarketInstalled(Context context) {
			String marketPackage = "com.android.vending";
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo info = packageManager.getPackageInfo(marketPackage,
						PackageManager.GET_ACTIVITIES);
				String label = (String) info.applicationInfo
						.loadLabel(packageManager);
				if ((label == null) || (label.equals("Market")))
					return false;
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
			return false;
		}
		
		/**
		 * Builds one ACTION_SEND intent per installed text/plain share target and offers them in a
		 * chooser. Empty msg shares the app name and store link. A msg such as
		 * "hello##data##Title" is split into data "hello" and message "Title - hello "; there must
		 * be text after the marker, because split drops trailing empty parts and tmp[1] would not
		 * exist.
		 */
		public void shareText(View v,String msg) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");

			// At least one share target must exist, because remove(0) below throws on an empty
			// list.
			List<ResolveInfo> resInfo = v.getContext().getPackageManager()
			.queryIntentActivities(share, 0);
			String message ="";
			String data = msg;
		
				if(data.length()==0) {
					message =
							getString(AppResources.StringResources.app_name)
							+ " - "
							+ getString(AppResources.StringResources.eMailDetails)
							+ getString(AppResources.StringResources.nomPaquet) + " ";
				} else {
		
					if(data.contains("##data##")) {
						String[] tmp = data.split("##data##");
						data = tmp[0];
						message = tmp[1]+ " - "+ data+" ";
					} else {
						message = getString(AppResources.StringResources.app_name)
								+ " - "
								+ data+" ";
					}
				}
			
				
				for (ResolveInfo resolveInfo : resInfo) {
					
					String packageName = resolveInfo.activityInfo.packageName;
	
					Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
					targetedShare.setType("text/plain"); 
						
					
						// Targets whose package name matches this substring get only the raw data,
						// or the store link when data is empty, instead of the composed message.
						if (packageName.contains("facebook")) {
							if(data.length()==0) {
								
									targetedShare.putExtra(Intent.EXTRA_TEXT,
											getString(AppResources.StringResources.urlGooglePlay)
											+ getString(AppResources.StringResources.nomPaquet));
							
							} else {
							
								targetedShare.putExtra(Intent.EXTRA_TEXT, data);
								
								
							}

						} else {
							targetedShare.putExtra(Intent.EXTRA_TEXT, message); 
						}
	
				
					
					// Pinning each intent to its package lets the chooser list one entry per
					// target with that target's own text.
					targetedShare.setPackage(packageName); 
					targetedShareIntents.add(targetedShare);
				}
				// The first intent becomes the chooser's base intent and the rest are added as
				// initial intents, so every target appears once.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0),
						getString(AppResources.StringResources.shareBy));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);

		}
		
		public void btnShare(View v) {
			shareText(v,"");
			
		}
		public void btnHome(View v) {
			try {
				String domain = getString(StringResources.domain);
				String subDir = getString(StringResources.subDir);
				loadingProgress = findViewById(AppResources.IdResources.progressBar12);
				// Reloads the base guide URL without the lang, version or network query that
				// onCreate adds.
				loadMainUrl(getString(StringResources.webUrl, domain, subDir));

			} catch (Exception ex) {

			}

		}

		public void btnPictures(View v) {
			try {
				String domain = getString(StringResources.domain);
				String subDir = getString(StringResources.subDir);
				// Builds the urlSend address with a lang parameter and opens it in an external
				// app; if startActivity throws, the same URL is loaded in the WebView instead.
				String lang = "";
				if (getString(StringResources.forceLanguage).length() > 0) {
					currentUrl = getString(StringResources.urlSend, domain,
							subDir);
					lang = "&lang="
							+ getString(StringResources.forceLanguage);
				} else {
					currentUrl = getString(StringResources.urlSend, domain,
							subDir);
					lang = "&lang=" + Locale.getDefault().getLanguage();
				}
				currentUrl += lang;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
				startActivity(i);
			} catch (Exception ex) {
				loadMainUrl(currentUrl);
			}
	}
		
		/**
		 * The recipient list holds one empty address, so the user picks the recipient in the mail
		 * app; message/rfc822 limits the chooser to mail clients.
		 */
		public void btnEmailSuggest(View v) {

			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(
					Intent.EXTRA_EMAIL,
					new String[] { "" });
			i.putExtra(Intent.EXTRA_SUBJECT,
					getString(AppResources.StringResources.eMailSubject));
			String data = getString(AppResources.StringResources.eMailDetails);
			i.putExtra(Intent.EXTRA_TEXT,
					data + getString(AppResources.StringResources.nomPaquet));
			i.setType("message/rfc822");
			startActivity(Intent.createChooser(
					i,
					getString(AppResources.StringResources.emailClient)));

		}
		public void btnEmail(View v) {

			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getString(AppResources.StringResources.companyEmail) });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(AppResources.StringResources.eMailSubject));
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					getString(AppResources.StringResources.bodyEmail));
			try {
				startActivity(Intent.createChooser(
						emailIntent,
						getString(AppResources.StringResources.sendEmail)));
			} catch (ActivityNotFoundException ex) {
				// With no mail app the toast shows the emailClient resource text instead of
				// crashing.
				Toast.makeText(
						MainActivity.this,
						getString(AppResources.StringResources.emailClient),
						Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Restarts the activity with its original intent, which reruns onCreate and rebuilds the
		 * start URL.
		 */
		public void btnBack(View v) {
			finish();
			startActivity(getIntent());
	}

public void btnPrint(View v) {
	try {
		String domain = getString(StringResources.domain);
		String subDir = getString(StringResources.subDir);
		loadingProgress = findViewById(AppResources.IdResources.progressBar12);
		loadMainUrl(getString(StringResources.urlPrinter, domain, subDir));
	}
	catch(Exception ex) {
		
	}
	
}

public void btnOptions(View v) {
	try {
	String domain = getString(StringResources.domain);
	String subDir = getString(StringResources.subDir);
	loadMainUrl(getString(StringResources.urlOptions, domain, subDir));
	}
	catch(Exception ex) {
		
	}
	
}


 /**
  * Connected or still connecting both count as available; no active network returns false.
  */
 public boolean isNetworkAvailable() {


	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	
	    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
 /**
  * Lets playYouTubeVideo check that some activity can handle the standalone player intent before
  * starting it.
  */
 private boolean isIntentResolvable(Intent intent) {
	  List<ResolveInfo> resolveInfo =
	      getPackageManager().queryIntentActivities(intent, 0);
	  return resolveInfo != null && !resolveInfo.isEmpty();
	}

	 public void playYouTubeVideo(String videoString)
	 {

		  String videoId;

		  try {

		   // The URL object is only a validity check; the id is read through Uri, and is null if
		   // the URL has no "v" parameter.
		   URL url = new URL(videoString);
		   Uri uri = Uri.parse( videoString );

		   videoId = uri.getQueryParameter( "v" );

		  } catch (MalformedURLException e) {
		   videoId = videoString;
		  }

		  String apiKey = getResources().getString(AppResources.StringResources.youTubeApiID);

		  if (apiKey != null && !apiKey.isEmpty()) {
		   Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, apiKey, videoId, 0, true, false); 

		   if (intent != null) {
		    if (isIntentResolvable(intent)) {
		     startActivityForResult(intent, 1);
		    } else {
		     startActivity(new Intent(null,Uri.parse("ytv://"+videoId),this,OpenYouTubePlayerActivity.class));
		    }
		   }
		  } else {
		   startActivity(new Intent(null,Uri.parse("ytv://"+videoId),this,OpenYouTubePlayerActivity.class));
		  }

		  // Same content counting as closing a custom view in onBackPressed, so videos and
		  // fullscreen views share one cadence.
		  if(contentAdsEnabled) {
				contentCount++;
				if(contentAdCadency!=0 && contentCount % contentAdCadency==0){
					pendingNetwork  =adConfig.bannerNetwork;
				} else if(contentAdFirst==contentCount) {
					pendingNetwork  =adConfig.bannerNetwork;
					contentAdFirst=0;
				}
		}
			if(pendingNetwork.length()>0) {
			showAdNetwork(pendingNetwork,"normal");
			pendingNetwork = "";
		} 	
	 }
	
	 /**
	  * Methods run on the WebView's JavaScript thread, so those touching views or ad state are
	  * posted to the UI thread with runOnUiThread; storeImage, the keyword, close-content, alarm
	  * and sendMessage calls run directly on the calling thread.
	  */
	 public class JsBridge {

			@JavascriptInterface
			public void adsDisplay(final String network) {
				
				runOnUiThread(new Runnable() {
	    		    public void run() {
				  

							 showAdNetwork(network,"normal");
				
			
			} });
		}
			
			@JavascriptInterface
			public void adsDisplay() {
				
				if(adConfig != null) {
					
					runOnUiThread(new Runnable() {
		    		    public void run() {
		    		    	
								 showAdNetwork(adConfig.bannerNetwork,"normal");
			
					} });
				} 
				
		}	
			
			
			@JavascriptInterface
			public void adsPreload(final String network) {
				runOnUiThread(new Runnable() {
	    		    public void run() {
	    		    	
								 selectAdNetwork(network,"normal");
					
				
				} });
			}
			
			@JavascriptInterface
			public void adsPreload() {
				if(adConfig != null) {
	    		    runOnUiThread(new Runnable() {
			    		    public void run() {
			    		    	
									 selectAdNetwork(adConfig.bannerNetwork,"normal");
						
					}});
				}
			
			
			}
			
			@JavascriptInterface
			public void adsSetExit(final String network, final boolean preload) {
				runOnUiThread(new Runnable() {
	    		    public void run() {
					if(preload) selectAdNetwork(network,"exit"); 
					setExitNetwork(network);
				} });
			}
			

	        /**
	         * Updates the close-content banner network through setCloseContentNetwork; the
	         * no-argument form passes "" so the current one is re-resolved.
	         */
	        @JavascriptInterface
			public void adsSetCloseContent(String network) {
				setCloseContentNetwork(network);
			}
	        @JavascriptInterface
			public void adsSetCloseContent() {
				setCloseContentNetwork("");
			}


	     	@JavascriptInterface
			public void storeImage(final String image)
			 {
			     new ImageSaver(MainActivity.this.context).save(image);
	     	}
	        

			/**
			 * Rebuilds networkParams with new keywords; pages already loaded keep the parameters
			 * they were requested with.
			 */
			@JavascriptInterface
			public void adsSetKeywords(final String keywords)
			 {
		        setKeywords(keywords); 
	     	}

        /**
         * Passes the id and ttl for a network to adConfig.setNetworkId on the UI thread, and only
         * when adConfig exists.
         */
        @JavascriptInterface
		public void adsSetNetworkId(final String network,final String id,final int ttl)
		 {
	       if(adConfig != null) {
        		runOnUiThread(new Runnable() {
	    		    public void run() {
						 adConfig.setNetworkId(network,id,ttl);
			} });
	       }
     	}
        
		@JavascriptInterface
		public void adsSetBannerNetwork(final String network)
		 {
	       
        		runOnUiThread(new Runnable() {
	    		    public void run() {
	    		    	
						 loadBannerNetwork(network); 
						 
			} });	
     	}		
			
			@JavascriptInterface
			public void addAlarm(final String time) {
				openAlarmClock();
			}
			
			/**
			 * Takes effect from the next page start, since PageLoadWebViewClient reads
			 * postLoadScriptUrl on each callback.
			 */
			@JavascriptInterface
			public void setPostloadScriptURL(final String url) {
	    		    runOnUiThread(new Runnable() {
		    		    public void run() {
		    		    	postLoadScriptUrl=url;
			
				}});
				
			}
			
			@JavascriptInterface
			public void setUserAgent(final String agent) {
	    		    runOnUiThread(new Runnable() {
		    		    public void run() {
		    		    	mainWebView.getSettings().setUserAgentString(agent);
			
				}});
				
			}

		    @JavascriptInterface
		    public void sendMessage(final String Msg){
	   		 try {
			      	 URL url = new URL(Msg);
			      	//If we get to this point,its a valid url
			    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Msg));
					startActivity(i);
	          } catch (MalformedURLException e) {
			      	
				   if(Msg.startsWith("youtube://")){
					   String video = Msg.replaceAll("youtube://","");

		        	playYouTubeVideo(video);
		        	
		        	
				   }
				   if(Msg.equals("email"))
		        		 btnEmail(mainWebView);
		        	
				   if(Msg.equals("rate"))
		        	   btnRating(mainWebView);
				   else 
		        	 if(Msg.startsWith("rate://")){
		        		 String msg = Msg.replaceAll("rate://","");
		        		 if(msg!=null && msg.length()>0) {
		        			 rateApp(mainWebView,msg);
		        		 } else btnRating(mainWebView);
			        
			          }
				   if(Msg.equals("share"))
			        		  btnShare(mainWebView);
				   if(Msg.startsWith("share://")){
		        		 String msg = Msg.replaceAll("share://","");
		        		
		        		 shareText(mainWebView,msg);
			        
			          }
	          }
	           }
	    
		}
	 
	

	 /**
	  * Keeps every link in the loading WebView by loading it there and reporting the URL as
	  * handled.
	  */
	 private class SimpleWebViewClient extends WebViewClient {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {

				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		}
	 /**
	  * Keeps navigation on the configured domain inside the WebView and sends other http/https
	  * links to external apps. While a post-load script is set, it shows the loading frame during
	  * a load, injects the script when the page finishes, and switches back to the guide after
	  * secondsBeforeShowResult seconds.
	  */
	 private class PageLoadWebViewClient extends WebViewClient {

		 @Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {

				if (URLUtil.isNetworkUrl(url) && !getString(StringResources.domain).equals(Uri.parse(url).getHost())) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				view.loadUrl(url);
				return true;
			}
		 
		/**
		 * The last scheduled switch back to the guide, kept so a new page start can cancel it
		 * before it fires.
		 */
		Runnable pageTimeout =null;
		Handler handler = null;
		/**
		 * Read once when the client is created, which happens in loadMainUrl; for example "3"
		 * gives a 3000 ms delay in onPageFinished.
		 */
		int resultDelay = Integer.valueOf(getString(AppResources.StringResources.secondsBeforeShowResult));
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            
			// These steps run only when a post-load script is configured and the URL is valid.
			if(postLoadScriptUrl.length()>0 && URLUtil.isValidUrl(url)) {
			
				// Cancelling the pending switch stops an earlier page's timer from revealing the
				// guide while a new page is still loading.
				if(pageTimeout!=null && handler!=null) {
					handler.removeCallbacks(pageTimeout);
				
				}

				// With resultDelay 0 the loading frame is not shown, but onPageFinished still
				// posts the switch back with no delay.
				if(resultDelay>0) showLoadingView();

				lastPageUrl=url;
			
			}
			
	    }
		@Override
		public void onPageFinished(WebView view, final String url)
		{
			super.onPageFinished(view, url);
			if(postLoadScriptUrl.length()>0 && URLUtil.isValidUrl(url)) {
					// JSONObject.quote escapes the URL into a JavaScript string literal; async
					// false asks the browser to run the script in insertion order.
					view.evaluateJavascript("var s = document.createElement('script');"+ 
						 			"s.src = "+JSONObject.quote(postLoadScriptUrl)+";"+ 
						 			"s.async = false;"+ 
						 			"document.documentElement.appendChild (s);", null);
					handler = new Handler();
					pageTimeout= new Runnable() {
					      public void run() {
					
					   
					  		showMainView(url);
					      }
					   };
					   handler.postDelayed(pageTimeout, resultDelay * 1000L);
			  }
				// The spinner is hidden after every finished page, whether or not a script was
				// injected.
				loadingProgress.setVisibility(View.GONE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
		  String description, String failingUrl) {
		
				  // Any load error replaces the page with the bundled missing.html.
				  view.loadUrl("file:///android_asset/missing.html");
		 }

	}
	 
	/**
	 * Shows fullscreen web content such as video in customViewContainer in place of the WebView
	 * and restores it on hide. It also drives the horizontal progress bar and preselects a content
	 * ad just before a content cadence hit.
	 */
	private class FullscreenChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
		private View progressView;


		@Override
		public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback)
		{
			// The orientation request is ignored; both variants share one implementation.
			onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The WebView is hidden and the callback kept so onHideCustomView can later notify the
			// page that fullscreen ended.
			mainWebView.setVisibility(View.GONE);
			customViewContainer.setVisibility(View.VISIBLE);
			customView = view;
			customViewContainer.addView(customView);
			customViewCallback = callback;

			if(contentAdsEnabled) {
			
				// Preselects one step early: with cadency 3 and contentCount 2 the banner network
				// is chosen now, and closing this view raises the count to 3, which shows the ad.
				if(contentAdCadency!=0 && contentCount % contentAdCadency==contentAdCadency-1){
					selectAdNetwork(adConfig.bannerNetwork,"normal");
				}
		}

		}
		@Override
		public View getVideoLoadingProgressView() {
			// The progress view is inflated once and reused for later video loads.
			if (progressView == null) {
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this.context);
				progressView = inflater.inflate(AppResources.LayoutResources.video_progress, null);
			}
			return progressView;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			horizontalProgress.setProgress(newProgress);
			
			// The bar stays visible while the page loads and is hidden only at 100 percent.
			if(newProgress==100) {
				horizontalProgress.setVisibility(View.GONE);
			} else {
				
				horizontalProgress.setVisibility(View.VISIBLE);
			}
			
		}
		@Override
		public void onHideCustomView() {
			super.onHideCustomView();

			if (videoView == null) {
				// Returning early when nothing is shown makes repeated calls, for example from
				// onStop and then back, do nothing.
				if (customView == null) {
					return;
				}
				// Restores the WebView, removes the custom view, tells the page fullscreen ended,
				// and clears customView so isCustomViewShown becomes false.
				mainWebView.setVisibility(View.VISIBLE);
				customViewContainer.setVisibility(View.GONE);
				customView.setVisibility(View.GONE);
				customViewContainer.removeView(customView);
				customViewCallback.onCustomViewHidden();
				customView = null;
			} else {
				videoView.setVisibility(View.GONE);
				customViewContainer.removeView(videoView);
				videoView = null;

				customViewContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				mainLayout.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onCompletion(MediaPlayer mp)
		{
			// Playback completion stops the player and goes through the same teardown as hiding
			// the custom view.
			mp.stop();
			customViewContainer.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(mainLayout);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			setContentView(mainLayout);
			return true;
		}
	 }
}
