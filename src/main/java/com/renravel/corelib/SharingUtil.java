/*
 * Builds an ACTION_SEND intent with the title as subject and the link as body, and always shows a
 * chooser.
 */
package com.renravel.corelib;

import android.app.Activity;
import android.content.Intent;

import com.renravel.ncaaf2010.R;

/**
 * Shares a title and link through the apps that take plain text (a chooser).
 */
public class SharingUtil {

	private final Activity activity;
	private final CharSequence chooserTitle;

	/**
	 * @param chooserTitle the chooser's title; null for the default "Share"
	 */
	public SharingUtil(Activity activity, CharSequence chooserTitle) {
		this.activity = activity;
		// The fallback title comes from the news_article_share string resource.
		this.chooserTitle = chooserTitle != null ? chooserTitle : activity.getString(R.string.news_article_share);
	}

	public void onShare(String title, String link) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, link);
		// createChooser shows the picker every time instead of going to a remembered default app.
		activity.startActivity(Intent.createChooser(send, chooserTitle));
	}
}
