/*
 * Exercises the Mocean banner and launch ad views against a shared AdManager config and a local
 * server that answers chosen paths with redirects. setUp gives the banner, expandable and loading
 * types the same site and zone ids and starts a blank activity whose started intents the tests
 * inspect. The tests cover where an ad click leads after redirects, how a banner is swapped when
 * the section changes, and how often a launch ad reports that it is complete.
 */
package com.renravel.adslib.mocean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.AdView;
import com.renravel.adslib.BrandBlastWebViewActivity;
import com.renravel.adslib.ILaunchAd;
import com.renravel.adslib.VideoActivity;
import com.renravel.corelib.LaunchTestSupport;
import com.renravel.ncaaf2010.R;
import com.renronia.adview.AdServerViewCore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoceanAdViewTest {

	private Activity activity;
	private HttpServer server;
	/**
	 * Counts calls to countCompletion; each test instance starts it at zero.
	 */
	private int launchAdCompletions;

	private static HashMap<String, Object> map(Object... keysAndValues) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	@Before
	public void setUp() throws Exception {
		HashMap<String, Object> ids = map("SiteId", "1", "ZoneId", "2");
		AdManager.setConfig(map("Defaults", ids, "BannerAdType", map("Defaults", ids),
				"ExpandableAdType", map("Defaults", ids), "LoadingAdType", map("Defaults", ids)));
		AdManager.getInstance().resetCurrentAds();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// redirects: /click -> /hop -> zzvideo, /bb -> zzbrandblast, /ext -> zzbrowser, /web -> /page (no redirect)
		final HashMap<String, Object> redirects = map("/click", "/hop", "/hop", "zzvideo://media.example/clip.mp4",
				"/bb", "zzbrandblast://ads.example/land", "/ext", "zzbrowser://ads.example/shop", "/web", "/page");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A mapped path answers 302 with a Location header; any other path answers 200 with no
			// body.
			Object location = redirects.get(exchange.getRequestURI().getPath());
			if (location != null) {
				exchange.getResponseHeaders().add("Location", location.toString());
			}
			exchange.sendResponseHeaders(location != null ? 302 : 200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Intent clickAd(MoceanAdView view, String path) throws Exception {
		// The click listener is private, so it is read by reflection and called as if the ad had
		// been tapped.
		AdServerViewCore.OnAdClickListener click = ReflectionHelpers.getField(view.ad, "onAdClickListener");
		click.click("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// The started activity may come after the click returns, so this tries up to 500 times,
		// about 5 seconds. Each try runs pending main-looper work and then looks for a started
		// activity.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started for " + path);
	}

	@Test
	public void adClickFollowsRedirectsToTheSchemesScreen() throws Exception {
		BannerAdView view = new BannerAdView(activity);

		// /click is redirected twice. The final scheme leads to VideoActivity, and the URL passed
		// on has the http scheme.
		Intent video = clickAd(view, "/click");
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://media.example/clip.mp4", video.getStringExtra("extraVideoUrl"));

		Intent brandBlast = clickAd(view, "/bb");
		assertEquals(BrandBlastWebViewActivity.class.getName(), brandBlast.getComponent().getClassName());
		assertEquals("http://ads.example/land", brandBlast.getStringExtra("Click_Url"));

		// A final 200 reply opens the in-app viewer on the last URL reached, with navigation
		// turned on.
		Intent web = clickAd(view, "/web");
		assertEquals(BrandBlastWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/page", web.getStringExtra("Click_Url"));
		assertTrue(web.getBooleanExtra("Is_Navigable", false));

		// The browser case comes wrapped in a chooser whose inner intent views the http URL.
		Intent chooser = clickAd(view, "/ext");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://ads.example/shop", browser.getDataString());
	}

	@Test
	public void bannerIsRenewedForEachSection() {
		View layout = LayoutInflater.from(activity).inflate(R.layout.web_layout, null);
		RelativeLayout parent = (RelativeLayout) layout.findViewById(R.id.web_layout);
		AdView old = (AdView) parent.findViewById(R.id.bannerAd);

		// Puts a new view for the given section in the parent under the same id, and the old view
		// is detached.
		AdManager.getInstance().getNewBannerAd(parent, old, "scores");

		MoceanAdView banner = (MoceanAdView) parent.findViewById(R.id.bannerAd);
		assertNotSame(old, banner);
		assertTrue(banner instanceof com.renravel.adslib.BannerAdView);
		assertNull(old.getParent());
		assertEquals("scores", banner.sectionName);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// the old banner is no longer registered, so it is not initialised for the next section
		AdManager.getInstance().initCurrentAds("news");
		assertEquals("news", banner.sectionName);
		assertNull(old.sectionName);
	}

	@Test
	public void adWithoutASectionIsStillAskedFor() {
		AdManager.getInstance().packageName = "com.renravel.ncaaf2010";
		// Built without a section and started at once; the ad request must go out anyway, which
		// the one "Error downloading ad" entry under the MoceanAdView tag shows.
		new BannerAdView(activity).init();
		assertEquals(1, LaunchTestSupport.logCount("MoceanAdView", "Error downloading ad"));
	}

	private final ILaunchAd.OnLaunchAdCompleteListener countCompletion = new ILaunchAd.OnLaunchAdCompleteListener() {
		public void onLaunchAdComplete() {
			launchAdCompletions++;
		}
	};

	@Test
	public void launchAdTellsOnceWhenItHasFailed() {
		View loading = LayoutInflater.from(activity).inflate(R.layout.loading, null);
		ILaunchAd launchAd = (ILaunchAd) loading.findViewById(R.id.launchAd);
		launchAd.setOnLaunchAdCompleteListener(countCompletion);
		assertEquals(0, launchAdCompletions);

		// as the loading screen's onResume does; the stand-in SDK has no ad server and fails
		AdManager.getInstance().initCurrentAds("Loading");
		// A second initCurrentAds call checks that the listener is told only once.
		AdManager.getInstance().initCurrentAds("Loading");
		assertEquals(1, launchAdCompletions);
	}

	@Test
	public void launchAdThatFailedBeforeTheListenerTellsAtOnce() {
		// With no config the launch ad fails while it is being built, so the listener is told as
		// soon as it is set.
		AdManager.setConfig(null);
		LaunchAdView launchAd = new LaunchAdView(activity, null);
		launchAd.setOnLaunchAdCompleteListener(countCompletion);
		assertEquals(1, launchAdCompletions);
		// Calling init after that failure must not report a second time.
		launchAd.init();
		assertEquals(1, launchAdCompletions);
	}
}
