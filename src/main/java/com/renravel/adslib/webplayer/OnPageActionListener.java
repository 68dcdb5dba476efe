/*
 * Mirrors three WebViewClient callbacks with the same arguments: page start, page finish and load
 * error.
 */
package com.renravel.adslib.webplayer;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Hears the page events of a WebPlayerWebViewClient.
 */
public interface OnPageActionListener {
	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onPageFinished(WebView view, String url);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
