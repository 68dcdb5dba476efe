/*
 * Reads news articles and team and conference rows from the SQLite content database through one
 * shared ContentDatabaseManager. Each query method opens the connection, runs one query, and
 * copies cursor rows into model objects or strings. It then closes the cursor and the connection
 * in a finally block, so both are released even when mapping a row throws. The methods are
 * synchronized, so calls through one instance cannot interleave their open and close steps.
 */
package com.renravel.ncaaf2010.data;

import android.database.sqlite.SQLiteCursor;

import com.renravel.database.ContentDatabaseManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SportsDao {

	/**
	 * Set by the first getInstance(database) call; until then the no-argument getInstance returns
	 * null.
	 */
	private static SportsDao instance = null;
	private final ContentDatabaseManager db;
	
	public static final String ALL_FILTER = "all";
	public static final String VIDEO_ONLY_FILTER = "video";
	public static final String ARTICLES_ONLY_FILTER = "article";
	public static final String CONFERENCE_FILTER = "index_conference";
	
	
	/**
	 * Only the manager passed on the first call is kept; later calls return the existing instance
	 * and ignore their argument.
	 */
	public static synchronized SportsDao getInstance(ContentDatabaseManager database) {
		if (instance == null) {
			instance = new SportsDao(database);
		}
		return instance;
	}
	
	public SportsDao(ContentDatabaseManager db) {
		this.db = db;
	}
	
	public static SportsDao getInstance() {
		return instance;
	}
		
	/**
	 * Returns up to maxNumberOfItemsToFetch articles for the filter key, newest first, and a null
	 * key falls back to ALL_FILTER. A negative count throws from the ArrayList constructor before
	 * the database is opened.
	 */
	public synchronized ArrayList<NewsItem> fetchNewsFromContentFilterByFilterKey(int maxNumberOfItemsToFetch, final String filterKey) {
		SQLiteCursor cursor = null;
		ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>(maxNumberOfItemsToFetch);
		String myFilter = ALL_FILTER;
		
		if(filterKey != null) {
			myFilter = filterKey;
		}
		
		try {
			db.openConnection();
			String query = "SELECT * FROM articles WHERE news_filter_key = ? ORDER BY published_at DESC LIMIT ?";
			// The limit is bound as a string parameter, so 20 becomes "20".
			cursor = db.query(query, myFilter, String.valueOf(maxNumberOfItemsToFetch));
		
			// moveToFirst is false on an empty result, so the caller gets an empty list rather
			// than null.
			if(cursor.moveToFirst()) {
				do {
					NewsItem current = NewsItem.fromCursor(cursor);
					newsItems.add(current);
				} while(cursor.moveToNext());
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			
			db.closeConnection();
		}
		
		return newsItems;
	}
	
	/**
	 * Returns the conference_name of the first matching team row, or null when no team has that
	 * key.
	 */
	public synchronized String getConferenceName (final String conferenceKey) {
		SQLiteCursor cursor = null;
		String conferenceName = null;
		
		
		try {
			db.openConnection();
			String query = "SELECT conference_name FROM teams WHERE conference_key = ? LIMIT 1";
			cursor = db.query(query, conferenceKey);
			
			if (cursor.moveToFirst()) {
				conferenceName = cursor.getString(cursor.getColumnIndex("conference_name"));
			}
		}

		finally {
			if (cursor != null) {
				cursor.close();
			}

			db.closeConnection();
		}

		return conferenceName;
	}
	
	/**
	 * A null key returns null without opening the connection; no matching row also yields null.
	 */
	public synchronized Team getTeamByKey(String key) {
		if (key == null) {
			return null;
		}

		Team team = null;
		SQLiteCursor cursor = null;

		try {
			String query = "select * from teams where key = ?";
			db.openConnection();
			cursor = db.query(query, key);

			if (cursor.moveToFirst()) {
				team = Team.createFromSQLiteCursor(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.closeConnection();
			}
		}

		return team;
	}
	
	/**
	 * Same lookup as getTeamByKey, but on the abbreviation column; if several rows match, only the
	 * first is mapped.
	 */
	public synchronized Team getTeamByAbbreviation (String abbrev) {
		if (abbrev == null) {
			return null;
		}

		Team team = null;
		SQLiteCursor cursor = null;

		try {
			String query = "select * from teams where abbreviation = ?";
			db.openConnection();
			cursor = db.query(query, abbrev);

			if (cursor.moveToFirst()) {
				team = Team.createFromSQLiteCursor(cursor);
			}
		}

		finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.closeConnection();
			}
		}

		return team;
	}
	
	/**
	 * Returns distinct, non-null conference names in alphabetical order, read from the single
	 * selected column.
	 */
	public synchronized List<String> getAllConferences() {
		List<String> conferences = new LinkedList<String>();
		SQLiteCursor cursor = null;
		String query =  "select distinct conference_name from teams where conference_name is not null order by conference_name";
		
		try {
			db.openConnection();
			cursor = db.query(query);
			
			if (cursor.moveToFirst()) {
				do {
					conferences.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			
			if (db != null) {
				db.closeConnection();
			}
		}

		return conferences;
	}
	
	public synchronized ArrayList<Team> getTeamsByConference (String conferenceName) {
		ArrayList<Team> teams = new ArrayList<Team>(5);
		String query =  "select * from teams where conference_name = ? order by city_name";
		SQLiteCursor cursor = null;
		
		try {
			db.openConnection();
			// String.valueOf turns a null name into the text "null", so it is compared as that
			// literal, not as SQL NULL.
			cursor = db.query(query, String.valueOf(conferenceName));
			
			if (cursor.moveToFirst()) {
				do {
					teams.add(Team.createFromSQLiteCursor(cursor));
				} while (cursor.moveToNext());
			}
		}
		
		finally {
			if (cursor != null) {
				cursor.close();
			}
			
			if (db != null) {
				db.closeConnection();
			}
		}
		
		return teams;
	}
	
	/**
	 * Substring search on city_name, so "Ohio" matches every city containing "Ohio", ordered by
	 * city.
	 */
	public synchronized ArrayList<Team> findTeamsByTeamName (CharSequence searchText) {
		ArrayList<Team> teams = new ArrayList<Team>(5);
		// The term is spliced straight into the quoted LIKE pattern, so single quotes, double
		// quotes and percent signs are removed first; "St. Mary's" becomes "St. Marys".
		String searchTerm = searchText.toString().replace("'", "").replace("\"", "").replace("%", "");
		String query =  "select * from teams where city_name like '%" + searchTerm + "%' order by city_name";
		SQLiteCursor cursor = null;
		
		try {
			db.openConnection();
			cursor = db.query(query);
			
			if (cursor.moveToFirst()) {
				do {
					teams.add(Team.createFromSQLiteCursor(cursor));
				} while (cursor.moveToNext());
			}
		}
		
		finally {
			if (cursor != null) {
				cursor.close();
			}
			
			if (db != null) {
				db.closeConnection();
			}
		}
		
		return teams;
	}
}
