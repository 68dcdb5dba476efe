/*
 * Application class. The constructor points the shared LOADING_CLASS at LoadingActivity before any
 * activity exists, and onCreate adds notification setup after the base setup.
 */
package com.renravel.ncaaf2010;

import com.renravel.corelib.RenravelActivityBase;
import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

public class NCAAF extends RenravelApplicationBase {
	/**
	 * Push tag for league-wide notifications, checked by ManageNotificationsActivity.
	 */
	public static final String LEAGUE_NOTIFICATION_TAG = "l.ncaa.org.mfoot";
	
	private static final String TAG = "NCAAF";

	public NCAAF() {
		RenravelActivityBase.LOADING_CLASS = LoadingActivity.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Setup notifications
		NotificationUtil.setup(this);
        
	}
}
