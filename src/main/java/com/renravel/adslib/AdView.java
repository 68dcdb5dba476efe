/*
 * It adds no behaviour of its own: both constructors pass straight to the Mocean banner, so it
 * sizes and lays out exactly like one.
 */
package com.renravel.adslib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An app ad view: a Mocean banner that registers itself and is initialised per section.
 */
public class AdView extends com.renravel.adslib.mocean.BannerAdView {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
