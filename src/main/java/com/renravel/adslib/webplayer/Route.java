/*
 * matchesScheme tests the URL's prefix without regard to case, and getIntent builds an ACTION_VIEW
 * intent for the whole URL.
 */
package com.renravel.adslib.webplayer;

import android.content.Intent;
import android.net.Uri;

/**
 * Sends the URLs of one scheme (e.g. "market") out of the web player as an Intent to view them.
 */
public class Route {

	private final String scheme;

	public Route(String scheme) {
		this.scheme = scheme;
	}

	public boolean matchesScheme(String url) {
		// It compares the scheme plus a colon, so for "market", MARKET:details matches but
		// marketplace:x does not.
		return url.regionMatches(true, 0, scheme + ":", 0, scheme.length() + 1);
	}

	public Intent getIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
