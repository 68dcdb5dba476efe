package com.renravel.adslib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renronia.adview.AdLog;
import com.renravel.adslib.mocean.ExpandableAdView;
import com.renravel.adslib.mocean.MoceanAdView;
import com.renravel.adslib.utilities.DeviceUuidFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class AdManager implements IAdManager {

	private static final String TAG = "AdManager";
	private static final String DEFAULT_ENCODING = "UTF-8";
	
	private static final String BASE_SECTION_URL = "BaseUrl";
	
	private static final String DEFAULT_CONVERSION_TRACKER_INSTALL_URL = "http://convert.tracker.example/convertbot/installation/record";
	
	private static final String PREFS_USER_AGENT = "prefsUserAgent";
	
	protected static String AD3_ONE_TOUCH_SOCIAL = "false";
	protected static String AD3_PHOTO_UPLOAD = "false";
	protected static String AD3_APP_BLAST = "false";
	public static String AD3_BRIDGE_VERSION = "3.0";
	
	private static AdManager instance;
	
	private static HashMap config;
	private static Context context;
	
	private static String APP_NAME = "GENERIC_APP_NAME";
	
	private String userAgent;
	
	private WeakReference<OnAdClickListener> clickListener;
	
	/*
	 * Registered ads and running tracking tasks
	 */
	private Vector<Initable> currentAds = new Vector<Initable>();
	protected Vector<AsyncTask> runningTasks = new Vector<AsyncTask>();
	
	public String packageName;

	/*
	 * Hand the singleton to the abstractor and set the default log level.
	 */
	static {
		// This runs at class load, before any setConfig call, so the singleton is always built
		// with config still null.
		AdManagerAbstractor.manager = getInstance();
		AdLog.setDefaultLogLevel(3);
	}

	/**
	 * Available ad types.
	 */
	public enum AdType {
		None("none", 0),
		AppLaunchInterstitial("AppLaunchArea", 1),
		AppLaunchImage("AppLaunchArea", 2),
		HomeScreen("ImageAdvertising", 3),
		Banner("BannerAdvertising", 4),
		ListBanner("BannerAdvertising", 5),
		Interstitial("ImageAdvertising", 6),
		Carousel("CarouselAdvertising", 7),
		CustomImage("ImageAdvertising", 8);
		
		public final String key;
		public final int id;
		
		private AdType(String key, int id) {
			this.key = key;
			this.id = id;
		}
	}
	
	public enum MoceanAdType {
		LoadingAdType("LoadingAdType",0),
		HomeScreenAdType("HomeScreenAdType",1),
		ExpandableAdType("ExpandableAdType",2),
		BannerAdType("BannerAdType",3),
		InlineAdType("InlineAdType",4);

		public final String key;
		public final int id;
		
		private MoceanAdType(String key, int id){
			this.key = key;
			this.id = id;
		}
	}
	
	/**
	 * Types of click-thru's.
	 */
	public enum ClickThruType {
		InternalWeb("OPEN_INTERNAL_WEB", 0),
		ExternalWeb("OPEN_EXTERNAL_WEB", 1),
		Video("SHOW_VIDEO", 2),
		BrandBlast("BRAND_BLAST", 3),
		None("NONE", 4);
		
		public final String key;
		public final int id;
		
		private ClickThruType(String key, int id) {
			this.key = key;
			this.id = id;
		}
	}

	/**
	 * Locate the AdType corresponding to the key string.
	 * @param key 
	 * @return the AdType that has, as its key, the supplied string.
	 */
	public static AdType getAdTypeForKey(String key) {
		AdType ret = null;
		// Several types share a key, so the first in declaration order wins. For example,
		// "ImageAdvertising" gives HomeScreen and "BannerAdvertising" gives Banner. No match gives
		// null, and a null key throws from compareTo.
		AdType[] adsTypes = AdType.values();
		int sz = adsTypes.length;
		for (int idx = 0; idx < sz; idx++) {
			AdType at = adsTypes[idx];
			if (at.key.compareTo(key) == 0) {
				ret = at;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Locate the ClickThruType corresponding to the key string.
	 * @param key
	 * @return the ClickThruType that has, as its key, the suppied string.
	 */
	public static ClickThruType getClickThruTypeForKey(String key) {
		ClickThruType ret = null;
		ClickThruType[] ctTypes = ClickThruType.values();
		int sz = ctTypes.length;
		for (int idx = 0; idx < sz; idx++) {
			ClickThruType ct = ctTypes[idx];
			if (ct.key.compareTo(key) == 0) {
				ret = ct;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * gets the app name
	 * @return the apps name
	 */
	public static String getAppName() {
		return AdManager.APP_NAME;
	}
	
	/**
	 * Sets the app name
	 * @param name
	 * 			- The apps name to be set
	 */
	public static void setAppName(String name) {
		AdManager.APP_NAME = name;
	}
	
	/**
	 * Sets the app configuration.
	 * @param myConfig
	 * 			- The HashMap of configuration variables.
	 */
	public static void setConfig(HashMap myConfig) {
		AdManager.config = myConfig;
	}
	
	/**
	 * Gets the current app configuration.
	 * @return the HashMap of configuration variables.
	 */
	public static HashMap getConfig() {
		return config;
	}
	
	/**
	 * Sets the current apps context.
	 * @param myContext
	 * 			- The apps context.
	 */
	public static void setContext(Context myContext) {
		// Only the first non-null context is kept; later calls are ignored.
		if(AdManager.context == null) {
			AdManager.context = myContext;
		}
	}
	
	/**
	 * Sets the current ad3 one touch social version
	 * @param OneTouchSocial
	 * 			- Type of one touch social.
	 */
	public static void setOneTouchSocialVersion(String OneTouchSocial)
	{
		AdManager.AD3_ONE_TOUCH_SOCIAL = OneTouchSocial;
	}
	
	/**
	 * Sets the current ad3 photo upload version
	 * @param PhotoUpload
	 * 			- Type of photo upload
	 */
	public static void setPhotoUploadVersion(String PhotoUpload)
	{
		AdManager.AD3_PHOTO_UPLOAD = PhotoUpload;
	}
	
	/**
	 * Sets the current ad3 AppBlast version
	 * @param AppBlast
	 * 			- Type of app blast
	 */
	public static void setAppBlastVersion(String AppBlast)
	{
		AdManager.AD3_APP_BLAST = AppBlast;
	}
	
	/**
	 * Sets the current ad3 bridge version
	 * @param BridgeVersion
	 * 			- Type of bridge
	 */
	public static void setBridgeVersion(String BridgeVersion)
	{
		AdManager.AD3_BRIDGE_VERSION = BridgeVersion;
	}
	
	/**
	 * Singleton to create the AdManager.
	 * @return an instance of the Ad Manager.
	 */
	public static AdManager getInstance() {
		if (AdManager.instance == null) {
			if (AdManager.config == null) {
				// no configuration has been set yet
			}
			AdManager.instance = new AdManager();
		}
		return AdManager.instance;
	}
	
	/**
	 * Checks whether or not an interstitial has been shown.
	 * @param section
	 * 			- The section at which the ad is shown
	 * @return always true
	 */
	public static boolean shownInterstitialForSection(String section) {
		return true;
	}
	
	/**
	 * Resets the interstitial for current section.
	 * @param section
	 * 			- The section at which the ad is shown
	 * @return always true
	 */
	public static boolean resetInterstitialForSection(String section) {
		return true;
	}
	
	/**
	 * Private constructor for the singleton.
	 * @see AdManager.getInstance()
	 */
	private AdManager() {
		// nothing here.
	}
	
	/**
	 * Constructs the device udid string to return.
	 * @return String (udid).
	 */
	public String getUdid() {
		TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String result;
		
		result = tManager.getDeviceId();
		
		if (result == null) {
			result = tManager.getSimSerialNumber();
		}
		if (result == null) {
			result = tManager.getSubscriberId();
		}
		if (result == null) {
			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(
						Context.WIFI_SERVICE);
				result = wifiMan.getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				Log.d(TAG, "You need to set wifi permission!");
			}
		}
		if(result == null) {
				// Fallback order is device id, SIM serial, subscriber id, Wi-Fi MAC, then the
				// generated UUID. The first non-null value is hashed. If MD5 is unavailable, that
				// raw value is returned instead.
				result = new DeviceUuidFactory(context).getDeviceUuid().toString();
		}
		
		if (result != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(result.getBytes(), 0, result.length());
				// Padded to 32 digits, since BigInteger drops leading zeros.
				result = String.format("%032x", new BigInteger(1, md.digest()));
			} catch (NoSuchAlgorithmException e) {
				// Ignore.
			}
		}

		return result;
	}
	
	public String getUserAgent() {
		if (userAgent == null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			userAgent = prefs.getString(PREFS_USER_AGENT, null);
			if (userAgent == null) {
				// Either setUserAgent must have run in this process or a value saved by an earlier
				// run must exist. Otherwise every caller, including tracking hits, fails.
				throw new RuntimeException("No User-Agent set in AdManager. Create a WebView in whatever loading screen activity you have, and use it to set the user agent.");
			}
		}
		return userAgent;
	}
	
	public void setUserAgent(WebView w) {
		userAgent = w.getSettings().getUserAgentString();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(PREFS_USER_AGENT, userAgent);
		// commit writes synchronously, so the value is on disk before this returns.
		edit.commit();
	}
	
	public void setOnAdClickListener(OnAdClickListener listen) {
		// The listener is held weakly, so the caller must keep its own strong reference or clicks
		// stop being reported.
		clickListener = new WeakReference<OnAdClickListener>(listen);
	}
	
	/**
	 * Check if the configured reachability host can be reached.
	 * @return a boolean.
	 */
	public boolean areAdsAvailable() {
		boolean ret = false;
		try {
			// This blocks for the DNS lookup plus up to 1000 ms. An unknown host, an I/O failure or
			// a missing ReachabilityHost reports false.
			ret = InetAddress.getByName(config.get("ReachabilityHost").toString()).isReachable(1000);
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		} catch (NullPointerException e) {
		}
		return ret;
	}
	
	/**
	 * Check if ads are or are not enabled; enabled when the setting is missing.
	 * @return a boolean.
	 */
	public boolean areAdsEnabled() {
		boolean ret = true;
		try {
			// Only the exact, case-sensitive "YES" disables nothing. Any other value turns ads
			// off, while a missing entry leaves them on because the exception is swallowed.
			ret = config.get("AdsEnabled").toString().compareTo("YES") == 0;
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * Interrogates the configuration whether the current application should use location.
	 * @return boolean
	 */
	public boolean useLocation() {
		boolean ret = false;
		try {
			// A missing entry, or any value other than the exact "YES", means false.
			ret = config.get("UseLocation").toString().compareTo("YES") == 0;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void registerAd(Initable button) {
		currentAds.add(button);
	}
	
	public void unregisterAd(Initable button){
		currentAds.remove(button);
	}
	
	public void initCurrentAds(String sectionName) {
		Log.d("AdManager", "initing current ads");
		Initable tmp;
		// The size is read once, so ads registered while the loop runs are not initialised in this
		// pass.
		int max = currentAds.size();
		for (int i = 0; i < max; i++) {
			tmp = currentAds.get(i);
			tmp.setSectionName(sectionName);
			tmp.init();
		}
	}
	
	public void resetCurrentAds() {
		// A new Vector replaces the old one rather than clearing it, so code still holding the old
		// vector keeps its contents.
		currentAds = new Vector<Initable>();
	}
	
	/**
	 * Get configuration for the current ad type.
	 * @param adType
	 * 			- AdType for which to retrieve configuration data.
	 * @return the configuration or null.
	 */
	public HashMap configForSection(AdType adType) {
		 HashMap ret = null, tmp;
		 // AppLaunchInterstitial and None get the top-level map for their key without further
		 // lookup.
		 tmp = (HashMap)config.get(adType.key);
		 
		 if( adType == AdType.Banner )
		 {
		        // Banner prefers a top-level "Detail" entry and falls back to the
		        // BannerAdvertising map. ListBanner looks for "List" inside BannerAdvertising
		        // instead.
		        HashMap bannerConfig = (HashMap)AdManager.getInstance().getConfig().get( "Detail" );
		        if ( bannerConfig == null )
		        {
		            bannerConfig = (HashMap)AdManager.getInstance().getConfig().get( adType.key );
		        }
		        tmp = bannerConfig;
		 }
		 else if( adType == AdType.ListBanner )
		 {
		        HashMap listConfig = (HashMap)tmp.get( "List" );
		        if ( listConfig == null )
		        {
		            listConfig = (HashMap)AdManager.getInstance().getConfig().get( adType.key );
		        }
		        tmp = listConfig;
		 }
		 else if( adType == AdType.CustomImage) {
			 tmp = (HashMap)tmp.get("CustomImageAdSections");
		 }
		 else if( adType == AdType.Interstitial)
		 {
			 tmp = (HashMap)config.get(adType.key);
		 }
		 else if( adType == AdType.HomeScreen)
		 {
		     tmp = (HashMap)config.get( adType.key);
		     if (tmp == null) {
		       return null;
		     }
		     tmp = (HashMap)tmp.get( "HomeScreen" );
		     if (tmp == null ) {
		       return null;
		     }
		     Object o = tmp.get("openXUrl");
		     if (o != null) {
		         // This writes BaseUrl into the map held by the shared config, so every later
		         // caller sees the openXUrl value too.
		         tmp.put(BASE_SECTION_URL, o.toString()); //use open x instead
		     }
		 }
		 else if( adType == AdType.AppLaunchImage)
		 {
		     tmp = (HashMap)config.get( "AppLaunchArea" );
		     if (tmp == null) {
		       return null;
		     }
		     Object o  = tmp.get("openXUrl");
		     if (o != null) {
		         tmp.put(BASE_SECTION_URL, o.toString()); //use open x instead
		     }
		 }	
		 if (tmp != null) {
			 ret = tmp;
		 }
		 return ret;
	}
	
	public HashMap<?,?> configForSection(MoceanAdType adType) {
		return configForSection(adType, null);
	}
	
	public HashMap<?,?> configForSection(MoceanAdType adType, String section) {
		boolean enabled = false;
		HashMap ret = null;
		try {
			Object adsEnabled = config.get("AdsEnabled");
	        // A missing entry, a case-insensitive "true" or the "YES" that areAdsEnabled expects
	        // enables ads.
	        if (adsEnabled == null || Boolean.parseBoolean(adsEnabled.toString()) || "YES".equals(adsEnabled.toString())) {
	        	enabled = true;
	        }
	        if(enabled) {
				// The global Defaults map is cloned so the merges below don't write into the
				// shared config. Precedence is global defaults, then the type's Defaults, then the
				// section's overrides, with later keys winning.
				ret = (HashMap)((HashMap)config.get("Defaults")).clone();
				HashMap tmp = (HashMap)config.get(adType.key);
				HashMap defaults = (HashMap)tmp.get("Defaults");
				ret.putAll(defaults);
				if (section != null) {
					HashMap sectionConfig = (HashMap)tmp.get(section);
					if ( sectionConfig != null ) {
						ret.putAll(sectionConfig);
					}
				}
	        }
		} catch (Exception e) {
			Log.d(TAG, "Error getting Mocean ad config:", e);
		}
		return ret;
	}
	
	public boolean haveAdMobPublisherID(){
		 Object adMobId = config.get( "adMobPublisherId" );
		 return adMobId != null;
	}

	public void clearCarouselAdControllers()
	{
	}

	public int launchAdType()
	{
		return 0;
	}

	public void prepareAppLaunchVideo() {
	}
	
	public void showVideoAdForAppLaunch() {
	}
	
	private String getOpenXURL(AdViewController ad) {
	    return "";
	}
	
	public void recordFirstRunWithConversionServer(Context context, String packageName) {
			// A ConversionTracking entry overrides the built-in install URL.
			Object defaultURLObject = config.get("ConversionTracking");
			String defaultURL;
			if (defaultURLObject == null)
				defaultURL = DEFAULT_CONVERSION_TRACKER_INSTALL_URL;
			else
				defaultURL = defaultURLObject.toString();
			
			try {
				String bundleid = URLEncoder.encode(packageName, DEFAULT_ENCODING);
				String uid = getUdid();
				// The platform is "MANUFACTURER MODEL FINGERPRINT", URL-encoded, so its spaces
				// become '+'. The hashed device id is hex and needs no encoding.
				String platform = URLEncoder.encode(String.format("%s %s %s", 
						Build.MANUFACTURER,
						Build.MODEL,
						Build.FINGERPRINT
				), DEFAULT_ENCODING);
				
				String sUrl = String.format("app_code=%s&deviceid=%s&platform=%s", bundleid,uid,platform);
				sUrl = defaultURL + "?" + sUrl;
				
				Log.d(TAG, "Recording first run, url:" + sUrl);
				hitTrackingURL(sUrl);
			} catch (IOException e) {}
	}
	
	/*
	 * Here we create a 'hit tracker' which will hit any 3rd party tracking in the background without affecting the operation of the app 
	 */
	@Override
	public void hitTrackingURL(String url) {
		HitTrackerTask task = new HitTrackerTask(url, this);
		runningTasks.add(task);		//keep a reference while the task runs
		// AsyncTask.execute must be called on the UI thread, and onPostExecute removes the task
		// from runningTasks on that thread.
		task.execute();
	}
	
	protected class HitTrackerTask extends AsyncTask<Void, Void, Void> {
		private String url;
		/**
		 * Held weakly, but the manager is the static singleton, so it stays reachable while the
		 * task runs.
		 */
		private WeakReference<AdManager> ref;
		
		public HitTrackerTask(String url, AdManager adManager) {
			this.url = url;
			ref = new WeakReference<AdManager>(adManager);
		}
		
		@Override
		protected Void doInBackground(Void... args) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(url);
				// If no user agent is available, getUserAgent throws; the exception is logged and
				// no request is sent.
				post.setHeader("User-Agent", ref.get().getUserAgent());
				HttpResponse resp = client.execute(post);
				Log.d(TAG, "Tracking hit, url:" + url + " response:" + resp.toString());
			} catch (Exception ex) {
				Log.d(TAG, "Problem hitting thrid-party tracker:", ex);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) { }
		
		@Override
		protected void onPostExecute(Void result) { 
			ref.get().runningTasks.remove(this);
		}
	}
	
	private HashMap callOpenXForAdAvailabilitySynch(String section, AdType adType) {
		return null;
	}

	public void swapInterstitialForBanner(ViewGroup parent, BannerAdView a) {
		parent.removeView(a);

		InterstitialAdView newAd = new InterstitialAdView(a.getContext());
		newAd.setLayoutParams(a.getLayoutParams());
		// The replacement takes the old view's id and layout params, so layout rules referring to
		// that id still resolve. addView appends it at the end of the parent rather than at the
		// old position.
		newAd.setId(a.getId());
		parent.addView(newAd);
		unregisterAd(a);
	}

	public void swapInterstitialForBanner(ViewGroup parent, com.renravel.adslib.mocean.BannerAdView a) {
		parent.removeView(a);

		ExpandableAdView newAd = new ExpandableAdView(a.getContext());
		newAd.setLayoutParams(a.getLayoutParams());
		newAd.setId(a.getId());
		parent.addView(newAd);
		unregisterAd(a);
	}

	public void getNewBannerAd(ViewGroup parent, AdView a, String zone) {
		try {
			parent.removeView(a);

			BannerAdView newAd = new BannerAdView(a.getContext());
			try {
				ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) a.getLayoutParams();
				// This zeroes the margin on the same params object the removed view used.
				l.topMargin = 0;
				newAd.setLayoutParams(l);
			} catch (Exception e) {
				// Params that are not MarginLayoutParams are copied unchanged.
				newAd.setLayoutParams(a.getLayoutParams());
			}
			newAd.setId(a.getId());
			parent.addView(newAd);
			unregisterAd(a);
			// Every registered ad is re-initialised with this zone, not only the new banner.
			initCurrentAds(zone);
		} catch (Exception e) {
			Log.d(TAG, "Exception trying to get new ad:", e);
		}
	}

	public void getNewBannerAd(ViewGroup parent,
			MoceanAdView a, String zone) {
		try {
			parent.removeView(a);

			com.renravel.adslib.mocean.BannerAdView newAd = new com.renravel.adslib.mocean.BannerAdView(a.getContext());
			try {
				ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams) a.getLayoutParams();
				l.topMargin = 0;
				newAd.setLayoutParams(l);
			} catch (Exception e) {
				newAd.setLayoutParams(a.getLayoutParams());
			}
			newAd.setId(a.getId());
			parent.addView(newAd);
			unregisterAd(a);
			initCurrentAds(zone);
		} catch (Exception e) {
			Log.d(TAG, "Exception trying to get new ad:", e);
		}
	}
	
	protected void registerAdClick(ClickThruType t) {
		try {
			// A listener that was never set or has been collected throws here, and the click is
			// silently dropped.
			clickListener.get().onAdClick(t);
		} catch (Exception ex) {
			// ignore
		}
	}
	
	public interface OnAdClickListener {
		public void onAdClick(ClickThruType type);
	}
	
	
}
