package com.renravel.ncaaf2010;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.Metrics;
import com.renravel.corelib.RenravelActivityBase;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;

/**
 * Base for the app's screens. Subclasses do their setup in onSuccessfulCreate and set sectionName
 * for metrics.
 */
public class BaseNCAABActivity extends RenravelActivityBase
{
    @Override
    public void onAttachedToWindow()
    {
    	super.onAttachedToWindow();
    	
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	// Every other activity records "/ContentView/" + sectionName here; WebActivity records
    	// nothing.
    	if (!(this instanceof WebActivity))
    	{
    		Metrics.getInstance().recordView("/ContentView/" + sectionName);
    	}
    }
    
	@Override
	protected void onSuccessfulCreate(Bundle savedInstanceState)
    {
        // Return to the loading activity if the app's data hasn't been loaded
        if (FavoritesManager.getInstance() == null ||
        	SportsDao.getInstance() == null ||
        	ScoresDao.getInstance() == null ||
        	ConfigManager.getInstance().hashmapForKey("SeasonMode") == null)
        {
            // finish only ends this activity. Subclasses that need the data call super first and
            // return when isFinishing().
            Intent i = new Intent(this, LoadingActivity.class);        
            startActivity(i);
            finish();
        }
    }
}
