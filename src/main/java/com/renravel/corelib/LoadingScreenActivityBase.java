/*
 * The steps run in order. onSuccessfulCreate loads the bundled config and passes it to AdManager.
 * The subclass then calls init, which records the first run once and starts the database update.
 * The update listener either tells the subclass the database is ready, falls back to the cached
 * database, or shows a dialog that closes the screen. A configured launch ad calls
 * startMainActivity when it is done, which opens mainActivityClass and finishes this screen.
 */
package com.renravel.corelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.ILaunchAd;
import com.renravel.database.ContentDatabaseManager;
import com.renravel.database.DatabaseFTUIException;
import com.renravel.database.DatabaseManager;
import com.renravel.database.DatabaseMidUpdateException;
import com.renravel.database.DatabaseUpdateException;
import com.renravel.database.DatabaseUpdateListener;

import java.net.MalformedURLException;

/**
 * Base of the loading screen: loads the config, sets up the ads library, records the first run,
 * updates the content database (or falls back to the one on disk) and then hands over to the
 * subclass. When there is no database to run on it says so and closes.
 */
public abstract class LoadingScreenActivityBase extends RenravelActivityBase
{
	private static final String TAG = "LoadingScreenActivityBase";
	/**
	 * A key in the default shared preferences. Once it is true, the first run is never reported
	 * again.
	 */
	private static final String PREFS_FIRST_RUN_RECORDED = "firstRunRecorded";

	/**
	 * How many calls to startMainActivity are still awaited before the main screen may open.
	 */
	protected int preconditions;

	/**
	 * It is passed straight to the Intent, so setMainActivityClass must run before
	 * startMainActivity.
	 */
	private Class<?> mainActivityClass;

	/**
	 * Loads the config before the subclass inflates its layout, whose ads read it as they are made.
	 */
	@Override
	protected void onSuccessfulCreate(Bundle savedInstanceState)
	{
		super.onSuccessfulCreate(savedInstanceState);
		loadConfig(R.raw.parsedconfig);
	}

	/**
	 * Reads the config into ConfigManager and hands it to the ads library.
	 */
	private void loadConfig(int rawConfig)
	{
		try
		{
			ConfigManager.getInstance().loadConfig(this, rawConfig);
		}
		catch (Exception e)
		{
			// A missing or malformed config stops the app with an unchecked exception, since every
			// screen reads it.
			throw new RuntimeException("Config can't be read", e);
		}
		// The application context outlives this activity, so the ads library does not keep the
		// loading screen alive.
		AdManager.setContext(getApplicationContext());
		AdManager.setConfig(ConfigManager.getInstance().getConfig());
	}

	protected void init(int rawConfig, String packageName)
	{
		// onSuccessfulCreate has loaded the app's config; only another one is read here.
		if (rawConfig != R.raw.parsedconfig)
			loadConfig(rawConfig);
		Context appContext = getApplicationContext();
		AdManager.getInstance().packageName = packageName;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		// A missing key reads as false, so a fresh install records the first run. The flag is
		// committed only after the call returns, so if that call throws, the next launch tries
		// again.
		if (!prefs.getBoolean(PREFS_FIRST_RUN_RECORDED, false))
		{
			AdManager.getInstance().recordFirstRunWithConversionServer(appContext, packageName);
			prefs.edit().putBoolean(PREFS_FIRST_RUN_RECORDED, true).commit();
		}

		updateDatabase();
	}

	private void updateDatabase()
	{
		ContentDatabaseManager db = (ContentDatabaseManager) ((RenravelApplicationBase) getApplication()).getDatabaseManager();
		// Expects the config to hold a ConfigDatabase map with a DatabaseURL string; hashmapForKey
		// returns null when that map is absent.
		String url = (String) ConfigManager.getInstance().hashmapForKey("ConfigDatabase").get("DatabaseURL");
		DatabaseUpdateListener listener = new DatabaseUpdateListener() {
			@Override
			public void onUpdateProgress(float progress)
			{
				// The progress value is dropped; the subclass is told only that progress happened.
				onDatabaseUpdateProgress();
			}

			@Override
			public void onUpdateComplete(DatabaseManager db)
			{
				onDatabaseUpdateComplete();
			}

			@Override
			public void onUpdateFail(Exception e)
			{
				// Inside this listener, this refers to the listener itself, so updateFromCached
				// reports back here, and a failure of the cached load comes back through this same
				// method.
				Log.w(TAG, "Database update failed", e);
				// A DatabaseUpdateException means the old database was kept. A failed download
				// goes on with the database on disk; updateFromCached fails only once there is none.
				if (e instanceof DatabaseUpdateException)
					onDatabaseUpdateComplete();
				else if (db.dbExists())
					db.updateFromCached(this);
				else
					showNoConnectionDialog();
			}
		};

		try
		{
			// Failures can arrive in two ways: thrown from this call, or reported later through
			// listener.onUpdateFail.
			db.updateWithURL(url, false, listener);
		}
		catch (DatabaseUpdateException e)
		{
			// The cached database is loaded instead and reports through the same listener, so the
			// subclass gets the same callbacks either way.
			db.updateFromCached(listener);
		}
		catch (DatabaseMidUpdateException e)
		{
			// Only logged: no listener call and no dialog follows from this branch.
			Log.w(TAG, "Update refused", e);
		}
		catch (DatabaseFTUIException e)
		{
			// There is no database on disk and no update is possible, so the dialog closes the
			// screen.
			showNoConnectionDialog();
		}
		catch (MalformedURLException e)
		{
			Log.e(TAG, "Bad DatabaseURL in config", e);
			showNoConnectionDialog();
		}
	}

	private void showNoConnectionDialog()
	{
		// The dialog is not cancelable, so neither back nor a tap outside dismisses it. OK is the
		// only way out, and it finishes the activity.
		new AlertDialog.Builder(this)
			.setMessage(R.string.no_connection_msg)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			})
			.show();
	}

	/**
	 * Gives the ads library the user agent of a WebView on this screen.
	 */
	protected void setUserAgentWebView(WebView webView)
	{
		// The context is set here as well, so AdManager has one whether this or loadConfig runs
		// first.
		AdManager.setContext(getApplicationContext());
		AdManager.getInstance().setUserAgent(webView);
	}

	protected void setMainActivityClass(Class<?> mainClass)
	{
		mainActivityClass = mainClass;
	}

	/**
	 * Makes the launch ad one more precondition; it calls startMainActivity when it is done.
	 */
	protected void configureLaunchAd(ILaunchAd ad)
	{
		// A null ad adds no precondition and sets no listener.
		if (ad != null)
		{
			++preconditions;
			// With LaunchAdView, if the ad has already finished, this listener fires inside this
			// call, before configureLaunchAd returns.
			ad.setOnLaunchAdCompleteListener(new ILaunchAd.OnLaunchAdCompleteListener() {
				@Override
				public void onLaunchAdComplete()
				{
					startMainActivity();
				}
			});
		}
	}

	protected void startMainActivity()
	{
		// finish removes the loading screen, so it is not left behind the main screen on the back
		// stack.
		startActivity(new Intent(this, mainActivityClass));
		finish();
	}

	/**
	 * The content database is ready (updated, or the one on disk).
	 */
	protected abstract void onDatabaseUpdateComplete();

	/**
	 * The content database update made progress.
	 */
	protected abstract void onDatabaseUpdateProgress();
}
