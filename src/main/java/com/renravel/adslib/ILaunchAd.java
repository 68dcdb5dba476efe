/*
 * A loading-screen ad reports that it is finished through the single listener set here.
 */
package com.renravel.adslib;

/**
 * The ad shown on the loading screen; tells once when it has shown or failed.
 */
public interface ILaunchAd {
	void setOnLaunchAdCompleteListener(OnLaunchAdCompleteListener l);

	interface OnLaunchAdCompleteListener {
		void onLaunchAdComplete();
	}
}
