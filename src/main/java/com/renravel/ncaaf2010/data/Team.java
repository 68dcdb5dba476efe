/*
 * createFromSQLiteCursor fills every field except latestGame from the current row; latestGame is
 * attached afterwards through its setter. Equality and hash use key alone, null included, so the
 * same team found by two queries counts once in a HashSet or as a HashMap key.
 */
package com.renravel.ncaaf2010.data;

import android.database.sqlite.SQLiteCursor;

import java.io.Serializable;

/**
 * A team from the content database's teams table, with its latest game from the scores feed.
 * Teams are equal when their keys are, since screens compare teams from different queries.
 */
public class Team implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String abbreviation;
	private String cityName;
	private int rank;
	private int wins;
	private int losses;
	private Game latestGame;

	/**
	 * Reads the cursor's current row.
	 */
	public static Team createFromSQLiteCursor(SQLiteCursor cursor) {
		Team team = new Team();
		// getColumnIndexOrThrow throws IllegalArgumentException when a column was not selected, so
		// the query must return all six columns by these names.
		team.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
		team.abbreviation = cursor.getString(cursor.getColumnIndexOrThrow("abbreviation"));
		team.cityName = cursor.getString(cursor.getColumnIndexOrThrow("city_name"));
		team.rank = cursor.getInt(cursor.getColumnIndexOrThrow("rank"));
		team.wins = cursor.getInt(cursor.getColumnIndexOrThrow("wins"));
		team.losses = cursor.getInt(cursor.getColumnIndexOrThrow("losses"));
		return team;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getRank() {
		return rank;
	}

	public int getWins() {
		return wins;
	}

	public int getLosses() {
		return losses;
	}

	public Game getLatestGame() {
		return latestGame;
	}

	public void setLatestGame(Game latestGame) {
		this.latestGame = latestGame;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Team))
			return false;
		Team other = (Team) o;
		// Two teams with null keys are equal, while a team with a null key never equals one with a
		// key.
		return key == null ? other.key == null : key.equals(other.key);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal keys give equal hashes, and every null key hashes to 0.
		return key == null ? 0 : key.hashCode();
	}
}
