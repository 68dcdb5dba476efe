/*
 * Keeps a local SQLite content database in step with a gzipped copy downloaded from a configured
 * URL, and serves read queries against it. updateWithURL checks connectivity and uses the cached
 * archive's age to decide whether to download. It then hands completion to
 * onContentDBDownloadComplete, which gunzips to a temporary file and swaps it into place before
 * calling the listener. updateInProgress blocks a second update until a completion or failure path
 * clears it. Queries need a connection first: openConnection or getDB sets db, query uses it, and
 * closeConnection releases both db and the last cursor.
 */
package com.renravel.database;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.renravel.caching.MediaCache;
import com.renravel.caching.TextfileListener;
import com.renravel.corelib.ConfigManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

public class ContentDatabaseManager implements DatabaseManager
{
	//-------------------------------------------
	// CONSTANTS
	//-------------------------------------------
	private static final String TAG = "ContentDatabaseManager";
	/**
	 * 1000 * 60 * 60 * 6 = 21,600,000 ms, used when the config has no usable SyncPeriod.
	 */
	private static final int DEFAULT_TIMEOUT = 1000 * 60 * 60 * 6; //6 hours
	
	//-------------------------------------------
	// VARIABLES
	//-------------------------------------------
	private Context context;
	private DatabaseUpdateListener listener;
	/**
	 * gzPath stays null until updateWithURL or isOutOfDate sets it. The temp path is dbPath plus
	 * ".temp", so gunzip output lands beside the live database rather than on top of it.
	 */
	private String gzPath, dbPath, gunzipTempPath;
	private SQLiteDatabase db;
	/**
	 * Only the most recent cursor from query is held here, and closeConnection closes it.
	 */
	private SQLiteCursor cursor;
	/**
	 * Set by updateWithURL and cleared on the offline, download-failure, gunzip-failure and
	 * completion paths.
	 */
	private boolean updateInProgress = false;
	
	//-------------------------------------------
	// CONSTRUCTORS
	//-------------------------------------------
	public ContentDatabaseManager(Context appContext, String path)
	{
		context = appContext;
		gunzipTempPath = path + ".temp";
		dbPath = path;
	}
	
	//-------------------------------------------
	// PUBLIC METHODS
	//-------------------------------------------
	
	/**
	 * getDB
	 * @return database
	 * @throws SQLiteException
	 */
	public SQLiteDatabase getDB() throws SQLiteException
	{
		// Opens read-only on first use; later calls return the same connection until
		// closeConnection clears it.
		if (db == null)
			openConnection();
		
		return db;
	}
	
	/**
	 * getMaximumSize
	 * @return database maximum size
	 */
	public long getMaximumSize()
	{
		// Uses the connection taken from getDB if there is one; otherwise opens and closes its own.
		boolean opened = (db == null);
		if (opened)
			openConnection();
		long result = db.getMaximumSize();
		if (opened)
			closeConnection();
		
		return result;
	}
	
	/**
	 * @return status of the database
	 */
	public boolean isOutOfDate()
	{
		HashMap<?,?> dbMap = ConfigManager.getInstance().hashmapForKey("ConfigDatabase");
		int timeout;
       	try
       	{
       		// SyncPeriod is in seconds, e.g. 3600 becomes 3,600,000 ms. A missing value, or one that
       		// is not an Integer, falls back to the six-hour default.
       		timeout = ((Integer)dbMap.get("SyncPeriod"))*1000;
       		Log.d(TAG, "SyncPeriod found in config: " + timeout);
       	}
       	catch (ClassCastException | NullPointerException exception)
       	{
       		timeout = DEFAULT_TIMEOUT;
       		Log.d(TAG, "Using default timeout: " + timeout);
       	}
       	
       	// Outside an update gzPath may still be null, so the archive path is derived from the
       	// config's DatabaseURL. Any failure there leaves an empty path, which names no existing
       	// file, so the method reports out of date.
       	try
       	{
       		if (gzPath == null)
       			gzPath = getCachedGZpath(new URL((String)dbMap.get("DatabaseURL")));
       	}
       	catch (Exception exception)
       	{
       		gzPath = "";
       		Log.d(TAG, "Could not determine gzPath.");
       	}

	    boolean outOfDate = true;
	    
	    File dbFile = new File(gzPath);
	    
	    if (dbFile.exists())
	    {
	    	// Age is the time since the archive was last written. For example, an archive written
	    	// two hours ago with SyncPeriod 3600 gives 7,200,000 >= 3,600,000, so it is out of
	    	// date. A missing archive skips this block and stays out of date.
	    	long age = new Date().getTime() - dbFile.lastModified();
	    	Log.d(TAG, "is out of date? age:" + age + ", timeout:" + timeout);
	    	outOfDate = age >= timeout; 
	    }
		
		return outOfDate;
	}
	
	/**
	 * dbExists
	 * @return whether database exists at location
	 */
	public boolean dbExists()
	{
		File db = new File(dbPath);
		return db.exists();
	}
	
	/**
	 * getCachedGZpath
	 * @param dbUrl
	 * @return path of the cached download
	 */
	private String getCachedGZpath(URL dbUrl)
	{
		String safefilename = MediaCache.getSafeFilename(dbUrl);
		return context.getCacheDir().getAbsolutePath() + "/" + safefilename;
	}
	
	/**
	 * updateWithURL
	 * @param url
	 * @param force
	 * @param myListener
	 * @return AsyncTask
	 * @throws DatabaseUpdateException
	 * @throws DatabaseMidUpdateException
	 * @throws DatabaseFTUIException
	 * @throws MalformedURLException
	 */
	public AsyncTask updateWithURL(String url, final boolean force, DatabaseUpdateListener myListener) throws DatabaseUpdateException, DatabaseMidUpdateException, DatabaseFTUIException, MalformedURLException
	{
		//prevent against re-entry.
		if (updateInProgress)
			throw new DatabaseMidUpdateException("Already updating");
		
		// The URL is parsed before the flag is set, so a MalformedURLException leaves no update
		// marked as running.
		URL dbUrl = new URL(url);
		updateInProgress = true;
		
		listener = myListener;
		gzPath = getCachedGZpath(dbUrl);
		File gzFile = new File(gzPath);
		File dbFile = new File(dbPath);

		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, or one that is not connected, the flag is cleared and the
		// exception type tells the caller the next step. DatabaseUpdateException means a database
		// file is already there to fall back on; DatabaseFTUIException means there is none and the
		// app cannot start.
		NetworkInfo info = conn.getActiveNetworkInfo();
		
		// need to read connectivity's current state for ensuring a working connection is used
		if (info == null)
		{
			updateInProgress = false;
			if (dbFile.exists())
				throw new DatabaseUpdateException("Offline, use cached content");
			else
				throw new DatabaseFTUIException("No connectivity, can't launch app");
		}
		else if (!info.isConnected())
		{
			updateInProgress = false;
			if (dbFile.exists())
				throw new DatabaseUpdateException("Offline, use cached content");
			else
				throw new DatabaseFTUIException("No connectivity, can't launch app");
		}
		
		AsyncTask task = null;
		
		// force downloads even when the archive is fresh. Otherwise the existing archive is
		// gunzipped again synchronously and null is returned instead of a task.
		if (isOutOfDate()||force)
		{
			// Deleting the old archive first means that if the download fails, the next
			// isOutOfDate call finds no archive and reports out of date.
			gzFile.delete();
			task = MediaCache.getInstance().asyncTextfileForURL(dbUrl, new TextfileListener(){
				@Override
				public void onTextLoadSuccess(String text, String path)
				{
					onContentDBDownloadComplete();
				}
				@Override
				public void onTextLoadProgress(float progress)
				{
					listener.onUpdateProgress(progress);
				}
				@Override
				public void onTextLoadFail()
				{
					onDatabaseUpdateFail();
				}
			}, true);
		}
		else
		{
			onContentDBDownloadComplete();
		}
		
		return task;
	}

	/**
	 * updateFromCached
	 * @param myListener
	 */
	public void updateFromCached(DatabaseUpdateListener myListener)
	{
		listener = myListener;
		
		File oldDB = new File(dbPath);
		
		if (oldDB.exists())
		{
			// An exception thrown from the listener's completion handler is taken as a corrupt
			// database file, so the file is deleted and failure is reported instead.
			try
			{
				myListener.onUpdateComplete(this);
			}
			catch (Exception e)
			{
				oldDB.delete();
				myListener.onUpdateFail(new Exception("Content DB corrupt, no connection."));
			}
		}
		else
		{
			myListener.onUpdateFail(new Exception("Content DB doesn't exist, no connection."));
		}
	}
	
	/**
	 * onContentDBDownloadComplete
	 */
	private void onContentDBDownloadComplete()
	{
		listener.onUpdateProgress(1.f);
		
		File oldDB = new File(dbPath);
		try
		{
			// Gunzip writes to the temp file first, and the old database is deleted and replaced
			// by rename only after that succeeds. A bad archive therefore leaves the old database
			// in place.
			File contentDB = MediaCache.gunzip(gzPath, gunzipTempPath);
			if (oldDB.exists())
				oldDB.delete();
			contentDB.renameTo(oldDB);
			
		} 
		//error handling during gunzip
		catch (Exception ex)
		{
			Log.d(TAG, "at onContentDBDownloadComplete", ex);
			
			//remove gzip and temp
			MediaCache.getInstance().deleteCachedFile(gunzipTempPath);
			// Both the partial output and the archive are removed, so the next isOutOfDate call
			// sees no archive and asks for a fresh download.
			MediaCache.getInstance().deleteCachedFile(gzPath);
			
			//oldDB is corrupt, or doesn't exist.
			if (!oldDB.exists())
			{
				// No database file remains, so there is nothing to fall back on; the other branch
				// sends DatabaseUpdateException to signal that the old one is still usable.
				listener.onUpdateFail(new Exception("Corrupt database"));
			}
			//download was corrupt but the old db still exists
			else
			{
				listener.onUpdateFail(new DatabaseUpdateException("Corrupt download, using old DB"));
			}
			updateInProgress = false;
			return;
		}
		
		// The flag is cleared before onUpdateComplete, so the listener may start another update
		// from inside the callback.
		updateInProgress = false;
		listener.onUpdateComplete(this);
	}
	
	//-------------------------------------------
	// Queries
	//-------------------------------------------
	/**
	 * openConnection
	 */
	@Override
	public void openConnection() throws SQLiteException
	{
		openConnection(false);
	}
	
	/**
	 * openConnection
	 * @param writable
	 * @throws SQLiteException
	 */
	public void openConnection (boolean writable) throws SQLiteException
	{
		// Read-only unless asked otherwise; the no-argument openConnection passes false.
		if (writable)
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		else
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
	}
	
	/**
	 * closeConnection
	 */
	@Override
	public void closeConnection()
	{
		if (cursor != null)
		{
			cursor.close();
			cursor = null;
		}
		if (db != null)
		{
			db.close();
			db = null;
		}
	}
	
	/**
	 * query
	 * @return cursor over the query results
	 * @throws SQLiteException
	 */
	@Override
	public SQLiteCursor query(String query, String... args) throws SQLiteException
	{
		// Unlike getDB, query does not open a connection itself, so one must already be open.
		if (db == null)
			throw new SQLiteException("Database hasn't been opened.");
		
		cursor = (SQLiteCursor) db.rawQuery(query, args);
		return cursor;
	}
	
	/**
	 * onDatabaseUpdateFail
	 */
	private void onDatabaseUpdateFail()
	{
		// Reached from the MediaCache failure callback set up in updateWithURL.
		updateInProgress = false;
		listener.onUpdateFail(new Exception("MediaCache couldn't load database."));
	}
}
