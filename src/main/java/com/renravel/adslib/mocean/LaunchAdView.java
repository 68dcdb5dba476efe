/*
 * Both load success and load error end in onAdDone. onAdDone marks done and fires the listener
 * once, clearing it first. A listener set after done is called straight away.
 */
package com.renravel.adslib.mocean;

import android.content.Context;
import android.util.AttributeSet;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.ILaunchAd;

/**
 * The loading screen's ad. Its listener is called once, when the ad has shown or failed,
 * at once if that happened before the listener was set.
 */
public class LaunchAdView extends BannerAdView implements ILaunchAd {

	// No initialisers: setup in the super constructor may already report the ad as done.
	private boolean done;
	private OnLaunchAdCompleteListener listener;

	public LaunchAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AdManager.MoceanAdType getAdType() {
		return AdManager.MoceanAdType.LoadingAdType;
	}

	public void setOnLaunchAdCompleteListener(OnLaunchAdCompleteListener l) {
		listener = l;
		if (done) {
			onAdDone();
		}
	}

	@Override
	protected void onAdLoadSuccess() {
		onAdDone();
	}

	@Override
	protected void onAdLoadError(String errorMessage) {
		onAdDone();
	}

	private void onAdDone() {
		// done never goes back to false, so every listener set after this is called immediately
		// too.
		done = true;
		if (listener != null) {
			OnLaunchAdCompleteListener l = listener;
			// The listener is cleared before the call, so a second load result or a re-entrant set
			// cannot fire the same listener twice.
			listener = null;
			l.onLaunchAdComplete();
		}
	}
}
