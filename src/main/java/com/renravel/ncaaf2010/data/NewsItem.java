package com.renravel.ncaaf2010.data;

import android.database.sqlite.SQLiteCursor;
import android.util.Log;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Built from a database row by fromCursor.
 */
public class NewsItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String TAG = "NewsItem";

	// The headline of the news item is plain text.
	private String headline;

	// The image link (if there is one)
	private URL imageLink;

	// Formatted publish date as read from the cursor
	private String publishDate;
	
	private boolean video;
	
	private String newsFilter;
	
	/**
	 * Creates a NewsItem Data object from the current row of a cursor 
	 * @param cursor to read from
	 * @return new NewsItem instance
	 */
	public static NewsItem fromCursor(SQLiteCursor cursor) {
		NewsItem newsItem = new NewsItem();
		newsItem.setHeadline(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		String thumbUrlString = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
		// A null or empty URL leaves imageLink null. A malformed one is only logged, and the rest
		// of the item is still filled.
		if (thumbUrlString != null && !thumbUrlString.equals("")) {
			try {
				newsItem.setImageLink(thumbUrlString);
			} catch (MalformedURLException e) {
				Log.w(TAG, "Unable to parse URL from String", e);
			}
		}		
		newsItem.setPublishDate(cursor.getString(cursor.getColumnIndexOrThrow("formatted_date")));
		newsItem.setNewsFilter(cursor.getString(cursor.getColumnIndexOrThrow("news_filter")));
		// The literal is the receiver, so a null news_type gives false instead of throwing.
		// "VIDEO" also counts.
		newsItem.setVideo("video".equalsIgnoreCase(
				cursor.getString(cursor.getColumnIndexOrThrow("news_type"))));
		
		return newsItem;
	}


	public String getHeadline() {
		return headline;
	}


	public void setHeadline(String headline) {
		this.headline = headline;
	}


	public URL getImageLink() {
		return imageLink;
	}


	public void setImageLink(URL imageLink) {
		this.imageLink = imageLink;
	}
	
	/**
	 * On MalformedURLException the previous link is kept, because the assignment never happens.
	 */
	public void setImageLink(String urlFromString) throws MalformedURLException {
		this.imageLink = new URL(urlFromString);
	}


	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}


	public String getPublishDate() {
		return publishDate;
	}


	public void setVideo(boolean video) {
		this.video = video;
	}


	public boolean isVideo() {
		return video;
	}


	public void setNewsFilter(String newsFilter) {
		this.newsFilter = newsFilter;
	}


	public String getNewsFilter() {
		return newsFilter;
	}

}
