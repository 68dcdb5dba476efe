/*
 * Lets ads register for section setup and report tracking URLs to be hit.
 */
package com.renravel.adslib;

/**
 * What ad views need from the ad manager.
 */
public interface IAdManager {
	public void registerAd(Initable ad);

	public void hitTrackingURL(String url);
}
