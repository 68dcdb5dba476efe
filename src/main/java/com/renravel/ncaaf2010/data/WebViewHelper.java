/*
 * Connects the app's WebViews to the rest of the app through one shared instance. initWebView
 * gives a view a client whose page events fan out to the registered listeners and whose link loads
 * pass through overrideUrl. There, report URLs become onPageQuery calls and other links may become
 * started activities. The helper remembers one WebView at a time, replaced by initWebView, loadUrl
 * and each report, and sendToPage writes only to that view. getUrlKeyValues lets a listener turn a
 * report query into a map.
 */
package com.renravel.ncaaf2010.data;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.renravel.adslib.webplayer.WebPlayerWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one helper between the app and its web pages. A page reports to the app by loading a URL
 * starting with {@link #PAGE_REPORT_PREFIX}, e.g. "renravel://report?title=Top%2025&metric=/polls";
 * each OnPageActionListener then gets the part after '?'. Any other link goes to the
 * URLOverrideHandler and the Intent it returns is started. sendToPage(key, value) runs
 * fromClient({"key": value}) in the page.
 */
public class WebViewHelper {
	private static final String TAG = "WebViewHelper";

	/** How every page report URL begins. */
	public static final String PAGE_REPORT_PREFIX = "renravel://";

	/** Gives the Intent that opens a link, or null to let the page load it. */
	public interface URLOverrideHandler {
		Intent overrideURL(String url);
	}

	/** Hears the page events and the page reports. */
	public interface OnPageActionListener extends com.renravel.adslib.webplayer.OnPageActionListener {
		void onPageQuery(WebView view, String query);
	}

	/**
	 * Created on the first getInstance call and shared by every initWebView call, so the listeners
	 * and the remembered view are global to the process.
	 */
	private static WebViewHelper instance;

	/**
	 * Listeners are told in the order they were added; a listener added twice hears each event
	 * twice, and one remove call takes out one copy.
	 */
	private final List<OnPageActionListener> listeners = new ArrayList<OnPageActionListener>();
	private URLOverrideHandler urlOverrideHandler;
	/** The page sendToPage talks to: the one set up, loaded or reporting last. */
	private WebView webView;

	/**
	 * Handed to every WebPlayerWebViewClient as its one listener, and passes each event on
	 * unchanged to all registered listeners.
	 */
	private final com.renravel.adslib.webplayer.OnPageActionListener pageEvents = new com.renravel.adslib.webplayer.OnPageActionListener() {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			for (OnPageActionListener listener : listeners) {
				listener.onPageStarted(view, url, favicon);
			}
		}

		public void onPageFinished(WebView view, String url) {
			for (OnPageActionListener listener : listeners) {
				listener.onPageFinished(view, url);
			}
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			for (OnPageActionListener listener : listeners) {
				listener.onReceivedError(view, errorCode, description, failingUrl);
			}
		}
	};

	public static synchronized WebViewHelper getInstance() {
		if (instance == null) {
			instance = new WebViewHelper();
		}
		return instance;
	}

	/**
	 * Turns on scripts and sets a WebPlayerWebViewClient whose page events, reports and links reach
	 * the helper.
	 */
	public static void initWebView(WebView webView) {
		final WebViewHelper helper = getInstance();
		webView.getSettings().setJavaScriptEnabled(true);
		WebPlayerWebViewClient client = new WebPlayerWebViewClient(webView) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The parent client gets the first say and the helper decides only when it
				// declines; true stops the WebView from loading the URL itself.
				return super.shouldOverrideUrlLoading(view, url) || helper.overrideUrl(view, url);
			}
		};
		client.setOnPageActionListener(helper.pageEvents);
		webView.setWebViewClient(client);
		helper.webView = webView;
	}

	private boolean overrideUrl(WebView view, String url) {
		if (url.startsWith(PAGE_REPORT_PREFIX)) {
			webView = view;
			// Everything after the first '?' is the query, and a report with no '?' gives the
			// empty string, so listeners never get a null query.
			String query = url.indexOf('?') < 0 ? "" : url.substring(url.indexOf('?') + 1);
			for (OnPageActionListener listener : listeners) {
				listener.onPageQuery(view, query);
			}
			return true;
		}
		// With no handler, or a handler that returns null, the link is left for the WebView to
		// load.
		Intent intent = urlOverrideHandler == null ? null : urlOverrideHandler.overrideURL(url);
		if (intent == null) {
			return false;
		}
		try {
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "Nothing opens " + url, e);
		}
		return true;
	}

	public void setURLOverrideHandler(URLOverrideHandler handler) {
		urlOverrideHandler = handler;
	}

	public void addOnPageActionListener(OnPageActionListener listener) {
		listeners.add(listener);
	}

	public void removeOnPageActionListener(OnPageActionListener listener) {
		listeners.remove(listener);
	}

	public void loadUrl(WebView view, String url) {
		webView = view;
		view.loadUrl(url);
	}

	/**
	 * Hands the value to the page's script: runs fromClient({"key": value}) in the page.
	 */
	public void sendToPage(String key, Object value) {
		try {
			// JSONObject serialises the pair, so a string value arrives quoted and escaped;
			// sendToPage("score", 7) runs javascript:fromClient({"score":7}).
			webView.loadUrl("javascript:fromClient(" + new JSONObject().put(key, value) + ")");
		} catch (JSONException e) {
			Log.e(TAG, "Could not send " + key + " to the page", e);
		}
	}

	/**
	 * @param url a URL, or just its query
	 * @return the URL-decoded key/value pairs of the query
	 */
	public static HashMap<String, String> getUrlKeyValues(String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Without a '?', indexOf gives -1, so the whole string is read as the query. For
		// "a?x=1&y=&=z&w" the map is {x=1, y=}: "=z" has an empty key and "w" has no '=', so both
		// are skipped. A repeated key keeps its last value.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				map.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
			}
		}
		return map;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always provides UTF-8, so this branch only keeps the raw text.
			return text;
		}
	}
}
