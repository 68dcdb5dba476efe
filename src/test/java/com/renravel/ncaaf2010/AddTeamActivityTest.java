/*
 * Covers the team list screens for favourites and notifications, opened with a header title, the
 * conference's teams and an optional search term as extras. In favourite mode, tapping a row adds
 * or removes that team as a favourite and then shows a dialog about its notification tag. In
 * notification mode, a tap flips the tag directly and shows no dialog. Favourites are saved on
 * pause, which the first test confirms by reading them back through a new FavoritesManager.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Add favourite teams and add notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTeamActivityTest extends CustomizeTestBase {

	private Intent teams(Class<?> type, String searchTerm) {
		// The teams come from the sample database through SportsDao, so row order and keys follow
		// that data.
		return new Intent(app, type).putExtra(AbstractAddTeamActivity.HEADER_TITLE_KEY, "Atlantic Coast")
				.putExtra(AbstractAddTeamActivity.TEAM_LIST_KEY, SportsDao.getInstance().getTeamsByConference("Atlantic Coast"))
				.putExtra(AbstractAddTeamActivity.SEARCH_TERM_KEY, searchTerm);
	}

	private static boolean selected(AbstractAddTeamActivity activity, int position) {
		// A row counts as chosen when its team button is selected, since that is how the screen
		// marks a chosen team.
		return row(activity, position).findViewById(R.id.team_button).isSelected();
	}

	private static String dialogMessage() {
		// Reads only the latest dialog, because each test raises at most one before checking.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void addingAFavoriteOffersItsNotificationAndIsSavedOnPause() {
		ActivityController<AddFavoriteTeamsActivity> controller = Robolectric
				.buildActivity(AddFavoriteTeamsActivity.class, teams(AddFavoriteTeamsActivity.class, null)).setup();
		AddFavoriteTeamsActivity activity = controller.get();
		idle();
		assertEquals("Atlantic Coast", ((TextView) activity.findViewById(R.id.headerText)).getText().toString());
		// The intent has no search term, so the search bar stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
		assertEquals("Clemson", ((TextView) row(activity, 0).findViewById(R.id.addteamrow_teamname)).getText().toString());

		// Row 0 is the list's own selection outside touch mode, which selects its button too.
		tapRow(activity, 2);
		assertTrue(selected(activity, 2));
		// The favourite is stored as soon as the row is tapped, before the dialog is answered.
		assertTrue(FavoritesManager.getInstance().containsFavorite(SportsDao.getInstance().getTeamByKey("t.gt")));
		assertEquals(activity.getString(R.string.add_notification_message), dialogMessage());
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(NotificationUtil.containsTag("t.gt"));

		controller.pause();
		// A new instance reads what pause saved, not the favourites held in memory.
		FavoritesManager reloaded = FavoritesManager.getNewInstance(app, SportsDao.getInstance(), ScoresDao.getInstance());
		assertEquals("t.gt", reloaded.getFavorites().get(0).getKey());
	}

	@Test
	public void removingAFavoriteOffersToStopItsNotification() {
		// The team starts as a favourite with its tag set, so its row opens already selected.
		addFavorite("t.fsu");
		NotificationUtil.addPushTag("t.fsu");
		AddFavoriteTeamsActivity activity = open(AddFavoriteTeamsActivity.class, teams(AddFavoriteTeamsActivity.class, null));
		assertTrue(selected(activity, 1));

		tapRow(activity, 1);
		assertFalse(selected(activity, 1));
		assertEquals(0, FavoritesManager.getInstance().getCount());
		assertEquals(activity.getString(R.string.remove_notification_message), dialogMessage());
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(NotificationUtil.containsTag("t.fsu"));
	}

	@Test
	public void tappingATeamInNotificationModeFlipsItsTag() {
		AddNotificationsActivity activity = open(AddNotificationsActivity.class, teams(AddNotificationsActivity.class, null));
		// Notification mode changes only tags: favourites stay empty, and a second tap clears the
		// tag without opening any dialog.
		tapRow(activity, 2);
		assertTrue(NotificationUtil.containsTag("t.gt"));
		assertTrue(selected(activity, 2));
		assertEquals(0, FavoritesManager.getInstance().getCount());
		tapRow(activity, 2);
		assertFalse(NotificationUtil.containsTag("t.gt"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void searchWithNoResultsSaysSoAndClearResultsCloses() {
		// A search term in the intent fills the field and shows the clear-results button.
		AddFavoriteTeamsActivity activity = open(AddFavoriteTeamsActivity.class, teams(AddFavoriteTeamsActivity.class, "Clem"));
		EditText field = (EditText) activity.findViewById(R.id.searchTeamField);
		assertEquals("Clem", field.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.clearResultsButton).getVisibility());

		field.setText("Nowhere");
		// Only the key-up of Enter is sent, and that alone runs the search.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(0, ((ListView) activity.findViewById(R.id.favoritesList)).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultsFoundText).getVisibility());

		// Clearing the results closes this screen instead of restoring the list.
		activity.findViewById(R.id.clearResultsButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
