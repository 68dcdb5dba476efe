/*
 * A singleton that keeps a set of section names. swapInterstitialForSection has AdManager swap an
 * interstitial in when the name is new, and otherwise sets the banner up for that section. reset
 * empties the set.
 */
package com.renravel.corelib;

import android.widget.RelativeLayout;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.BannerAdView;

import java.util.HashSet;

/**
 * Shows an interstitial in place of the banner on each section's first visit since the last reset.
 */
public class AdDisplayLogic {

	private static AdDisplayLogic instance;

	private HashSet<String> visitedSections = new HashSet<String>();

	public static synchronized AdDisplayLogic getInstance() {
		if (instance == null) {
			instance = new AdDisplayLogic();
		}
		return instance;
	}

	/**
	 * Forgets the visited sections (called from a timer thread, hence synchronized).
	 */
	public synchronized void reset() {
		visitedSections.clear();
	}

	public synchronized void swapInterstitialForSection(RelativeLayout parent, BannerAdView banner, String section) {
		// add returns true only for a name not yet in the set. Visiting "scores" twice therefore
		// swaps on the first visit and inits the banner on the second.
		if (visitedSections.add(section)) {
			AdManager.getInstance().swapInterstitialForBanner(parent, banner);
		} else {
			banner.setSectionName(section);
			banner.init();
		}
	}
}
