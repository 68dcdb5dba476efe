/*
 * A second level over AdView that only forwards its constructors, so it behaves exactly as an
 * AdView does.
 */
package com.renravel.adslib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner ad of a screen.
 */
public class BannerAdView extends AdView {

	public BannerAdView(Context context) {
		super(context);
	}

	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
