/*
 * A single static slot shared by the whole process; it stays null until some code assigns it.
 */
package com.renravel.adslib;

/**
 * Holds the ad manager that ad views register with.
 */
public class AdManagerAbstractor {
	public static IAdManager manager;
}
