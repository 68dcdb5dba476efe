/*
 * A WebViewClient that, after every page finishes, pushes a device-info script and resets the web
 * queue through ClientToWebRequest, then forwards page start, finish and error callbacks to an
 * optional listener. Link loads are intercepted: file URLs are loaded in the same WebView, and
 * other URLs are checked against the route list, where the first matching route whose intent
 * starts an activity handles the load.
 */
package com.renravel.adslib.webplayer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebPlayerWebViewClient extends WebViewClient {

	private static final String TAG = "WebHelper:WebPlayerWebViewClient";
	private WebView mWebView;
	private List<Route> mRoutes;
	private OnPageActionListener mOnPageActionListener;

	/**
	 * 
	 * @param webView
	 *            The WebView to which this WebViewClient is attached
	 */
	public WebPlayerWebViewClient(WebView webView) {
		mWebView = webView;
		// Starts with an empty route list, so until setRoutes is called only file URLs are
		// intercepted.
		mRoutes = new ArrayList<Route>();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.d(TAG, "onPageFinished: " + url);
		String deviceInfo = "DeviceInfo = { available : true };";
		ClientToWebRequest.sendDeviceInfo(mWebView, deviceInfo);
		ClientToWebRequest.resetWebQueue(mWebView);
		Log.i(TAG, "WebView dimension: " + mWebView.getWidth() + "x" + mWebView.getHeight()
				+ " pixels");
		if (mOnPageActionListener != null) {
			mOnPageActionListener.onPageFinished(view, url);
		}
		
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d(TAG, "onPageStarted: " + url);
		if (mOnPageActionListener != null) {
			mOnPageActionListener.onPageStarted(view, url, favicon);
		}
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.d(TAG, "onReceivedError: " + failingUrl);
		if (mOnPageActionListener != null) {
			mOnPageActionListener.onReceivedError(view, errorCode, description, failingUrl);
		}
		
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;
		// Loaded directly and reported as handled, so the WebView does not load it a second time.
		if (url.startsWith("file://")) {
			mWebView.loadUrl(url);
			handled = true;
		} else if (mRoutes != null) {
			for (Route route : mRoutes) {
				if (route.matchesScheme(url)) {
					// If no activity can take the intent, the error is logged and the loop tries
					// the next matching route; if none succeeds, false is returned and the WebView
					// loads the URL itself.
					try {
						Intent intent = route.getIntent(url);
						mWebView.getContext().startActivity(intent);
						handled = true;
						break;
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Error executing route for url" + url, e);
					}
				}
			}
		}
		return handled;
	}

	/**
	 * Used to deal with the low level callbacks from the platform corresponding
	 * to HTTP events
	 */
	public OnPageActionListener getOnPageActionListener() {
		return mOnPageActionListener;
	}

	/**
	 * Used to deal with the low level callbacks from the platform corresponding
	 * to HTTP events
	 * 
	 */
	public void setOnPageActionListener(OnPageActionListener onPageActionListener) {
		this.mOnPageActionListener = onPageActionListener;
	}

	public void setRoutes(List<Route> routes) {
		mRoutes = routes;
	}

	public List<Route> getRoutes() {
		return mRoutes;
	}

}
