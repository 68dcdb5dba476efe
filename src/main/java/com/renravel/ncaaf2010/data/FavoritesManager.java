package com.renravel.ncaaf2010.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds the favorite teams in memory and stores their keys in SharedPreferences as one
 * comma-separated string. Edits reach storage only through saveFavorites().
 */
public class FavoritesManager {

	private ScoresDao scoresDao;
	private SportsDao sportsDao; 
	private Context context;

	private static final String TAG = "FavoritesManager";

	private static final String PREFS_NAME = "com.renravel.ncaaf2010.Preferences";	
	private static final String PREFS_FAVED_TEAMS = "com.renravel.ncaaf2010.FavoriteTeams";
	
	private static final String VALUE_SEPERATOR = ",";
	
	private ArrayList<Team> mFavoritesList;
	private static FavoritesManager mInstance;

	/**
	 * Loading runs here and also fetches each team's latest game, so the scores feed should be
	 * loaded first. ScoresDao returns no game while its JSON is unset.
	 */
	private FavoritesManager(Context context, SportsDao sportsDao, 
			ScoresDao scoresDao) {
		this.sportsDao = sportsDao;
		this.scoresDao = scoresDao;
		this.context = context;
		mFavoritesList = loadFavorites();
	}

	/**
	 * Replaces any earlier instance. Callers still holding the old one keep its separate list.
	 */
	public synchronized static FavoritesManager getNewInstance(Context context, 
			SportsDao sportsDao, ScoresDao scoresDao) {
		mInstance = new FavoritesManager(context, sportsDao, scoresDao);
		return mInstance;
	}

	/**
	 * Null until getNewInstance has been called.
	 */
	public synchronized static FavoritesManager getInstance() {
		return mInstance;
	}

	public void addFavorite(final Team favorite) {
		mFavoritesList.add(favorite);
	}

	public void addFavorites(final ArrayList<Team> favorites) {
		mFavoritesList.addAll(favorites);
	}

	public void removeFavorite(final Team favorite) {
		mFavoritesList.remove(favorite);
	}

	public void removeFavorites(final ArrayList<Team> favorites) {
		mFavoritesList.removeAll(favorites);
	}

	public boolean containsFavorite(final Team favorite) {
		return mFavoritesList.contains(favorite);
	}

	public int getCount() {
		return mFavoritesList.size();
	}

	/**
	 * Clear favorites.. in memory,   will only be persisted with a call to saveFavorites()
	 */
	public void clearFavorites() {
		mFavoritesList.clear();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what saveFavorites writes.
	 */
	public ArrayList<Team> getFavorites() {
		return mFavoritesList;
	}

	/**
	 * Serialize our Arraylist as a String and save it to Shared Preferences
	 * Always delimits by a comma.
	 */
	public boolean saveFavorites() {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = prefs.edit();
		if (mFavoritesList.size() < 0) {
			edit.putString(PREFS_FAVED_TEAMS, null);
		} else {
			// For an empty list arrayListToString returns null, and loadFavorites then falls back
			// to its "" default.
			edit.putString(PREFS_FAVED_TEAMS, arrayListToString(mFavoritesList, VALUE_SEPERATOR));
		}
		return edit.commit();
	}

	/**
	 * Serializes the keys of all teams into a seperated String.
	 * The seperator is also appended after the last element.
	 *
	 * @param inputList teams whose keys are serialized
	 * @return String.  Null if passed in ArrayList is less than size 1
	 */
	private static String arrayListToString(final ArrayList<Team> inputList, final String seperator) {
		String returnStr = null;
		if (inputList.size() < 1) {
			//NOOP
		} else {
			//Use string buffer so that we don't generate as much extra grabage as doing 
			//normal string concats
			final StringBuffer sb = new StringBuffer();
			for (int ii = 0; ii < inputList.size(); ii++) {
				// Note, this leaves a trailing comma.
				sb.append(inputList.get(ii).getKey());
				sb.append(seperator);
			} //end for
			returnStr = sb.toString();
		} //end else.

		return returnStr;

	}

	/**
	 * Parses the ArrayList of Strings from shared prefs
	 * @return the ArrayList loaded from shared preferences
	 */
	private ArrayList<Team> loadFavorites() {
		ArrayList<Team> favorites = new ArrayList<Team>();
		
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);	
		
		String prefsString = prefs.getString(PREFS_FAVED_TEAMS, "");
		
		// split drops trailing empty strings, so "k1,k2," yields [k1, k2].
		List<String> favsInPrefs = Arrays.asList(prefsString.split(VALUE_SEPERATOR));

		Team favoriteTeam;
		for (String key : favsInPrefs) {
			favoriteTeam = sportsDao.getTeamByKey(key);
			// Keys with no matching team are dropped, and the next save removes them from storage.
			if (favoriteTeam != null) {
				favorites.add(favoriteTeam);
				loadLatestGame(favoriteTeam);
			}
		}

		return favorites;		
	}
	
	/**
	 * make all the calls to fetch and populate the favorite's latest game.
	 */
	public void loadLatestGame(Team favoriteTeam) {
		Game game = scoresDao.getGame(favoriteTeam.getKey());
		// Set even when null, which clears any game from an earlier load.
		favoriteTeam.setLatestGame(game);
		Team opposingTeam;
		
		if (game != null) {
			Log.d(TAG, "Fetching away team by key: " + game.getOpposingTeamKey());
			opposingTeam = sportsDao.getTeamByKey(game.getOpposingTeamKey());			
			// If no team matches the opposing key, the rank keeps the Game default of 0.
			try {
				game.setOpposingTeamRank(opposingTeam.getRank());
			} catch (NullPointerException e) {
				Log.w(TAG, "Opposing team rank was null");
			}
		}
	}
	
	/**
	 * Only team keys are written, in list order.
	 */
	public synchronized JSONArray getFavoritesAsJSONArray() {
		final JSONArray jsonList = new JSONArray();
		for (final Team team : mFavoritesList) {
			jsonList.put(team.getKey());
		}
		return jsonList;
	}

}
