/*
 * A singleton whose recordView writes each view name at info level; nothing is stored or sent
 * anywhere.
 */
package com.renravel.corelib;

import android.util.Log;

/**
 * Records the views the user sees. There is no analytics service, so each view goes to the log
 * under the tag "Metrics".
 */
public class Metrics
{
	private static final String TAG = "Metrics";
	private static final Metrics instance = new Metrics();

	public static Metrics getInstance()
	{
		return instance;
	}

	public void recordView(String view)
	{
		Log.i(TAG, view);
	}
}
