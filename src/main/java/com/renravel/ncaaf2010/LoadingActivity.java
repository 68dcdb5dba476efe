/*
 * Runs the app's loading screen. It hands the base class its layout, user-agent web view, ad view
 * and HomeActivity as the main screen, then calls init with the raw config. Once the base reports
 * the database update done, a LoadDataTimer runs on a Timer thread, and its completion listener
 * calls startMainActivity. That method waits on the inherited preconditions counter and on window
 * focus before opening HomeActivity. The progress bar rises as each stage finishes.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renravel.adslib.ILaunchAd;
import com.renravel.corelib.LoadingScreenActivityBase;
import com.renravel.corelib.WindowFocusOverride;
import com.renravel.corelib.RenravelApplicationBase;
import com.renravel.database.ContentDatabaseManager;
import com.renravel.ncaaf2010.tasks.LoadDataTimer;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.Timer;

public class LoadingActivity extends LoadingScreenActivityBase {
    private final String TAG = "LoadingScreenActivity";

    /**
     * Set in onSuccessfulCreate before init; every updateProgress call dereferences it.
     */
    private ProgressBar progress;

    @Override
    public void onSuccessfulCreate(Bundle savedInstanceState){
        super.onSuccessfulCreate(savedInstanceState);
        adSectionName = "Loading";
        setContentView(R.layout.loading);
        setUserAgentWebView((WebView) findViewById(R.id.userAgentWebView));
        setMainActivityClass(HomeActivity.class);
        configureLaunchAd((ILaunchAd) findViewById(R.id.launchAd));
        
        progress = (ProgressBar)findViewById(R.id.loadingProgress);
        Log.d(TAG, "Init being called!");
        init(R.raw.parsedconfig, getPackageName());
    }
    
    @Override
    protected synchronized void startMainActivity(){
    	// Each call while preconditions is above zero uses up one call and returns. With
    	// preconditions at 1, the first call drops it to 0 and the second launches Home.
    	if (preconditions <= 0){
	    	if (!hasWindowFocus()){
	    		// Retry once the window gains focus
	    		Window window = getWindow();
	        	// The new callback fires on any focus change and calls this method again. Because
	        	// preconditions is already at or below zero, that call only re-checks focus and
	        	// does not decrement again.
	        	window.setCallback(new WindowFocusOverride(){
	        		@Override
	        		public void onWindowFocusChanged(boolean hasFocus){
	        			LoadingActivity.this.startMainActivity();
	        		}
	        	});
	        } else {
		        updateProgress(25);
		        Intent outboundIntent = new Intent(this, HomeActivity.class);
		        // Copies notification data from the intent that started this screen onto the one
		        // sent to Home.
		        NotificationUtil.prepareNewIntent(getIntent(), outboundIntent);
		        startActivity(outboundIntent);
		        // Finishing takes the loading screen off the back stack, so Back from Home does
		        // not return here.
		        finish();
	        }
    	} else {
    		--preconditions;
    	}
    }
    
    @Override
    protected void onDatabaseUpdateComplete() {
    	updateProgress(25);
    	LoadDataTimer loadDataTask = new LoadDataTimer(this, (ContentDatabaseManager) ((RenravelApplicationBase)getApplication()).getDatabaseManager());
        // Runs the task once, at once, on the Timer's own thread rather than the UI thread; the
        // Timer's thread ends when the task is done.
        final Timer timer = new Timer();
        loadDataTask.setListener(new LoadDataTimer.OnCompleteListener() {
			@Override
			public void onComplete() {
				// Cancelling stops the Timer so it runs no further tasks.
				timer.cancel();
				LoadingActivity.this.updateProgress(25);
	            LoadingActivity.this.startMainActivity();
			}
		});
        
        timer.schedule(loadDataTask, 0L);
    }

	@Override
	protected void onDatabaseUpdateProgress() {
		// Each database progress step adds 10.
		updateProgress(10);
	}
	
	/**
	 * Increase progress bar by provided increment amount
	 */
	private void updateProgress(int increase) {
		// The loop sets every value from the current one up to current plus increase, inclusive,
		// so the bar ends at current plus increase. For example, 35 with 25 ends at 60, and
		// ProgressBar clamps anything above its max.
		int initial = progress.getProgress();
		for (int i = initial; i <= initial + increase; i++) {
			progress.setProgress(i);
		}
	}
}
