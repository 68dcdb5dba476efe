/*
 * Tests ContentDatabaseManager's update from a URL with no server. setUp builds the sample
 * database, gzips it into a temporary folder and uses that file: URL as the source, with the
 * target database under the app's files directory. update() calls updateWithURL and polls the main
 * looper until the listener records complete or fail. Its returned task shows whether a fetch
 * actually started. The tests then check freshness against the age of the cached download and the
 * config's SyncPeriod, and check recovery after failures.
 */
package com.renravel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteCursor;

import com.renravel.caching.MediaCache;
import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.LaunchTestSupport;
import com.renravel.ncaaf2010.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Updates from a URL (fresh, out of date, forced, failed) and queries.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private ContentDatabaseManager db;
	private String url;
	/**
	 * Cleared before each update, so it holds only that update's outcome.
	 */
	private final List<String> events = new ArrayList<String>();
	private final DatabaseUpdateListener listener = new DatabaseUpdateListener() {
		public void onUpdateProgress(float progress) { }
		public void onUpdateComplete(DatabaseManager db) { events.add("complete"); }
		public void onUpdateFail(Exception e) { events.add("fail"); }
	};

	@Before
	public void setUp() throws Exception {
		LaunchTestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		ConfigManager.getInstance().loadConfig(app, R.raw.parsedconfig);
		File sample = LaunchTestSupport.sampleDatabase(tmp.newFile("sample.db"));
		// A file: URL lets the full download path run without a server.
		url = LaunchTestSupport.gzip(sample, tmp.newFile("content.db.gz")).toURI().toURL().toString();
		db = new ContentDatabaseManager(app, new File(app.getFilesDir(), "test.db").getPath());
	}

	private Object update(boolean force) throws Exception {
		events.clear();
		// The task is null when no fetch started, as the fresh-cache step shows, and non-null when
		// one did.
		Object task = db.updateWithURL(url, force, listener);
		LaunchTestSupport.waitFor(() -> !events.isEmpty());
		return task;
	}

	@Test
	public void updatesFromTheUrlThenFromTheCachedDownloadUntilOutOfDateOrForced() throws Exception {
		assertTrue(db.isOutOfDate());
		assertNotNull(update(false));
		assertEquals("[complete]", events.toString());
		db.openConnection();
		// The expected 3 is the number of teams with that conference key in the sample data.
		SQLiteCursor cursor = db.query("select count(*) from teams where conference_key = ?", "c.acc");
		cursor.moveToFirst();
		assertEquals(3, cursor.getInt(0));
		db.closeConnection();
		assertTrue(db.getMaximumSize() > 0);

		// Fresh: unpacked again from the cached download, nothing fetched.
		assertFalse(db.isOutOfDate());
		// No fetch this time (null task), yet the listener still reports complete after unpacking
		// the cached file.
		assertNull(update(false));
		assertEquals("[complete]", events.toString());

		// Older than SyncPeriod (3600 s in the config).
		File gz = new File(app.getCacheDir(), MediaCache.getSafeFilename(new URL(url)));
		// 3601 s is one second past the 3600 s period, so the cached download now counts as out of
		// date.
		gz.setLastModified(System.currentTimeMillis() - 3601 * 1000L);
		assertTrue(db.isOutOfDate());

		// The download is made fresh again, so the fetch that follows happens only because force
		// is true.
		gz.setLastModified(System.currentTimeMillis());
		assertNotNull(update(true));
		assertEquals("[complete]", events.toString());
	}

	@Test
	public void failedDownloadOrMalformedUrlAllowsARetry() throws Exception {
		String good = url;
		// A file that does not exist makes the download fail without creating a database.
		url = new File(tmp.getRoot(), "missing.gz").toURI().toURL().toString();
		update(false);
		assertEquals("[fail]", events.toString());
		assertFalse(db.dbExists());
		// A malformed URL leaves no update running either.
		assertThrows(MalformedURLException.class, () -> db.updateWithURL("not a url", false, listener));

		url = good;
		update(false);
		assertEquals("[complete]", events.toString());
		assertTrue(db.dbExists());
	}

	@Test
	public void withoutSyncPeriodTheDefaultAgeApplies() throws Exception {
		// With SyncPeriod removed, a download one second past 3600 s still counts as fresh, so the
		// default age must be longer than that.
		ConfigManager.getInstance().hashmapForKey("ConfigDatabase").remove("SyncPeriod");
		update(false);
		File gz = new File(app.getCacheDir(), MediaCache.getSafeFilename(new URL(url)));
		gz.setLastModified(System.currentTimeMillis() - 3601 * 1000L);
		assertFalse(db.isOutOfDate());
	}
}
