/*
 * LoadingScreenActivityBase passes one of these to both updateWithURL and updateFromCached, and in
 * onUpdateFail branches on the exception type.
 */
package com.renravel.database;

/**
 * Told how a database update goes: progress, the updated database, or the failure.
 */
public interface DatabaseUpdateListener
{
	public void onUpdateProgress(float progress);

	public void onUpdateComplete(DatabaseManager db);

	public void onUpdateFail(Exception e);
}
