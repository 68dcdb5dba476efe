/*
 * onCreate runs before any activity, so MediaCache's cache dir and the database manager exist by
 * the time screens use them. getDatabaseManager returns that one instance.
 */
package com.renravel.corelib;

import android.app.Application;

import com.renravel.caching.MediaCache;
import com.renravel.database.ContentDatabaseManager;
import com.renravel.database.DatabaseManager;

import java.io.File;

/**
 * The app's Application: points MediaCache at the cache dir and owns the one content database,
 * kept in the app's files dir.
 */
public class RenravelApplicationBase extends Application
{
	private static final String DATABASE_NAME = "content.db";

	private ContentDatabaseManager databaseManager;

	@Override
	public void onCreate()
	{
		super.onCreate();
		MediaCache.getInstance().setCacheDir(getCacheDir());
		// The database lives in the files dir rather than the cache dir, so the system does not
		// clear it when storage runs low.
		databaseManager = new ContentDatabaseManager(this, new File(getFilesDir(), DATABASE_NAME).getAbsolutePath());
	}

	public DatabaseManager getDatabaseManager()
	{
		return databaseManager;
	}
}
