/*
 * Starts BrandBlastWebViewActivity through Robolectric with a landing URL and the Is_Navigable
 * flag. It checks the first load, which buttons are shown, the back and forward calls, and that
 * close finishes the activity.
 */
package com.renravel.adslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandBlastWebViewActivityTest {

	private BrandBlastWebViewActivity open(boolean navigable) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandBlastWebViewActivity.class)
				.putExtra("Click_Url", "http://ads.example/land").putExtra("Is_Navigable", navigable);
		// setup() takes the activity through create, start and resume, so its views and its first
		// load are in place before the checks.
		return Robolectric.buildActivity(BrandBlastWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void navigableViewerWalksHistoryAndCloses() {
		BrandBlastWebViewActivity activity = open(true);
		WebView web = (WebView) activity.findViewById(R.id.brandblastwebview);
		assertEquals("http://ads.example/land", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bb_back_button).getVisibility());

		// Two history entries are pushed before the clicks, and the shadow then counts exactly one
		// goBack call and one goForward call.
		shadowOf(web).pushEntryToHistory("http://ads.example/land");
		shadowOf(web).pushEntryToHistory("http://ads.example/next");
		activity.findViewById(R.id.bb_back_button).performClick();
		activity.findViewById(R.id.bb_forward_button).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());

		activity.findViewById(R.id.bb_close_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void notNavigableViewerHidesBackAndForward() {
		BrandBlastWebViewActivity activity = open(false);
		// Without navigation only the close button stays shown.
		assertEquals(View.GONE, activity.findViewById(R.id.bb_back_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bb_forward_button).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bb_close_button).getVisibility());
	}
}
