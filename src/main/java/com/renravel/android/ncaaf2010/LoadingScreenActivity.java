/*
 * Loading-screen activity for this app that adds nothing to LoadingActivity.
 */
package com.renravel.android.ncaaf2010;

import com.renravel.ncaaf2010.LoadingActivity;

public class LoadingScreenActivity extends LoadingActivity {

	public LoadingScreenActivity() {

	}
}
