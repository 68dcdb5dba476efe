/*
 * A timer task that first makes sure the SportsDao singleton exists for the given database. It
 * then calls FavoritesManager.getNewInstance with both DAOs, resets the ad display logic, and
 * notifies the optional listener.
 */
package com.renravel.ncaaf2010.tasks;

import android.content.Context;

import com.renravel.corelib.AdDisplayLogic;
import com.renravel.database.ContentDatabaseManager;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;

import java.util.TimerTask;

public class LoadDataTimer extends TimerTask {
	
	private Context context;
	private ContentDatabaseManager db;
	private OnCompleteListener listener;
	
	public LoadDataTimer(Context context, ContentDatabaseManager db) {
		this.context = context;
		this.db = db;
	}

	@Override
	public void run() {
		SportsDao sportsDao = SportsDao.getInstance(db);
		ScoresDao scoresDao = ScoresDao.getInstance(); 
		FavoritesManager.getNewInstance(context, sportsDao, scoresDao);
	    AdDisplayLogic.getInstance().reset();
	    
	    // The listener runs on whatever thread runs this task, which for a Timer is its background
	    // thread, and only after the reset.
	    if (listener != null) {
	    	listener.onComplete();
	    }
	}

	public OnCompleteListener getListener() {
		return listener;
	}

	public void setListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public interface OnCompleteListener {
		void onComplete();
	}
}
