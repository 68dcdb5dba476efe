/*
 * Add-team screen where selecting a team subscribes to push notifications under the team's key,
 * and deselecting it unsubscribes.
 */
package com.renravel.ncaaf2010;

import android.os.Bundle;

import com.renravel.ncaaf2010.adapters.AddTeamListAdapter;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

/**
 * Activity to Add Notifications
 * 
 */
public class AddNotificationsActivity extends AbstractAddTeamActivity
{
	
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState)
    {
    	super.onSuccessfulCreate(savedInstanceState);
    	
    	this.sectionName = "Customize/AddNotifications";
    }

	@Override
	protected boolean remove(Team team)
	{
		NotificationUtil.removePushTag(team.getKey());
		// Returning true lets the row's button flip whatever the push call did.
		return true;
	}

	@Override
	protected boolean add(Team team)
	{
		NotificationUtil.addPushTag(team.getKey());
		return true;
	}

	@Override
	protected AddTeamListAdapter getTeamListAdapter()
	{
		return new AddTeamListAdapter(this, teamList, false);
	}
}
