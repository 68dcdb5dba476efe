/*
 * Downloads a scores JSON feed into a string and parses that string on each getGame call to build
 * a Game for one team key. setScoresFeed must run before getGame; while the string is null,
 * getGame returns null. The feed holds a "by_team" map from team key to an object whose
 * "next_game" names an entry in the "games" map. Callers share one instance through getInstance,
 * although the constructor is also public.
 */
package com.renravel.ncaaf2010.data;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ScoresDao {
	public static final String POST_EVENT = "post-event";

	public static final String PRE_EVENT = "pre-event";


	private static final String GAMES_KEY = "games";

	private static final String BY_TEAM_KEY = "by_team";

	private static final String TIME_REMAINING_KEY = "time_remaining";

	private static final String QUARTER_KEY = "quarter";

	private static final String STATUS_KEY = "status";

	private static final String START_TIME_KEY = "start_time";

	private static final String START_DAY_KEY = "start_day";

	private static final String AWAY_SCORE_KEY = "away_score";

	private static final String HOME_SCORE_KEY = "home_score";

	private static final String HOME_TEAM_KEY_KEY = "home_team_key";

	private static final String HOME_TEAM_ABBREV_KEY = "home_team_abbrev";

	private static final String AWAY_TEAM_ABBREV_KEY = "away_team_abbrev";

	private static final String AWAY_TEAM_KEY_KEY = "away_team_key";

	/**
	 * The raw feed body, kept as text and reparsed on every getGame call.
	 */
	private String jsonString;

	private URL scoresFeed;

	private static ScoresDao scoresDao;

	private static final String TAG = "ScoresDao";
	
	/**
	 * Synchronized so that two first calls cannot create two instances.
	 */
	public static synchronized ScoresDao getInstance() {
		if (scoresDao == null) {
			scoresDao = new ScoresDao();
		}
		return scoresDao;
	}

	public URL getScoresFeed() {
		return scoresFeed;
	}

	// Set the scores url.
	public void setScoresFeed(URL scoresFeed) {
		if(scoresFeed==null){
			throw new IllegalArgumentException("Missing URL");
		}
		// Stored before the download, so getScoresFeed returns this URL even if the read below
		// fails.
		this.scoresFeed = scoresFeed;

		// Load the json data from the URL
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;

		try {
			URLConnection conn = scoresFeed.openConnection();
			// Turned off so that each call fetches fresh scores instead of a cached response.
			conn.setUseCaches(false); // Disable caching
			Log.d(getClass().getName(), "Caching: " + conn.getUseCaches());

			inputStream = conn.getInputStream(); 
			if (inputStream == null) {
				// Returning here keeps any previously loaded JSON string.
				return;
			}

			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

			String line;
			StringBuilder sb = new StringBuilder();

			while((line = bufferedReader.readLine()) != null){
				// readLine drops the line breaks, so lines are joined directly; JSON does not
				// depend on whitespace between tokens.
				sb.append(line);
			}

			this.setJsonString(sb.toString() + "\n");
		}catch (IOException e) {
			// After a failed read, the previous jsonString stays in place.
			Log.e(getClass().getName(), "Could not load scores feed: " + scoresFeed.getPath() + "\n" + e);
		} finally {
			try {
				// Closes involved streams
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				Log.e(getClass().getName(), "Error closing input stream: " + e);
			}
		}
	}

	public ScoresDao() {		
	}

	public Game getGame(String teamKey) {
		Game game = null;
		Log.d(TAG, "Fetching game for teamkey: " + teamKey);

		// Used for fetching strings by object members
		String opposingTeamKey;
		int homeScore;
		int awayScore;

		// Guard against a missing json scores string
		try {
			if (jsonString != null) {
				JSONTokener jsonParser = new JSONTokener(getJsonString());
				JSONObject scoresObject = (JSONObject) jsonParser.nextValue();

				JSONObject byTeamMap = scoresObject.getJSONObject(BY_TEAM_KEY);
				// If the team key is missing from by_team, getJSONObject throws a JSONException,
				// which the catch below turns into a null result.
				String gameKey = byTeamMap.getJSONObject(teamKey).getString("next_game");

				if (gameKey != null) {	// Confirms that the fav team has a game to fetch

					game = new Game();
					JSONObject gameMap = scoresObject.getJSONObject(GAMES_KEY);
					JSONObject gameObject =  gameMap.getJSONObject(gameKey);

					game.setStartDay(gameObject.getString(START_DAY_KEY));
					game.setStartTime(gameObject.getString(START_TIME_KEY));

					String statusString = gameObject.getString(STATUS_KEY);
					if (PRE_EVENT.equals(statusString)) {
						game.setStatus(Game.EventStatus.PRE_EVENT);
					} else if (POST_EVENT.equals(statusString)) {
						game.setStatus(Game.EventStatus.POST_EVENT);
					} else {
						game.setStatus(Game.EventStatus.MID_EVENT);
					}

					String quarter = gameObject.getString(QUARTER_KEY);
					game.setQuarter(quarter);
					game.setTimeRemaining(gameObject.getString(TIME_REMAINING_KEY));

					String homeTeamKey = gameObject.getString(HOME_TEAM_KEY_KEY);
					homeScore = gameObject.getInt(HOME_SCORE_KEY);
					awayScore = gameObject.getInt(AWAY_SCORE_KEY);

					// For example, with home 21 and away 14: as the home team the score is "21-14"
					// and win is true; as the away team it is "14-21" and win stays false.
					if (teamKey.equals(homeTeamKey)) {
						game.setHome(true);
						game.setOpposingTeamAbbrev(gameObject.getString(AWAY_TEAM_ABBREV_KEY));

						opposingTeamKey = gameObject.getString(AWAY_TEAM_KEY_KEY);
						game.setOpposingTeamKey(opposingTeamKey);
						game.setScore(homeScore + "-" + awayScore);
						if (homeScore > awayScore) {
							game.setWin(true);
						}
					} else {
						game.setHome(false);

						game.setOpposingTeamAbbrev(gameObject.getString(HOME_TEAM_ABBREV_KEY));
						opposingTeamKey = gameObject.getString(HOME_TEAM_KEY_KEY);
						game.setOpposingTeamKey(opposingTeamKey);

						game.setScore(awayScore + "-" + homeScore);
						if (awayScore > homeScore) {
							game.setWin(true);
						}
					}

				}	
			}
		} catch (JSONException e) {
			// A single missing key or a value of the wrong type discards the whole game, even if
			// some fields were already set.
			Log.e(getClass().getName(), "Error parsing JSON String", e);
			game = null; 
		}

		return game;
	}


	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}


	public String getJsonString() {
		return jsonString;
	}

}
