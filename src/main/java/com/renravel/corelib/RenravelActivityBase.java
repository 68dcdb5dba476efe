/*
 * onCreate takes one of two paths. With a loaded config, or on the loading screen, it resets
 * AdManager's current ads and runs onSuccessfulCreate. Otherwise it opens LOADING_CLASS and
 * finishes. onResume then inits the current ads for adSectionName.
 */
package com.renravel.corelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renravel.adslib.AdManager;

/**
 * Base of every screen. A screen created before the config is loaded (the app was restarted on a
 * later screen) goes to LOADING_CLASS instead; the loading screen itself always creates. Screens
 * set sectionName for metrics and adSectionName for their ads.
 */
public class RenravelActivityBase extends Activity
{
	/**
	 * It is passed straight to the Intent, so it must be assigned before any screen can be created
	 * without a config.
	 */
	public static Class<?> LOADING_CLASS;

	/**
	 * adSectionName is handed to AdManager unchanged on each resume, null included if the subclass
	 * never set it.
	 */
	protected String sectionName, adSectionName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (this instanceof LoadingScreenActivityBase || ConfigManager.getInstance().getConfig() != null)
		{
			// The ads of the screens before are dropped; this screen's layout registers its own.
			AdManager.getInstance().resetCurrentAds();
			onSuccessfulCreate(savedInstanceState);
		}
		else
		{
			startActivity(new Intent(this, LOADING_CLASS));
			// Finished so that leaving the loading screen never returns to this screen, which was
			// never set up.
			finish();
		}
	}

	/**
	 * The screen's setup, run from onCreate once the config is there.
	 */
	protected void onSuccessfulCreate(Bundle savedInstanceState)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so coming back to a screen sets its ads up again.
		AdManager.getInstance().initCurrentAds(adSectionName);
	}
}
