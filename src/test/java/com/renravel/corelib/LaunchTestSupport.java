/*
 * Supplies the fixtures shared by the launch and data tests. It clears static app state through
 * reflection, loads the config and a sample SQLite database, runs the stub content server as an
 * external Python process, and polls the main looper until a condition holds. A whole test class
 * shares one server process through the ExternalResource that server() returns. The process writes
 * its output to serverLog, which tests read to see the requests made. stopServer uses the process
 * that startServer stored, so startServer must run first.
 */
package com.renravel.corelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renravel.database.ContentDatabaseManager;
import com.renravel.ncaaf2010.R;

import com.renravel.adslib.AdManager;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared by the launch and data tests: resets the app's singletons, runs the stub content server
 * and builds the sample database from stubs/content.sql.
 */
public class LaunchTestSupport {
	/**
	 * Tests build their URLs with this port hard-coded, such as the database URL in
	 * LoadingScreenActivityBaseTest.
	 */
	public static final int PORT = 8765;

	/**
	 * Static, so the class rule's after() and any test that stops and restarts the server all act
	 * on the same process.
	 */
	private static Process server;
	public static File serverLog;

	/** Statics outlive Robolectric's per-test application, so each test starts from none. */
	public static void resetAppState() {
		// config is an instance field of the ConfigManager singleton, so it is nulled on that
		// instance and the instance is kept.
		ReflectionHelpers.setField(ConfigManager.getInstance(), "config", null);
		ReflectionHelpers.setStaticField(SportsDao.class, "instance", null);
		ReflectionHelpers.setStaticField(ScoresDao.class, "scoresDao", null);
		ReflectionHelpers.setStaticField(FavoritesManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(AdManager.class, "context", null);
		ReflectionHelpers.setStaticField(AdManager.class, "config", null);
		// Current ads and the display logic's seen sections are cleared after the static fields,
		// so every test sees each section as new.
		AdManager.getInstance().resetCurrentAds();
		AdDisplayLogic.getInstance().reset();
	}

	/** Resets, then loads the app's data as the loading screen leaves it: config, sample database, favourites. */
	public static void loadAppData(Application app) throws Exception {
		resetAppState();
		// Same order as the loading screen: config first, then the database, then favourites built
		// on the DAO that opens that database.
		ConfigManager.getInstance().loadConfig(app, R.raw.parsedconfig);
		// Built at files/content.db, the same path the launch tests check through appDatabase().
		File db = sampleDatabase(new File(app.getFilesDir(), "content.db"));
		FavoritesManager.getNewInstance(app, SportsDao.getInstance(new ContentDatabaseManager(app, db.getPath())),
				ScoresDao.getInstance());
	}

	public static void startServer() throws Exception {
		serverLog = File.createTempFile("content_server", ".log");
		server = new ProcessBuilder("python3", "stubs/content_server.py", String.valueOf(PORT))
				.redirectErrorStream(true).redirectOutput(serverLog).start();
		// Tries a TCP connect up to 100 times, 50 ms apart (about 5 s), and returns on the first
		// success; try-with-resources closes the probe socket at once.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("127.0.0.1", PORT)) {
				return;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("content server not up");
	}

	public static void stopServer() {
		server.destroy();
	}

	/** The stub content server for a whole test class: {@code @ClassRule public static ExternalResource server = server();} */
	public static ExternalResource server() {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				startServer();
			}

			@Override
			protected void after() {
				stopServer();
			}
		};
	}

	public static File sampleDatabase(File db) throws Exception {
		// Python's sqlite3 module runs the SQL script, so a real SQLite builds the file. Both
		// paths resolve against the process's working directory.
		Process p = new ProcessBuilder("python3", "-c",
				"import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); c.executescript(open(sys.argv[2]).read()); c.commit()",
				db.getAbsolutePath(), "stubs/content.sql").inheritIO().start();
		// A non-zero exit, for example from a missing script or a SQL error, fails here instead of
		// later on an empty database.
		if (p.waitFor() != 0)
			throw new IllegalStateException("sample database not built");
		return db;
	}

	public static File gzip(File in, File out) throws Exception {
		try (InputStream is = new FileInputStream(in); OutputStream os = new GZIPOutputStream(new FileOutputStream(out))) {
			// Closing the GZIPOutputStream through try-with-resources writes the gzip trailer; a
			// file left unclosed would not unpack.
			is.transferTo(os);
		}
		return out;
	}

	/** How many of the tag's log lines start with the prefix. */
	public static int logCount(String tag, String prefix) {
		// Counts every line the tag has logged during the current test, including lines from
		// earlier steps of the same test.
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	/** Runs the main looper and waits (10 s at most) until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is checked after the condition, so a condition that first holds on the last
		// pass still succeeds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper runs the callbacks posted to it before each check, which is
			// how results handed back to the main thread become visible.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}
}
