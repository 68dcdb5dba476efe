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
 * SportsDao queries, the scores feed's games and the favourites rules on the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsDataTest {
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
		sports = new SportsDao(new ContentDatabaseManager(app, LaunchTestSupport.sampleDatabase(tmp.newFile("c.db")).getPath()));
		scores = new ScoresDao();
		scores.setScoresFeed(new URL("http://127.0.0.1:8765/scores.json"));
	}

	private static List<String> headlines(List<NewsItem> items) {
		List<String> titles = new ArrayList<String>();
		for (NewsItem item : items)
			titles.add(item.getHeadline() + (item.isVideo() ? " [video]" : ""));
		return titles;
	}

	private static List<String> keys(List<Team> teams) {
		List<String> keys = new ArrayList<String>();
		for (Team team : teams)
			keys.add(team.getKey());
		return keys;
	}

	@Test
	public void newsIsTheNewestForTheFilter() {
		assertEquals("[Highlights: late field goal settles rivalry [video], Top teams hold their ground in week six]",
				headlines(sports.fetchNewsFromContentFilterByFilterKey(2, null)).toString());
		assertEquals(2, headlines(sports.fetchNewsFromContentFilterByFilterKey(5, SportsDao.VIDEO_ONLY_FILTER)).size());
		List<NewsItem> conference = sports.fetchNewsFromContentFilterByFilterKey(2, "c.acc");
		assertEquals("Atlantic Coast", conference.get(0).getNewsFilter());
		assertTrue(sports.fetchNewsFromContentFilterByFilterKey(2, "c.sec").isEmpty());
		assertEquals("Southeastern", sports.getConferenceName("c.sec"));
		assertNull(sports.getConferenceName("c.none"));
	}

	@Test
	public void teamsByConferenceNameAndSearch() {
		assertEquals("[Atlantic Coast, Big Ten, Southeastern]", sports.getAllConferences().toString());
		assertEquals("[t.clem, t.fsu, t.gt]", keys(sports.getTeamsByConference("Atlantic Coast")).toString());
		assertEquals("[t.mich]", keys(sports.findTeamsByTeamName("ich'\"%")).toString());
		Team ohio = sports.getTeamByAbbreviation("ohio");
		assertEquals("Ohio State 2 6-0", ohio.getCityName() + " " + ohio.getRank() + " " + ohio.getWins() + "-" + ohio.getLosses());
		assertEquals(ohio, sports.getTeamByKey("t.ohio"));
		assertNull(sports.getTeamByKey(null));
	}

	@Test
	public void gamesFromTheScoresFeedAreSeenFromTheTeamsSide() {
		Game clem = scores.getGame("t.clem");
		assertEquals(Game.EventStatus.PRE_EVENT, clem.getStatus());
		assertEquals("3:30 PM", clem.getStartTime());

		Game ala = scores.getGame("t.ala");
		assertEquals(Game.EventStatus.MID_EVENT, ala.getStatus());
		assertEquals("14-10 lsu away", ala.getScore() + " " + ala.getOpposingTeamAbbrev() + (ala.isHome() ? " home" : " away"));
		assertTrue(ala.isWin());

		Game ohio = scores.getGame("t.ohio");
		assertEquals(Game.EventStatus.POST_EVENT, ohio.getStatus());
		assertEquals("31-17 home", ohio.getScore() + (ohio.isHome() ? " home" : " away"));
		assertTrue(ohio.isWin());

		assertNull(scores.getGame("t.fsu"));
	}

	@Test
	public void favoritesLoadKnownTeamsWithTheirGamesAndSaveTheirKeys() {
		app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(PREFS_FAVED_TEAMS, "t.ala,t.gone,t.fsu,").commit();

		FavoritesManager favorites = FavoritesManager.getNewInstance(app, sports, scores);

		assertEquals("[t.ala, t.fsu]", keys(favorites.getFavorites()).toString());
		assertEquals(12, favorites.getFavorites().get(0).getLatestGame().getOpposingTeamRank());
		assertNull(favorites.getFavorites().get(1).getLatestGame());
		// Teams from other queries are the same favourites.
		Team clem = sports.getTeamsByConference("Atlantic Coast").get(0);
		assertTrue(favorites.containsFavorite(sports.getTeamByAbbreviation("fsu")));
		assertFalse(favorites.containsFavorite(clem));

		favorites.addFavorite(clem);
		favorites.removeFavorite(sports.getTeamByKey("t.ala"));
		favorites.saveFavorites();
		assertEquals("t.fsu,t.clem,", app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_FAVED_TEAMS, null));
		assertEquals("[\"t.fsu\",\"t.clem\"]", favorites.getFavoritesAsJSONArray().toString());
	}
}
