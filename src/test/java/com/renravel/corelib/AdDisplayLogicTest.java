/*
 * Checks that AdDisplayLogic puts an interstitial in the banner's place on the first visit to each
 * section and keeps the banner on later visits, until reset forgets the sections it has seen. A
 * small ad config is installed on AdManager first. Each visit inflates a fresh web layout, so
 * every swap works on a new banner.
 */
package com.renravel.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.BannerAdView;
import com.renravel.adslib.InterstitialAdView;
import com.renravel.ncaaf2010.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayLogicTest {

	/** Shows the web screen's layout for a section and returns the ad in the banner's place. */
	private View visit(String section) {
		// Each visit gets a fresh parent, so an interstitial swapped in earlier cannot carry over
		// into the next check.
		RelativeLayout parent = (RelativeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.web_layout, null);
		AdDisplayLogic.getInstance().swapInterstitialForSection(parent, (BannerAdView) parent.findViewById(R.id.bannerAd), section);
		// The ad is looked up again after the swap because the replacement takes over the banner's
		// id.
		return parent.findViewById(R.id.bannerAd);
	}

	@Test
	public void interstitialOncePerSectionUntilReset() {
		HashMap<String, Object> ids = new HashMap<String, Object>();
		ids.put("SiteId", "1");
		ids.put("ZoneId", "2");
		HashMap<String, Object> config = new HashMap<String, Object>();
		config.put("Defaults", ids);
		// BannerAdType gets a copy taken while the map holds only Defaults, so the config never
		// contains itself.
		config.put("BannerAdType", new HashMap<String, Object>(config));
		AdManager.setConfig(config);
		// AdDisplayLogic is a singleton, so sections seen by earlier tests must be cleared before
		// the first visit.
		AdDisplayLogic.getInstance().reset();

		assertTrue(visit("News") instanceof InterstitialAdView);
		assertTrue(visit("Scores") instanceof InterstitialAdView);
		// On a second visit to News the plain banner stays, marked with its section and left
		// visible.
		View banner = visit("News");
		assertSame(BannerAdView.class, banner.getClass());
		assertEquals("News", ReflectionHelpers.getField(banner, "sectionName"));
		assertEquals(View.VISIBLE, banner.getVisibility());

		AdDisplayLogic.getInstance().reset();
		assertTrue(visit("News") instanceof InterstitialAdView);
	}
}
