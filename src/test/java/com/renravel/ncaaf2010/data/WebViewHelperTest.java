package com.renravel.ncaaf2010.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The helper's decoding and its listeners (page events and reports through the web player client). */
@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

	@Test
	public void getUrlKeyValuesDecodesUrlsAndQueries() {
		HashMap<String, String> url = WebViewHelper.getUrlKeyValues("http://h/p?title=Top%2025&who=a+b&link=http%3A%2F%2Fx%2F%3Fq%3D1");
		assertEquals("Top 25", url.get("title"));
		assertEquals("a b", url.get("who"));
		assertEquals("http://x/?q=1", url.get("link"));
		HashMap<String, String> query = WebViewHelper.getUrlKeyValues("filter=conference%3A%3Ac.acc&empty=");
		assertEquals("conference::c.acc", query.get("filter"));
		assertEquals("", query.get("empty"));
		assertEquals(2, query.size());
	}

	@Test
	public void pageEventsAndReportsReachTheListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView view = new WebView(activity);
		WebViewHelper.initWebView(view);
		final List<String> heard = new ArrayList<String>();
		WebViewHelper.OnPageActionListener listener = new WebViewHelper.OnPageActionListener() {
			public void onPageStarted(WebView v, String url, Bitmap favicon) {
				heard.add("started " + url);
			}

			public void onPageFinished(WebView v, String url) {
				heard.add("finished " + url);
			}

			public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
				heard.add("error " + description);
			}

			public void onPageQuery(WebView v, String query) {
				heard.add("query " + query);
			}
		};
		WebViewHelper.getInstance().addOnPageActionListener(listener);
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, "http://a/", null);
		client.onPageFinished(view, "http://a/");
		client.onReceivedError(view, -2, "lookup", "http://b/");
		assertTrue(client.shouldOverrideUrlLoading(view, "renravel://report?title=T&metric=/m"));
		WebViewHelper.getInstance().removeOnPageActionListener(listener);
		assertEquals("[started http://a/, finished http://a/, error lookup, query title=T&metric=/m]", heard.toString());
	}
}
