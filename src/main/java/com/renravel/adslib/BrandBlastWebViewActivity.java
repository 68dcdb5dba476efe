/*
 * Opens the click URL in a WebView with JavaScript enabled. The back and forward buttons step
 * through that WebView's own history, and a click on any other view closes the screen.
 */
package com.renravel.adslib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app web viewer for ad clicks: shows the "Click_Url" extra, with back and forward buttons
 * when "Is_Navigable" is set, and a close button.
 */
public class BrandBlastWebViewActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brandblast);

		webView = (WebView) findViewById(R.id.brandblastwebview);
		// Keeps the ad's links inside this viewer.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// If the intent has no Click_Url extra, getStringExtra returns null, and that null is what
		// loadUrl receives.
		webView.loadUrl(getIntent().getStringExtra("Click_Url"));

		// Both navigation buttons share one visibility. An absent or false Is_Navigable hides them
		// with GONE, so they take no room in the layout.
		int navigation = getIntent().getBooleanExtra("Is_Navigable", false) ? View.VISIBLE : View.GONE;
		findViewById(R.id.bb_back_button).setVisibility(navigation);
		findViewById(R.id.bb_forward_button).setVisibility(navigation);
		findViewById(R.id.bb_back_button).setOnClickListener(this);
		findViewById(R.id.bb_forward_button).setOnClickListener(this);
		// All three buttons share this one listener, which tells them apart by view id in onClick.
		findViewById(R.id.bb_close_button).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.bb_back_button) {
			webView.goBack();
		} else if (v.getId() == R.id.bb_forward_button) {
			webView.goForward();
		} else {
			finish();
		}
	}
}
