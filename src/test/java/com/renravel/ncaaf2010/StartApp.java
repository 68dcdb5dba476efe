/*
 * Builds the manifest's launcher activity from the package manager's launch Intent. Waits until
 * that activity starts its next Intent, then builds Home with that same Intent so any extras carry
 * over. Once Home's favourites box has at least one page, prints Home's visible text and any
 * dialog showing. The server started first is stopped in finally, even when a wait fails.
 */
package com.renravel.ncaaf2010;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.corelib.LaunchTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command, not part of the test suite (run it with -Dtest=StartApp): starts the
 * stub content server, lets Robolectric create the application from the manifest, launches the
 * manifest's launcher activity, gives its window focus as the window manager would, follows the
 * loading screen until Home opens and prints what Home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		LaunchTestSupport.startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			ActivityController<? extends Activity> loading = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
			loading.windowFocusChanged(true);
			// A one-element array lets the lambda store the Intent it finds, since a lambda cannot
			// assign a local variable.
			Intent[] next = new Intent[1];
			LaunchTestSupport.waitFor(() -> (next[0] = shadowOf(loading.get()).getNextStartedActivity()) != null);
			System.out.println("Loading screen started " + next[0].getComponent().getClassName());

			Activity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
			ViewFlipper favorites = (ViewFlipper) home.findViewById(R.id.favoritesView);
			LaunchTestSupport.waitFor(() -> favorites.getChildCount() > 0);
			System.out.println("Home screen shows:");
			print(home.getWindow().getDecorView(), "  ");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// No dialog may have been created at all, so a null check comes before isShowing.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			}
		} finally {
			LaunchTestSupport.stopServer();
		}
	}

	/** Prints the text of every shown TextView, a section per view group that holds some. */
	private static void print(View view, String indent) {
		// An invisible or gone view is skipped with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews, including buttons with no text, print nothing, and their children are
		// not walked.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Only view groups with an id add two spaces of indent. A group without an id
				// passes its own indent down, so nested layouts without ids stay at one level.
				print(group.getChildAt(i), view.getId() == View.NO_ID ? indent : indent + "  ");
			}
		}
	}
}
