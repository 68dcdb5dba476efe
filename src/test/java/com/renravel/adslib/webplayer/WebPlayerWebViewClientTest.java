/*
 * Checks how WebPlayerWebViewClient treats URLs and page events by calling it directly on a
 * WebView whose loadUrl only appends each URL to a list and loads nothing. That list shows both
 * file loads done in place and the javascript: snippets the client injects. The activity's
 * Robolectric shadow captures any Intent the client starts. JUnit makes a new instance for each
 * test, so every test gets its own activity, view, client and list.
 */
package com.renravel.adslib.webplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Routes by scheme, file:// in place, device info after each page, events forwarded. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerWebViewClientTest {
	/**
	 * setup() runs the whole create/start/resume lifecycle, so the WebView has a live context and
	 * the shadow records started activities.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> loaded = new ArrayList<String>();
	/**
	 * Because loadUrl is overridden, nothing is fetched, and the order of recorded URLs is what
	 * the page-event test compares.
	 */
	private final WebView view = new WebView(activity) {
		@Override
		public void loadUrl(String url) {
			loaded.add(url);
		}
	};
	/**
	 * Built on the same view that the tests pass to each callback.
	 */
	private final WebPlayerWebViewClient client = new WebPlayerWebViewClient(view);

	@Test
	public void routesSendTheirSchemeToAnIntent() {
		client.setRoutes(Arrays.asList(new Route("market")));
		// The uppercase scheme still matches the "market" route, while "marketing" shares the
		// prefix but is a different scheme and is not overridden, so matching is on the whole
		// scheme and ignores case.
		assertTrue(client.shouldOverrideUrlLoading(view, "MARKET://details?id=app"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("MARKET://details?id=app", intent.getDataString());
		assertFalse(client.shouldOverrideUrlLoading(view, "marketing://x"));
	}

	@Test
	public void fileUrlsLoadInPlace() {
		// Returning true means the client handled the load itself by passing the URL to loadUrl,
		// which the recorded list confirms.
		assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/page.html"));
		assertEquals(Arrays.asList("file:///android_asset/page.html"), loaded);
	}

	@Test
	public void finishedPageGetsDeviceInfoThenTheListenerHears() {
		final List<String> events = new ArrayList<String>();
		client.setOnPageActionListener(new OnPageActionListener() {
			public void onPageStarted(WebView v, String url, Bitmap favicon) {
				events.add("started " + url);
			}

			public void onPageFinished(WebView v, String url) {
				// loaded.size() at this moment shows whether the device-info scripts went in
				// before the listener ran; the expected "after 2 scripts" proves they came first.
				events.add("finished " + url + " after " + loaded.size() + " scripts");
			}

			public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
				events.add("error " + failingUrl);
			}
		});
		client.onPageStarted(view, "http://a/", null);
		client.onPageFinished(view, "http://a/");
		client.onReceivedError(view, -2, "lookup", "http://b/");
		// Only onPageFinished injects scripts, since onPageStarted and onReceivedError leave the
		// list unchanged.
		assertEquals(Arrays.asList("javascript:DeviceInfo = { available : true };", "javascript:window.webQueue = [];"), loaded);
		assertEquals(Arrays.asList("started http://a/", "finished http://a/ after 2 scripts", "error http://b/"), events);
	}
}
