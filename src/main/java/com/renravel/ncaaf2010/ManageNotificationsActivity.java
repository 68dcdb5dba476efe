/*
 * Reuses the team-management screen to list push-notification subscriptions. It hides search,
 * shows the notification controls and sets the toggle from the stored enabled state. getTeams
 * builds the list from NotificationUtil's push tags: it adds a made-up league entry when the
 * league tag is present, then every tag that SportsDao resolves to a team. remove drops a tag at
 * once through NotificationUtil, which is why save is empty.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Activity showing users the teams that have been selected for push notification w/ the option to unselect or select more teams.
 * Also lists notification related buttons at the top of the screen.
 */
public class ManageNotificationsActivity extends AbstractManageTeamsActivity {
	private static final String TAG = "ManageNotificationsActivity";
	/**
	 * Rebuilt on each getTeams call. remove edits it, so remove needs getTeams to have run first.
	 */
	private List<Team> teams;
	
	private ToggleButton notifyToggleButton;
	private View notifyQuietTimeButton;
	private View getMoreNotifsButton;
	
	@Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        
        ((TextView) findViewById(R.id.headerText)).setText(R.string.notifications_header);
        findViewById(R.id.searchLayout).setVisibility(View.GONE);
        sectionName = "Customize/ManageNotifications";
        
        View controls = findViewById(R.id.notifications);
        controls.setVisibility(View.VISIBLE);
        notifyToggleButton = (ToggleButton) controls.findViewById(R.id.notify_toggle);
        notifyToggleButton.setOnClickListener(this);
        notifyQuietTimeButton = controls.findViewById(R.id.notify_quiet_time);
        notifyQuietTimeButton.setOnClickListener(this);
        getMoreNotifsButton = controls.findViewById(R.id.get_more_notifs);
        getMoreNotifsButton.setOnClickListener(this);
        
        if (NotificationUtil.isNotificationEnabled(this)){
			notifyToggleButton.setChecked(true);
		} else {
			notifyToggleButton.setChecked(false);
		}
    }
	
	@Override
	protected void save(){
		
	}
	
	@Override
	protected List<Team> getTeams(){
		// A fresh list on each call, built from the current tags.
		teams = new ArrayList<Team>(0);
		final Set<String> pushTags = NotificationUtil.getPushTags();
		// The made-up team's key is the league tag, so removing it unsubscribes from league-wide
		// notifications.
		if (pushTags.contains(NCAAF.LEAGUE_NOTIFICATION_TAG)){
			final Team team = new Team();
			team.setAbbreviation("all");
			team.setCityName(getString(R.string.all_league_notif));
			team.setAbbreviation("snlogo");
			team.setKey(NCAAF.LEAGUE_NOTIFICATION_TAG);
			teams.add(team);
		}
		// Tags with no matching team in SportsDao are skipped, and this includes the league tag
		// unless a team has that key.
		for (String tag : pushTags){
			Team team = SportsDao.getInstance().getTeamByKey(tag);
			if (team != null){
				teams.add(team);
			}
		}
		return teams;
	}
	
	@Override
	protected void remove(Team team) {
    	NotificationUtil.removePushTag(team.getKey());
    	// Keeps the list held here in step with the tag just removed.
    	teams.remove(team);
	}
	
	@Override
	public void onClick(View view) {
    	switch(view.getId()) {
    	case R.id.notify_toggle:
			// A ToggleButton flips its state before the click listener runs, so isChecked gives
			// the new setting.
			if (notifyToggleButton.isChecked()) {
				NotificationUtil.enableNotification();
			} else {
				NotificationUtil.disableNotification();
			}
    		break;
    	case R.id.notify_quiet_time:
    		NotificationUtil.showQuietTimeDialog(this);
    		break;
    	case R.id.get_more_notifs:
    		Intent intent = new Intent(this, ConferencesActivity.class);
        	// TYPE_KEY tells ConferencesActivity to open in notifications mode.
        	intent.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_notifications);
            startActivity(intent);
			break;
		default:
			// Any other button is handled by the base class.
			super.onClick(view);
			break;
    	}
    }
}
