/*
 * Refreshes the favorite-team score panel on the home screen. doInBackground points the scores DAO
 * at the configured feed URL and calls FavoritesManager.getNewInstance off the UI thread, then
 * returns that manager's favorites. onPostExecute gets the list on the UI thread and rebuilds the
 * ViewFlipper with one game card per team plus a trailing tap-to-add card. Each card shows the
 * latest game, a no-game message or a season-complete message, depending on isInSeason and whether
 * the team has a latest game.
 */
package com.renravel.ncaaf2010.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.corelib.ConfigManager;
import com.renravel.ncaaf2010.HomeActivity;
import com.renravel.ncaaf2010.R;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.Game;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.ResourceUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PopulateScoresAsync extends AsyncTask<Void, Void, List<Team>> {

	private static final String TAG = "PopulateScoresAsync";
	
	public static final String AWAY_TEXT = "@";
	public static final String HOME_TEXT = "vs";

	private Activity activity;
	/**
	 * When false, every card shows the season-complete text with no opponent details.
	 */
	private boolean isInSeason;

	public PopulateScoresAsync(HomeActivity activity, boolean isInSeason) {
		this.activity = activity;
		this.isInSeason = isInSeason;
	}

	@Override
	protected List<Team> doInBackground(Void... params) {
		try {
			// Reads the "ScoresFeedUrl" entry of the "SportingNewsUrls" map; a value that cannot
			// be parsed goes to the MalformedURLException branch.
			String feedAddress = (String) ConfigManager.getInstance().hashmapForKey("SportingNewsUrls").get("ScoresFeedUrl");
			URL scoresFeed = new URL(feedAddress);

			ScoresDao.getInstance().setScoresFeed(scoresFeed);
		
			// SportsDao.getInstance() returns null unless getInstance(database) ran earlier.
			FavoritesManager.getNewInstance(activity, SportsDao.getInstance(), ScoresDao
					.getInstance());
		} catch (MalformedURLException e) {
			// On a bad URL, getNewInstance is skipped and the DAO's JSON is cleared, but the
			// favorites of the existing manager are still returned.
			Log.e(TAG, "Configuration error in sports feed", e);
			// Null out the JSON string in the scores DAO
			ScoresDao.getInstance().setJsonString(null);
		}
		
		return FavoritesManager.getInstance().getFavorites();
	}

	@Override
	protected void onPostExecute(List<Team> favorites) {
		super.onPostExecute(favorites);
		populateFavoriteScores(favorites);
	}
	
	private void populateFavoriteScores(List<Team> favorites) {

		Log.d(TAG, "Updating SCORES");
		// Grab flipper view
		ViewFlipper favoritesFlipper = (ViewFlipper) activity
				.findViewById(R.id.favoritesView);

		// Remove current child views
		favoritesFlipper.removeAllViews();

		Button rightFavsButton = (Button) activity
				.findViewById(R.id.favoritesRightButton);
		Button leftFavsButton = (Button) activity
				.findViewById(R.id.favoritesLeftButton);

		View normal = activity.findViewById(R.id.favoritesContainerBox);
		View loading = activity.findViewById(R.id.favoritesButtonFullLoading);
		View add = activity.findViewById(R.id.favoritesContainerFullAdd);

		// An empty list disables both arrows and shows the add panel instead of the normal
		// container; in both cases the loading view is hidden.
		if (favorites.isEmpty()) {
			leftFavsButton.setEnabled(false);
			rightFavsButton.setEnabled(false);

			loading.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
			normal.setVisibility(View.GONE);

		} else {
			leftFavsButton.setEnabled(true);
			rightFavsButton.setEnabled(true);

			loading.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
			normal.setVisibility(View.VISIBLE);

		}

		for (Team team : favorites) {
			View gameView = activity.getLayoutInflater().inflate(
					R.layout.game_layout, null);
			favoritesFlipper.addView(gameView);

			TextView favTeamTextView = (TextView) gameView
					.findViewById(R.id.favoriteTeamNameText);
			String cityName = team.getCityName();
			// Truncate long city names to fit the view
			if (cityName.length() > 14) {
				cityName = cityName.substring(0, 14);
			}

			favTeamTextView.setText(cityName);

			TextView favTeamRankView = (TextView) gameView.findViewById(R.id.teamRanking);
			int rank = team.getRank();
			// A rank of 0 is shown blank, and the opponent rank follows the same rule.
			favTeamRankView.setText(rank != 0 ? String.valueOf(rank) : "");
			
			TextView favTeamRecord = (TextView) gameView	.findViewById(R.id.favoriteTeamRecordText);
			// The record shows as "( wins-losses )", so 7 wins and 2 losses gives "( 7-2 )".
			favTeamRecord.setText("( " + team.getWins() + "-" + team.getLosses() + " )");

			TextView homeOrAwayText = (TextView) gameView.findViewById(R.id.homeOrAwayText);

			TextView opponentRankText = (TextView) gameView.findViewById(R.id.opponentRanking);
	
			TextView opponentTeamAbbrev = (TextView) gameView.findViewById(R.id.opponentAbbreviation);

			TextView gameDayText = (TextView) gameView.findViewById(R.id.gameDateText);

			TextView scoreText = (TextView) gameView.findViewById(R.id.scoreText);

			Log.d(TAG, "isInSeason? " + isInSeason);

			if (isInSeason) {
				if (team.getLatestGame() != null) {
					Log.d(TAG, "Game found");
					homeOrAwayText.setText(team.getLatestGame().isHome() ? HOME_TEXT : AWAY_TEXT);

					int opposingTeamRank = team.getLatestGame().getOpposingTeamRank();
					opponentRankText.setText(opposingTeamRank != 0 ? String.valueOf(opposingTeamRank) : "");

					opponentTeamAbbrev.setText(team.getLatestGame().getOpposingTeamAbbrev());

					Game.EventStatus status = team.getLatestGame().getStatus();

					// Before the game, the score field shows the start time. After it, the field
					// shows the score and the win or loss label is made visible. Any other status
					// is treated as in progress, showing quarter and time remaining.
					if (Game.EventStatus.PRE_EVENT.equals(status)) {

						gameDayText.setText(team.getLatestGame().getStartDay());
						scoreText.setText(team.getLatestGame().getStartTime());
					} else if (Game.EventStatus.POST_EVENT.equals(status)) {
						gameDayText.setText(team.getLatestGame().getStartDay());
						scoreText.setText(team.getLatestGame().getScore());

						if (team.getLatestGame().isWin()) {
							TextView winText = (TextView) gameView.findViewById(R.id.winText);
							winText.setVisibility(View.VISIBLE);
						} else {
							TextView loseText = (TextView) gameView.findViewById(R.id.loseText);
							loseText.setVisibility(View.VISIBLE);
						}

					} else {
						TextView progressText = (TextView) gameView.findViewById(R.id.gameProgress);
						progressText.setText(team.getLatestGame().getQuarter() + " " + team.getLatestGame().getTimeRemaining());
						scoreText.setText(team.getLatestGame().getScore());
					}

				} else {
					// No game scheduled, e.g. a bye week

					Log.d(TAG, "No game (null)");
					// With no latest game, the opponent abbreviation is hidden and the home/away
					// and date fields show the two no-game strings.
					opponentTeamAbbrev.setVisibility(View.GONE);

					homeOrAwayText.setText(R.string.no_game_scheduled);
					gameDayText.setText(R.string.no_game_scheduled2);
				}
			} else {
				homeOrAwayText.setVisibility(View.GONE);
				opponentRankText.setVisibility(View.GONE);
				opponentTeamAbbrev.setVisibility(View.GONE);

				gameDayText.setText(R.string.season_complete);
			}

			loadLogoImage(team, gameView);
		}

		// Add extra empty view at the end
		favoritesFlipper.addView(activity.getLayoutInflater().inflate(R.layout.tap_to_add_faves, null));

		// Update the displayed child as long as it's in range
		int favoriteIndex = PreferenceManager.getDefaultSharedPreferences(activity).getInt(HomeActivity.CURRENT_FAVORITE_KEY, 0);
		
		// The appended tap-to-add card makes the child count favorites.size() + 1. The saved index
		// is applied only when it is in range: with 3 favorites there are 4 children, so a stored
		// index of 4 is ignored.
		if (favoriteIndex < favoritesFlipper.getChildCount()) {
			favoritesFlipper.setDisplayedChild(favoriteIndex);
		}
	}

	/**
	 * Builds the drawable name from the abbreviation, so "abc" gives "logo_abc_medium", and passes
	 * it to ResourceUtil with the card's logo view.
	 */
	private void loadLogoImage(Team team, View gameView) {
		ImageView favTeamLogo = (ImageView) gameView.findViewById(R.id.teamLogoImage);
		String logoName = "logo_" + team.getAbbreviation() + "_medium";
		ResourceUtil.loadImageIntoView(logoName, favTeamLogo);
	}
}
