/*
 * Checks the conference picker, which opens in favourites or notifications mode according to
 * TYPE_KEY. Tapping a conference or searching from the field builds an intent for the matching
 * team screen. The intent carries a header, the teams as a serializable list and any search term,
 * and keys() reduces the list to team keys for comparison. In notifications mode the picker also
 * shows a league-wide toggle that flips a single tag.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Conference picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferencesActivityTest extends CustomizeTestBase {

	private ConferencesActivity picker(int type) {
		return open(ConferencesActivity.class, new Intent(app, ConferencesActivity.class).putExtra(ConferencesActivity.TYPE_KEY, type));
	}

	private static List<String> keys(Intent intent) {
		List<String> keys = new ArrayList<String>();
		// The extra is cast back to the list of teams the picker put into the intent.
		for (Team team : (List<Team>) intent.getSerializableExtra(AbstractAddTeamActivity.TEAM_LIST_KEY))
			keys.add(team.getKey());
		return keys;
	}

	@Test
	public void tappingAConferencePassesItsTeams() {
		ConferencesActivity activity = picker(R.id.management_type_favorites);
		ListView list = (ListView) activity.findViewById(R.id.favoritesList);
		// The sample data has three conferences, listed with Atlantic Coast first and Southeastern
		// last.
		assertEquals(3, list.getCount());
		assertEquals("Atlantic Coast", list.getItemAtPosition(0));
		assertEquals("Southeastern", list.getItemAtPosition(2));
		// The league toggle stays hidden in favourites mode.
		assertEquals(View.GONE, activity.findViewById(R.id.addLeagueNotificationsLayout).getVisibility());

		tapRow(activity, 2);
		Intent intent = next(activity);
		assertEquals(AddFavoriteTeamsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Southeastern", intent.getStringExtra(AbstractAddTeamActivity.HEADER_TITLE_KEY));
		// The conference's teams arrive in data order, with no search term because a conference
		// was tapped, not searched.
		assertEquals(List.of("t.ala", "t.aub", "t.lsu"), keys(intent));
		assertNull(intent.getCharSequenceExtra(AbstractAddTeamActivity.SEARCH_TERM_KEY));
	}

	@Test
	public void enterInTheSearchFieldPassesTheTeamsFound() {
		ConferencesActivity activity = picker(R.id.management_type_notifications);
		EditText field = (EditText) activity.findViewById(R.id.searchTeamField);
		field.setText("State");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

		Intent intent = next(activity);
		assertEquals(AddNotificationsActivity.class.getName(), intent.getComponent().getClassName());
		// The results span several conferences, and the screen chosen follows the picker's mode.
		assertEquals(List.of("t.fsu", "t.lsu", "t.ohio"), keys(intent));
		assertEquals("State", intent.getCharSequenceExtra(AbstractAddTeamActivity.SEARCH_TERM_KEY).toString());
	}

	@Test
	public void leagueToggleInNotificationModeFlipsTheLeagueTag() {
		View button = picker(R.id.management_type_notifications).findViewById(R.id.addLeagueNotificationsButton);
		// isShown is true only if the button and all its ancestors are visible, so this proves the
		// toggle is on screen in notifications mode.
		assertTrue(button.isShown());
		assertFalse(button.isSelected());

		// Two clicks bring the tag and the button's selection back to where they started.
		button.performClick();
		assertTrue(NotificationUtil.containsTag(NCAAF.LEAGUE_NOTIFICATION_TAG));
		assertTrue(button.isSelected());
		button.performClick();
		assertFalse(NotificationUtil.containsTag(NCAAF.LEAGUE_NOTIFICATION_TAG));
		assertFalse(button.isSelected());
	}
}
