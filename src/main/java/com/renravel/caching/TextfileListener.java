/*
 * MediaCache calls these on the UI thread: progress any number of times, then success or failure
 * once.
 */
package com.renravel.caching;

/**
 * Told how a MediaCache download goes: progress from 0 to 1, then success or failure.
 */
public interface TextfileListener
{
	public void onTextLoadSuccess(String text, String path);

	public void onTextLoadProgress(float progress);

	public void onTextLoadFail();
}
