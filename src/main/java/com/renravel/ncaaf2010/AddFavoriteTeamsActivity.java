package com.renravel.ncaaf2010;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.renravel.ncaaf2010.adapters.AddTeamListAdapter;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Add Team Activity for Favorites
 * 
 */
public class AddFavoriteTeamsActivity extends AbstractAddTeamActivity
{
	private List<Thread> backgroundThreads = new LinkedList<Thread>();
	
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState)
    {
    	super.onSuccessfulCreate(savedInstanceState);
    	
    	this.sectionName = "Customize/AddFavoriteTeams";
    }
    
    /** 
     * Remove the Team from Favorites
     */
	@Override
	protected boolean remove(Team team)
	{
		// The favorite is removed straight away. The dialog only decides whether the push tag goes
		// too.
		FavoritesManager.getInstance().removeFavorite(team);
		
		/*
		 * On removing a favourite, check if a notification for the team exist
		 * If there is no notification for the team then no need to go further
		 * If notification exist for the team, then alert user about the same
		 */
		if (NotificationUtil.containsTag(team.getKey()))
		{
			// Show alert message and remove the notification on clicking of ok
			final String teamTag = team.getKey();
			AlertDialog.Builder builder = new AlertDialog.Builder(AddFavoriteTeamsActivity.this);
			builder.setMessage(getString(R.string.remove_notification_message));
			// The positive button is labelled no_thanks and the negative button ok. The tag
			// changes only from the negative button.
			builder.setPositiveButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			
			builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					NotificationUtil.removePushTag(teamTag);						
					dialog.cancel();						
				}
			});
			builder.show();				
		}
		// Always true, so the row's checkbox always toggles even if the dialog is dismissed.
		return true;
	}

	/** 
	 * Add the given Team to Favorites
	 */
	@Override
	protected boolean add(Team team)
	{
		FavoritesManager.getInstance().addFavorite(team);
		
		/* 
		 * On adding a favorite, check if notification for the team exist
		 * If notification exist then no need to alert
		 * If notification does not exist, then alert user and on clicking of ok, register the push
		 */
		if (!NotificationUtil.containsTag(team.getKey()))
		{
			final String teamTag = team.getKey();
			AlertDialog.Builder builder = new AlertDialog.Builder(AddFavoriteTeamsActivity.this);
			builder.setMessage(getString(R.string.add_notification_message));
			builder.setPositiveButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			
			builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					NotificationUtil.addPushTag(teamTag);			
					dialog.cancel();	
				}
			});
			builder.show();				
		}
		
    	// The latest game is loaded on its own thread, so the UI thread is not blocked while
    	// adding.
    	RefreshScoresTask refreshScoresTask = new RefreshScoresTask(team);
    	backgroundThreads.add(refreshScoresTask);
    	refreshScoresTask.start();
		return true;
	}

	@Override
	protected AddTeamListAdapter getTeamListAdapter()
	{
		return new AddTeamListAdapter(this, teamList, true);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
    	// Favorites are saved before waiting. Each join then blocks the UI thread until that
    	// refresh thread ends.
    	FavoritesManager.getInstance().saveFavorites();
    	
		for (Thread backgroundThread : backgroundThreads)
		{
			try
			{
				backgroundThread.join();
			}
			catch (InterruptedException e)
			{
				Log.e(this.getClass().getName(), "Interrupted: " + e);
			}
		}
	}
	
	public class RefreshScoresTask extends Thread 
	{
		private Team team;
		
		public RefreshScoresTask(Team team)
		{
			this.team = team;
		}
		
		@Override
		public void run() 
		{
			// Runs off the UI thread and touches only the FavoritesManager singleton.
			FavoritesManager.getInstance().loadLatestGame(team);
		}
	}
}
