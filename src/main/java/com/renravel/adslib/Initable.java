/*
 * Callers set the section name first and then call init, as AdDisplayLogic does.
 */
package com.renravel.adslib;

/**
 * An ad that is initialised for the section it is shown in.
 */
public interface Initable {
	public void setSectionName(String sectionName);

	public void init();
}
