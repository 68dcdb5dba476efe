/*
 * Installs AdFitBehavior as currentBehavior, so measuring and layout go through it. The view takes
 * its first child's size, limited by the parent's measure specs, and stretches every child over
 * its full bounds.
 */
package com.renravel.adslib.mocean;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.renravel.adslib.AdManager;

/**
 * Banner ad: the ad is sized to its content within the space given and fills the view.
 * The other Mocean ad views extend it for their ad type and share its drawing behaviour.
 */
public class BannerAdView extends MoceanAdView {

	public BannerAdView(Context context) {
		// Delegates to the two-argument constructor so that this path also installs AdFitBehavior.
		this(context, null);
	}

	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentBehavior = new AdFitBehavior();
	}

	@Override
	protected void onSetup() {
	}

	@Override
	protected AdManager.MoceanAdType getAdType() {
		return AdManager.MoceanAdType.BannerAdType;
	}

	/**
	 * Measures the view around its ad and lays the ad over the whole view.
	 */
	protected class AdFitBehavior implements DrawingBehavior {
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			boolean hasAd = getChildCount() > 0;
			// resolveSize limits the wanted size by the spec: a 320x50 ad under an AT_MOST 300
			// width spec is measured 300 wide. With no child, the view asks for 0 by 0.
			setMeasuredDimension(resolveSize(hasAd ? getChildAt(0).getMeasuredWidth() : 0, widthMeasureSpec),
					resolveSize(hasAd ? getChildAt(0).getMeasuredHeight() : 0, heightMeasureSpec));
		}

		public void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				// Children are placed in local coordinates, so each one fills the view from its
				// top-left corner, including any child after the first.
				getChildAt(i).layout(0, 0, r - l, b - t);
			}
		}

		public void onDraw(Canvas canvas) {
		}
	}
}
