/*
 * Run it with execute(uri). doInBackground makes at most MAX_REDIRECTS requests with automatic
 * redirects off, stepping to each Location header in turn. onPostExecute then hands the final Uri
 * to the listener on the UI thread.
 */
package com.renravel.adslib;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Follows a URL's HTTP redirects in the background and tells the listener the last URL reached:
 * the first one that is not http(s) or does not redirect.
 */
public class HttpRedirectResolver extends AsyncTask<Uri, Void, Uri> {

	private static final String TAG = "HttpRedirectResolver";
	private static final int MAX_REDIRECTS = 10;

	private OnRedirectListener listener;

	public void setOnRedirectListener(OnRedirectListener listener) {
		this.listener = listener;
	}

	@Override
	protected Uri doInBackground(Uri... uris) {
		Uri uri = uris[0];
		try {
			// The loop stops after ten requests even if the last reply would redirect again, and
			// the tenth target is returned unchecked. A URI whose scheme is not http or https,
			// such as market:, is never requested.
			for (int i = 0; i < MAX_REDIRECTS && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())); i++) {
				HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
				// Each hop must be seen one at a time, so the connection must not follow redirects
				// by itself.
				connection.setInstanceFollowRedirects(false);
				int code = connection.getResponseCode();
				String location = connection.getHeaderField("Location");
				connection.disconnect();
				if (code < 300 || code > 399 || location == null) {
					break;
				}
				uri = Uri.parse(URI.create(uri.toString()).resolve(location).toString());
			}
		} catch (Exception e) {
			// Any failure, whether network or bad Location syntax, ends the walk at the last URI
			// reached, and that URI is still returned.
			Log.d(TAG, "Stopped following redirects at " + uri, e);
		}
		return uri;
	}

	@Override
	protected void onPostExecute(Uri result) {
		if (listener != null) {
			listener.onRedirect(result);
		}
	}

	public interface OnRedirectListener {
		public void onRedirect(Uri url);
	}
}
