/*
 * Tests the favourites and notifications management screens. Both screens share one list layout
 * with a check box per row and delete and cancel buttons. The favourites tests add three teams and
 * build ManageFavoritesActivity through a controller, so a test can pause it and confirm the
 * deletions were saved. The notifications tests store push tags, then check the rows, the deletion
 * of tags, the on/off toggle that starts register or unregister service actions, and the
 * quiet-time dialog.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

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

/**
 * Manage favourites and manage notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageTeamsActivityTest extends CustomizeTestBase {

	/**
	 * Clicks the row's check box and returns it, so the caller can read its checked state later.
	 */
	private static CheckBox mark(Activity activity, int position) {
		CheckBox box = (CheckBox) row(activity, position).findViewById(R.id.manageteamrow_checkbox);
		box.performClick();
		return box;
	}

	private static int count(Activity activity) {
		// Reads the adapter's count, which covers every item, not just the laid-out rows.
		return ((ListView) activity.findViewById(R.id.favoritesList)).getCount();
	}

	private static String name(Activity activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.manageteamrow_teamname)).getText().toString();
	}

	/**
	 * Rows follow the order of adding, so row 0 is t.clem, row 1 is t.ala and row 2 is t.ohio. The
	 * controller is returned so a test can pause it.
	 */
	private ActivityController<ManageFavoritesActivity> favorites() {
		addFavorite("t.clem");
		addFavorite("t.ala");
		addFavorite("t.ohio");
		ActivityController<ManageFavoritesActivity> controller = Robolectric.buildActivity(ManageFavoritesActivity.class,
				new Intent(app, ManageFavoritesActivity.class)).setup();
		idle();
		return controller;
	}

	@Test
	public void markedFavoritesAreDeletedAndSavedOnPause() {
		ActivityController<ManageFavoritesActivity> controller = favorites();
		ManageFavoritesActivity activity = controller.get();
		assertEquals("Alabama", name(activity, 1));
		View delete = activity.findViewById(R.id.deleteButton);
		assertEquals(View.GONE, delete.getVisibility());

		mark(activity, 1);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// Deleting the only marked row leaves two rows. The former row 2 moves up to index 1, and
		// the delete button hides again once nothing is marked.
		delete.performClick();
		idle();
		assertEquals(2, count(activity));
		assertEquals("Ohio State", name(activity, 1));
		assertEquals(View.GONE, delete.getVisibility());

		controller.pause();
		// A manager built fresh by getNewInstance holds only two teams, which shows that pause
		// wrote the deletion.
		FavoritesManager reloaded = FavoritesManager.getNewInstance(app, SportsDao.getInstance(), ScoresDao.getInstance());
		assertEquals(2, reloaded.getCount());
		assertFalse(reloaded.containsFavorite(SportsDao.getInstance().getTeamByKey("t.ala")));
	}

	@Test
	public void cancelUnmarksTheTeams() {
		ManageFavoritesActivity activity = favorites().get();
		CheckBox box = mark(activity, 0);
		mark(activity, 2);
		// Cancel unchecks every marked row, not just the last one, and then hides itself.
		activity.findViewById(R.id.cancelButton).performClick();
		assertFalse(box.isChecked());
		assertEquals(View.GONE, activity.findViewById(R.id.cancelButton).getVisibility());
	}

	@Test
	public void aRowOpensTheTeamPageAndManageOpensThePicker() {
		ManageFavoritesActivity activity = favorites().get();
		tapRow(activity, 2);
		Intent intent = next(activity);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("team&key=t.ohio", intent.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));

		activity.findViewById(R.id.btn_manage_faves).performClick();
		intent = next(activity);
		assertEquals(ConferencesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.id.management_type_favorites, intent.getIntExtra(ConferencesActivity.TYPE_KEY, 0));
	}

	@Test
	public void notificationsListTheLeagueAndTaggedTeams() {
		NotificationUtil.addPushTag("t.lsu");
		// The league tag is added after the team tag, yet row 0 is still the league row. So the
		// league always comes first.
		NotificationUtil.addPushTag(NCAAF.LEAGUE_NOTIFICATION_TAG);
		ManageNotificationsActivity activity = open(ManageNotificationsActivity.class, new Intent(app, ManageNotificationsActivity.class));
		assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
		assertEquals(activity.getString(R.string.all_league_notif), name(activity, 0));
		assertEquals("Louisiana State", name(activity, 1));

		tapRow(activity, 0);
		// Tapping the league row opens the news section with an empty filter.
		assertEquals("news&filter=", next(activity).getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));
		activity.findViewById(R.id.get_more_notifs).performClick();
		assertEquals(R.id.management_type_notifications, next(activity).getIntExtra(ConferencesActivity.TYPE_KEY, 0));

		mark(activity, 0);
		// Deleting the marked league row removes its push tag, and the team row moves up to index
		// 0.
		activity.findViewById(R.id.deleteButton).performClick();
		idle();
		assertFalse(NotificationUtil.containsTag(NCAAF.LEAGUE_NOTIFICATION_TAG));
		assertEquals(1, count(activity));
		assertEquals("Louisiana State", name(activity, 0));
	}

	@Test
	public void toggleTurnsNotificationsOffAndOn() {
		ManageNotificationsActivity activity = open(ManageNotificationsActivity.class, new Intent(app, ManageNotificationsActivity.class));
		View toggle = activity.findViewById(R.id.notify_toggle);
		assertTrue(((ToggleButton) toggle).isChecked());
		// The toggle starts checked. Clearing the service queue means the next started service is
		// the toggle's own.
		shadowOf(app).clearStartedServices();

		toggle.performClick();
		assertFalse(NotificationUtil.isNotificationEnabled(app));
		assertEquals(NotificationUtil.UNREGISTER_ACTION, shadowOf(app).getNextStartedService().getAction());
		toggle.performClick();
		assertTrue(NotificationUtil.isNotificationEnabled(app));
		assertEquals(NotificationUtil.REGISTER_ACTION, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void quietTimeIsStoredOnOk() {
		ManageNotificationsActivity activity = open(ManageNotificationsActivity.class, new Intent(app, ManageNotificationsActivity.class));
		activity.findViewById(R.id.notify_quiet_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(R.id.quietEnabled)).setChecked(true);
		((TimePicker) dialog.findViewById(R.id.quietStart)).setHour(23);
		((TimePicker) dialog.findViewById(R.id.quietEnd)).setMinute(30);
		pressDialog(AlertDialog.BUTTON_POSITIVE);

		// Reopening the dialog shows what OK saved. The values not set in the test, 0 and 7, come
		// back as they began.
		activity.findViewById(R.id.notify_quiet_time).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.quietEnabled)).isChecked());
		assertEquals(23, ((TimePicker) dialog.findViewById(R.id.quietStart)).getHour());
		assertEquals(0, ((TimePicker) dialog.findViewById(R.id.quietStart)).getMinute());
		assertEquals(7, ((TimePicker) dialog.findViewById(R.id.quietEnd)).getHour());
		assertEquals(30, ((TimePicker) dialog.findViewById(R.id.quietEnd)).getMinute());
	}
}
