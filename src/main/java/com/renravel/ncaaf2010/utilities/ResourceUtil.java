/*
 * Loads images either by reading a URL into a Drawable or by looking up a drawable resource by
 * name in the app's own package. Both report failure by giving nothing instead of throwing.
 */
package com.renravel.ncaaf2010.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images: from a URL, or by drawable name from the app package.
 */
public class ResourceUtil {
	private static final String TAG = "ResourceUtil";

	/**
	 * @return the image at the URL, or null when it can't be had
	 */
	public static Drawable loadImage(URL url) {
		InputStream in = null;
		try {
			in = url.openStream();
			return Drawable.createFromStream(in, url.toString());
		} catch (Exception e) {
			Log.w(TAG, "Could not load image " + url, e);
			return null;
		} finally {
			// The stream is closed whether decoding worked or not; a failed close is only logged.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Log.w(TAG, "Could not close image stream", e);
			}
		}
	}

	/**
	 * Shows the app's drawable of this name in the view, or nothing when there is none.
	 */
	public static void loadImageIntoView(String name, ImageView view) {
		Context context = view.getContext();
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name, and clearing the image then
		// stops the view from keeping its previous picture.
		if (id != 0) {
			view.setImageResource(id);
		} else {
			view.setImageDrawable(null);
		}
	}
}
