/*
 * Drives the app's launcher screen end to end under Robolectric. It starts the launcher from the
 * manifest's launch intent, lets it download the gzipped database from the stub server, and checks
 * which screen it opens next. Other tests cover screens opened before the app's data is loaded,
 * going offline, failed or corrupt downloads with and without a database on disk, and an update
 * requested while another runs. One server serves the whole class, and setUp clears static state
 * so each test starts like a fresh install. Tests that need local files write them into the app's
 * files or cache directory.
 */
package com.renravel.corelib;

import static com.renravel.corelib.LaunchTestSupport.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;

import com.renravel.adslib.AdManager;
import com.renravel.caching.MediaCache;
import com.renravel.database.ContentDatabaseManager;
import com.renravel.database.DatabaseManager;
import com.renravel.database.DatabaseUpdateListener;
import com.renravel.ncaaf2010.ConferencesActivity;
import com.renravel.ncaaf2010.HomeActivity;
import com.renravel.ncaaf2010.LoadingActivity;
import com.renravel.ncaaf2010.R;
import com.renravel.ncaaf2010.WebActivity;
import com.renravel.ncaaf2010.data.SportsDao;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launch (and its error paths), the guard, metrics.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenActivityBaseTest {
	/**
	 * Served by the stub server on LaunchTestSupport.PORT; corruptDownload also derives its cache
	 * file name from this URL.
	 */
	private static final String DATABASE_URL = "http://127.0.0.1:8765/content.db.gz";

	private Application app;

	/**
	 * One server process runs for the whole class; the failed-download test stops it and starts it
	 * again.
	 */
	@ClassRule
	public static ExternalResource server = LaunchTestSupport.server();

	@Before
	public void setUp() {
		LaunchTestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
	}

	/** Builds the manifest's launcher activity as the home screen would start it. */
	private ActivityController<? extends Activity> launch(String webSection) throws Exception {
		// The launch intent names whatever activity the manifest marks as launcher, so the test
		// follows the manifest and not a fixed class.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, webSection);
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** Runs the screen, giving its window focus once it waits for that, until it starts another. */
	private static Intent nextStarted(ActivityController<? extends Activity> controller) throws Exception {
		Intent[] started = new Intent[1];
		LaunchTestSupport.waitFor(() -> {
			// Checked on every poll, not once, so focus is given whenever the WindowFocusOverride
			// callback is in place.
			if (controller.get().getWindow().getCallback() instanceof WindowFocusOverride)
				controller.windowFocusChanged(true);
			// getNextStartedActivity removes the intent it returns from the shadow's queue, so a
			// later call returns only an activity started after it.
			started[0] = shadowOf(controller.get()).getNextStartedActivity();
			return started[0] != null;
		});
		return started[0];
	}

	private static String serverLogFrom(long offset) throws Exception {
		// Reads the whole log and drops everything before the offset, so only requests made after
		// that point are searched.
		return new String(Files.readAllBytes(LaunchTestSupport.serverLog.toPath())).substring((int) offset);
	}

	@Test
	public void launcherDownloadsTheDatabaseAndOpensHome() throws Exception {
		// The log length is taken before launching, so requests from earlier tests cannot satisfy
		// the checks below.
		long logStart = LaunchTestSupport.serverLog.length();
		ActivityController<? extends Activity> loading = launch("scores");
		Intent home = nextStarted(loading);

		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("scores", home.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));
		assertTrue(loading.get().isFinishing());
		// A value above 50 shows that progress passed the halfway mark before the next screen was
		// started.
		assertTrue(((ProgressBar) loading.get().findViewById(R.id.loadingProgress)).getProgress() > 50);
		assertEquals("Clemson", SportsDao.getInstance().getTeamByKey("t.clem").getCityName());
		// The launch ad, registered with its config, was asked once for an ad for the loading screen's section.
		assertEquals("Loading", ReflectionHelpers.getField(loading.get().findViewById(R.id.launchAd), "sectionName"));
		assertEquals(1, logCount("MoceanAdView", "Error downloading ad"));
		// First run: recorded with the conversion tracker, with the WebView's user agent.
		String userAgent = AdManager.getInstance().getUserAgent();
		// Polled with waitFor because the request can reach the server log after Home has already
		// started.
		LaunchTestSupport.waitFor(() -> serverLogFrom(logStart).contains("POST /convert?app_code=com.renravel.ncaaf2010&deviceid="));
		assertTrue(serverLogFrom(logStart).contains("User-Agent: " + userAgent));

		// A second launch uses the fresh download and records no second first run.
		assertEquals(HomeActivity.class.getName(), nextStarted(launch(null)).getComponent().getClassName());
		assertEquals(1, logCount("AdManager", "Recording first run"));

		// Home opens and its view is recorded.
		Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
		assertEquals(1, logCount("Metrics", "/ContentView/Home"));
		// Each screen's resume asks only for its own ads: one launch ad a launch, none on Home.
		assertEquals(2, logCount("MoceanAdView", "Error downloading ad"));
	}

	@Test
	public void screenCreatedBeforeTheConfigGoesToTheLoadingScreen() {
		// Created without extras and with no config, since setUp's reset cleared it.
		Activity home = Robolectric.buildActivity(HomeActivity.class).create().get();

		assertEquals(LoadingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void screenCreatedBeforeTheDataGoesToTheLoadingScreen() throws Exception {
		// Only the config is loaded, with no database or favourites, so the picker has no data.
		ConfigManager.getInstance().loadConfig(app, R.raw.parsedconfig);
		Activity picker = Robolectric.buildActivity(ConferencesActivity.class, new Intent(app, ConferencesActivity.class)
				.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_favorites)).create().get();

		assertEquals(LoadingActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(picker.isFinishing());
	}

	private File appDatabase() {
		return new File(app.getFilesDir(), "content.db");
	}

	private void goOffline() {
		// A null active network is how the shadow reports that the device has no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private void assertCannotStart(ActivityController<? extends Activity> loading) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_connection_msg), shadowOf(dialog).getMessage().toString());
		// The click is on the dialog's positive button; idling lets its handling run before the
		// test checks that the screen finished without starting another.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.get().isFinishing());
		assertNull(shadowOf(loading.get()).getNextStartedActivity());
	}

	@Test
	public void offlineWithADatabaseUsesTheCachedContent() throws Exception {
		LaunchTestSupport.sampleDatabase(appDatabase());
		goOffline();

		assertEquals(HomeActivity.class.getName(), nextStarted(launch(null)).getComponent().getClassName());
	}

	@Test
	public void offlineWithoutADatabaseCannotStart() throws Exception {
		goOffline();

		assertCannotStart(launch(null));
	}

	@Test
	public void failedDownloadGoesOnWithTheDatabaseOnDiskOrCannotStart() throws Exception {
		// Stopped before launching so the download fails, and restarted in finally so later tests
		// in the class still have a server.
		LaunchTestSupport.stopServer();
		try {
			ActivityController<? extends Activity> loading = launch(null);
			// The dialog appears only after the download attempt fails, so the test waits for it.
			LaunchTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertCannotStart(loading);

			// The database now exists but the server is still down, so this launch must go on with
			// the file on disk.
			LaunchTestSupport.sampleDatabase(appDatabase());
			assertEquals(HomeActivity.class.getName(), nextStarted(launch(null)).getComponent().getClassName());
			assertEquals("Clemson", SportsDao.getInstance().getTeamByKey("t.clem").getCityName());
		} finally {
			LaunchTestSupport.startServer();
		}
	}

	/** A download that is not gzip, new enough that the app unpacks it without fetching again. */
	private File corruptDownload() throws Exception {
		// Placed where the download would be cached, under the name MediaCache.getSafeFilename
		// gives the URL.
		File gz = new File(app.getCacheDir(), MediaCache.getSafeFilename(new URL(DATABASE_URL)));
		// Writing it now gives a current modification time, so the app takes it as a fresh
		// download.
		Files.write(gz.toPath(), "not gzip".getBytes());
		return gz;
	}

	@Test
	public void corruptDownloadKeepsTheOldDatabase() throws Exception {
		LaunchTestSupport.sampleDatabase(appDatabase());
		File gz = corruptDownload();

		assertEquals(HomeActivity.class.getName(), nextStarted(launch(null)).getComponent().getClassName());
		// The bad download is deleted, and the old database still answers queries.
		assertFalse(gz.exists());
		assertNotNull(SportsDao.getInstance().getTeamByKey("t.ala"));
	}

	@Test
	public void corruptDownloadWithoutADatabaseCannotStart() throws Exception {
		corruptDownload();

		assertCannotStart(launch(null));
		// A failed unpack leaves no database file behind.
		assertFalse(appDatabase().exists());
	}

	@Test
	public void secondUpdateWhileOneRunsIsRefused() throws Exception {
		ConfigManager.getInstance().loadConfig(app, R.raw.parsedconfig);
		// Taken from the application, so it is the same manager the launcher will use.
		ContentDatabaseManager db = (ContentDatabaseManager) ((RenravelApplicationBase) app).getDatabaseManager();
		// Started and left running, so the launch below finds an update already in progress.
		db.updateWithURL(DATABASE_URL, true, new DatabaseUpdateListener() {
			public void onUpdateProgress(float progress) { }
			public void onUpdateComplete(DatabaseManager db) { }
			public void onUpdateFail(Exception e) { }
		});

		launch(null);

		// The refusal is logged once and no error dialog appears, so the running update is left to
		// carry on.
		assertEquals(1, logCount("LoadingScreenActivityBase", "Update refused"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
