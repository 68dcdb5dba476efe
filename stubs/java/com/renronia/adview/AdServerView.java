// Stand-in for the outside ad SDK's ad view (not available here); there is no ad server.
package com.renronia.adview;

import android.content.Context;

import java.util.Hashtable;

/**
 * Stand-in: asked for an ad, it reports begin() and then error("no ad server").
 */
public class AdServerView extends AdServerViewCore {

	private OnAdDownload onAdDownload;
	private OnAdClickListener onAdClickListener;

	public AdServerView(Context context) {
		super(context);
	}

	public void setSite(int site) {
	}

	public void setZone(int zone) {
	}

	public void setOnAdDownload(OnAdDownload listener) {
		onAdDownload = listener;
	}

	public void setOnAdClickListener(OnAdClickListener listener) {
		onAdClickListener = listener;
	}

	public void setLocationDetection(boolean detect) {
	}

	/**
	 * Setting the request parameters asks for an ad.
	 */
	public void setCustomParameters(Hashtable<String, String> parameters) {
		// Only a download listener is ever called, and never with end(); the click listener stored
		// above is never invoked.
		if (onAdDownload != null) {
			onAdDownload.begin();
			onAdDownload.error("no ad server");
		}
	}

	public void setDefaultImage(int resource) {
	}

	public void setCarrier(String carrier) {
	}

	public void setKeywords(String keywords) {
	}
}
