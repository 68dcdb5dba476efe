/*
 * Shared setup and helpers for the Customize-area tests. Before each test, loadAppData fills the
 * app's data through LaunchTestSupport. The static helpers open activities, drain the main looper,
 * read started intents, and drive list rows and dialogs. Every helper whose action posts work to
 * the main looper calls idle afterwards, so the assertions that follow see the finished result.
 */
package com.renravel.ncaaf2010;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renravel.corelib.LaunchTestSupport;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.SportsDao;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Loads the app's data as the loading screen leaves it (config, sample database, empty scores,
 * favourites) so the Customize screens can be opened directly.
 */
public abstract class CustomizeTestBase {
	/**
	 * Replaced before every test, so no test sees another test's application.
	 */
	protected Application app;

	@Before
	public void loadAppData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LaunchTestSupport.loadAppData(app);
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible. The idle that
		// follows runs whatever those steps posted to the main looper.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent next(Activity activity) {
		// Returns the oldest not-yet-read started Intent and removes it from the queue. Returns
		// null when nothing is waiting.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static View row(Activity activity, int position) {
		// getChildAt counts laid-out children, so it matches the adapter position only while the
		// list is not scrolled.
		return ((ListView) activity.findViewById(R.id.favoritesList)).getChildAt(position);
	}

	protected static void tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.favoritesList);
		// Passes the position as both position and id, and hands the row view to the list's
		// item-click listener.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/** Presses a button of the dialog now showing. */
	protected static void pressDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		idle();
	}

	protected void addFavorite(String key) {
		// Looks the team up by key and adds it to the manager in memory; nothing here saves it.
		FavoritesManager.getInstance().addFavorite(SportsDao.getInstance().getTeamByKey(key));
	}
}
