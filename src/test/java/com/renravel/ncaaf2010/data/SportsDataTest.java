/*
 * Robolectric tests that pair a SportsDao, reading its own copy of the sample database in a
 * temporary file, with a ScoresDao whose feed is a local scores.json served by the class rule.
 * They check team lookups and how favourites load from, check against and save back to shared
 * preferences.
 */
package com.renravel.ncaaf2010.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.renravel.corelib.LaunchTestSupport;
import com.renravel.database.ContentDatabaseManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data rules no screen test reaches: team search, unknown keys and the favourites rules on the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsDataTest {
	/**
	 * Favourites are saved under this file and key as team keys, each followed by a comma.
	 */
	private static final String PREFS_NAME = "com.renravel.ncaaf2010.Preferences";
	private static final String PREFS_FAVED_TEAMS = "com.renravel.ncaaf2010.FavoriteTeams";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private SportsDao sports;
	private ScoresDao scores;

	@ClassRule
	public static ExternalResource server = LaunchTestSupport.server();

	@Before
	public void setUp() throws Exception {
		LaunchTestSupport.resetAppState();
		app = RuntimeEnvironment.getApplication();
		// Each test gets a fresh database file from the TemporaryFolder, so one test's changes
		// never reach another.
		sports = new SportsDao(new ContentDatabaseManager(app, LaunchTestSupport.sampleDatabase(tmp.newFile("c.db")).getPath()));
		scores = new ScoresDao();
		scores.setScoresFeed(new URL("http://127.0.0.1:8765/scores.json"));
	}

	/**
	 * Order is kept, so assertions compare ordered lists; toString gives a form such as "[t.ala,
	 * t.fsu]".
	 */
	private static List<String> keys(List<Team> teams) {
		List<String> keys = new ArrayList<String>();
		for (Team team : teams)
			keys.add(team.getKey());
		return keys;
	}

	@Test
	public void teamSearchTakesQuotesAndPercentAndUnknownKeysGiveNothing() {
		// A query holding a single quote, a double quote and a percent sign must not break the
		// search, and it still finds only t.mich.
		assertEquals("[t.mich]", keys(sports.findTeamsByTeamName("ich'\"%")).toString());
		assertEquals(sports.getTeamByAbbreviation("ohio"), sports.getTeamByKey("t.ohio"));
		assertNull(sports.getTeamByKey(null));
		assertNull(sports.getConferenceName("c.none"));
	}

	@Test
	public void favoritesLoadKnownTeamsWithTheirGamesAndSaveTheirKeys() {
		app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREFS_FAVED_TEAMS, "t.ala,t.gone,t.fsu,").commit();

		FavoritesManager favorites = FavoritesManager.getNewInstance(app, sports, scores);

		// The unknown key t.gone is dropped and the trailing comma adds no empty entry, while the
		// saved order stays.
		assertEquals("[t.ala, t.fsu]", keys(favorites.getFavorites()).toString());
		assertEquals(12, favorites.getFavorites().get(0).getLatestGame().getOpposingTeamRank());
		// t.fsu has no game in the sample data, so its latest game is null rather than an empty
		// game.
		assertNull(favorites.getFavorites().get(1).getLatestGame());
		// Teams from other queries are the same favourites.
		Team clem = sports.getTeamsByConference("Atlantic Coast").get(0);
		assertTrue(favorites.containsFavorite(sports.getTeamByAbbreviation("fsu")));
		assertFalse(favorites.containsFavorite(clem));

		// An added team goes to the end of the list and a removed one leaves it, so saving writes
		// t.fsu then t.clem.
		favorites.addFavorite(clem);
		favorites.removeFavorite(sports.getTeamByKey("t.ala"));
		favorites.saveFavorites();
		assertEquals("t.fsu,t.clem,", app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_FAVED_TEAMS, null));
		// The JSON form lists the same keys in the same order, without the trailing comma.
		assertEquals("[\"t.fsu\",\"t.clem\"]", favorites.getFavoritesAsJSONArray().toString());
	}
}
