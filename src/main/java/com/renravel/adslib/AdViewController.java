package com.renravel.adslib;

/**
 * Controller of an ad; only named as a parameter type.
 */
public class AdViewController {
}
