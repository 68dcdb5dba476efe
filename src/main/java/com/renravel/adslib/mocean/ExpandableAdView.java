/*
 * Reuses the banner's fit-to-content measuring and layout, and changes only the ad type it asks
 * for, to expandable.
 */
package com.renravel.adslib.mocean;

import android.content.Context;

import com.renravel.adslib.AdManager;

/**
 * Expandable ad, shown in a banner's place.
 */
public class ExpandableAdView extends BannerAdView {

	public ExpandableAdView(Context context) {
		super(context);
	}

	@Override
	protected AdManager.MoceanAdType getAdType() {
		return AdManager.MoceanAdType.ExpandableAdType;
	}
}
