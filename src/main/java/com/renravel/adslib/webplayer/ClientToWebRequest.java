/*
 * Both helpers run JavaScript by loading a javascript: URL into the given WebView, so the script
 * acts on whatever page is currently shown.
 */
package com.renravel.adslib.webplayer;

import android.webkit.WebView;

/**
 * Scripts the client runs in the page.
 */
public class ClientToWebRequest {

	/**
	 * Runs the given device info script (e.g. "DeviceInfo = { available : true };") in the page.
	 */
	public static void sendDeviceInfo(WebView webView, String deviceInfo) {
		// deviceInfo is appended unchanged, so it must be complete script on its own.
		webView.loadUrl("javascript:" + deviceInfo);
	}

	/**
	 * Empties the page's queue of requests to the client, window.webQueue.
	 */
	public static void resetWebQueue(WebView webView) {
		webView.loadUrl("javascript:window.webQueue = [];");
	}
}
