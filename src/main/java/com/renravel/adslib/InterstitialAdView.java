/*
 * It is the same as AdView except for the ad type it reports, which selects the expandable Mocean
 * ad.
 */
package com.renravel.adslib;

import android.content.Context;

/**
 * The ad that takes a banner's place on a section's first visit: an expandable ad.
 */
public class InterstitialAdView extends AdView {

	public InterstitialAdView(Context context) {
		super(context);
	}

	@Override
	protected AdManager.MoceanAdType getAdType() {
		return AdManager.MoceanAdType.ExpandableAdType;
	}
}
