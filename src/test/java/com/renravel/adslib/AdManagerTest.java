/*
 * Checks AdManager against a config map built in each test and against a local HTTP server that
 * records every request it gets. setUp points AdManager's static context at the test application
 * and starts the server, and the tests read the recorded requests from a queue. The tests cover
 * how the per-type and per-section config maps are picked and merged, the ads-enabled switch, the
 * tracking and first-run requests, and the fallback for the device id.
 */
package com.renravel.adslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.renravel.adslib.utilities.DeviceUuidFactory;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private Application app;
	private HttpServer server;
	private final BlockingQueue<String> hits = new LinkedBlockingQueue<String>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Set by reflection so that AdManager works with the Robolectric application.
		ReflectionHelpers.setStaticField(AdManager.class, "context", app);
		// Port 0 lets the system pick a free port, and serverUrl reads the real port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Each request is recorded as its method, User-Agent and raw query separated by
			// spaces, e.g. "POST <agent> ad=7".
			hits.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent")
					+ " " + exchange.getRequestURI().getRawQuery());
			// Status 200 with a length of -1 sends no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String serverUrl(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Reads the arguments as key, value, key, value: map("a", 1, "b", 2) gives {a=1, b=2}, and an
	 * odd count fails on the missing value.
	 */
	static HashMap<String, Object> map(Object... keysAndValues) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static String md5(String s) throws Exception {
		// BigInteger(1, ...) treats the digest as positive and %032x pads it to 32 lowercase hex
		// digits, so leading zero bytes are kept.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
	}

	@Test
	public void moceanConfigMergesDefaultsTypeAndSection() {
		AdManager.setConfig(map("Defaults", map("SiteId", "1", "ZoneId", "2", "OfflineAdImage", "offline"),
				"BannerAdType", map("Defaults", map("ZoneId", "3"), "scores", map("ZoneId", "4"))));
		// Merging applies the global Defaults, then the type's Defaults, then the section's map.
		// ZoneId goes 2, then 3, then 4 for "scores", while a section with no map of its own, such
		// as "news", keeps 3.
		HashMap<?, ?> plain = AdManager.getInstance().configForSection(AdManager.MoceanAdType.BannerAdType);
		assertEquals(map("SiteId", "1", "ZoneId", "3", "OfflineAdImage", "offline"), plain);
		assertEquals("4", AdManager.getInstance().configForSection(AdManager.MoceanAdType.BannerAdType, "scores").get("ZoneId"));
		assertEquals("3", AdManager.getInstance().configForSection(AdManager.MoceanAdType.BannerAdType, "news").get("ZoneId"));
		// the shared global defaults are left as they were
		assertEquals("2", ((HashMap<?, ?>) AdManager.getConfig().get("Defaults")).get("ZoneId"));
	}

	@Test
	public void moceanConfigFollowsAdsEnabled() {
		AdManager.setConfig(map("AdsEnabled", "false", "Defaults", map(), "BannerAdType", map("Defaults", map())));
		// "false" turns ads off, so no config comes back; later the string "YES" counts as on.
		assertNull(AdManager.getInstance().configForSection(AdManager.MoceanAdType.BannerAdType));
		AdManager.getConfig().put("AdsEnabled", "YES");
		assertTrue(AdManager.getInstance().areAdsEnabled());
		assertNotNull(AdManager.getInstance().configForSection(AdManager.MoceanAdType.BannerAdType));
	}

	@Test
	public void configForEachAdType() {
		HashMap<String, Object> list = map("ZoneId", "list"), banner = map("List", list), custom = map("c", "1"),
				home = map("openXUrl", "http://openx.example/home"), image = map("HomeScreen", home, "CustomImageAdSections", custom),
				launch = map("openXUrl", "http://openx.example/launch"), carousel = map(), detail = map();
		AdManager.setConfig(map("BannerAdvertising", banner, "ImageAdvertising", image, "AppLaunchArea", launch,
				"CarouselAdvertising", carousel));
		AdManager m = AdManager.getInstance();
		// Each type reads its own part of the config and gets back the very map that was put in.
		assertSame(banner, m.configForSection(AdManager.AdType.Banner));
		// ListBanner reads the "List" map inside the banner config.
		assertSame(list, m.configForSection(AdManager.AdType.ListBanner));
		assertSame(custom, m.configForSection(AdManager.AdType.CustomImage));
		assertSame(image, m.configForSection(AdManager.AdType.Interstitial));
		assertSame(carousel, m.configForSection(AdManager.AdType.Carousel));
		assertSame(launch, m.configForSection(AdManager.AdType.AppLaunchInterstitial));
		assertNull(m.configForSection(AdManager.AdType.None));
		assertSame(home, m.configForSection(AdManager.AdType.HomeScreen));
		// For HomeScreen and AppLaunchImage the openXUrl is also copied into BaseUrl on that same
		// map.
		assertEquals("http://openx.example/home", home.get("BaseUrl"));
		assertSame(launch, m.configForSection(AdManager.AdType.AppLaunchImage));
		assertEquals("http://openx.example/launch", launch.get("BaseUrl"));

		// With "List" removed, ListBanner falls back to the banner map. A top-level "Detail" map
		// takes over Banner, and a missing HomeScreen or AppLaunchArea gives null.
		banner.remove("List");
		AdManager.getConfig().put("Detail", detail);
		assertSame(detail, m.configForSection(AdManager.AdType.Banner));
		assertSame(banner, m.configForSection(AdManager.AdType.ListBanner));
		image.remove("HomeScreen");
		assertNull(m.configForSection(AdManager.AdType.HomeScreen));
		AdManager.getConfig().remove("AppLaunchArea");
		assertNull(m.configForSection(AdManager.AdType.AppLaunchImage));
	}

	@Test
	public void trackingHitPostsWithUserAgent() throws Exception {
		WebView webView = new WebView(app);
		AdManager.getInstance().setUserAgent(webView);
		AdManager.getInstance().hitTrackingURL(serverUrl("/track?ad=7"));
		// poll waits up to 10 seconds for the request and gives null if none came, which fails the
		// comparison.
		assertEquals("POST " + webView.getSettings().getUserAgentString() + " ad=7", hits.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void firstRunIsRecordedWithHashedDeviceId() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		AdManager.setConfig(map("ConversionTracking", serverUrl("/convert")));
		AdManager.getInstance().setUserAgent(new WebView(app));
		AdManager.getInstance().recordFirstRunWithConversionServer(app, "com.renravel.ncaaf2010");
		String hit = hits.poll(10, TimeUnit.SECONDS);
		// The User-Agent may hold spaces, so the query starts after the last space. It is cut at
		// "&platform=" so that only the app code and the MD5 of the device id are checked.
		assertEquals("app_code=com.renravel.ncaaf2010&deviceid=" + md5("356938035643809"),
				hit.substring(hit.lastIndexOf(' ') + 1, hit.indexOf("&platform=")));
	}

	@Test
	public void udidFallsBackToKeptDeviceUuid() throws Exception {
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		// With no MAC address the udid falls back to DeviceUuidFactory's id, hashed the same way,
		// and a second call must return the same value.
		shadowOf(noMac).setMacAddress(null);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(noMac);
		String udid = AdManager.getInstance().getUdid();
		assertEquals(md5(new DeviceUuidFactory(app).getDeviceUuid().toString()), udid);
		assertEquals(udid, AdManager.getInstance().getUdid());
	}
}
