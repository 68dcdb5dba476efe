/*
 * Binds each Team to a row showing its city name and medium logo, and marks the row's button as
 * selected when the team is a favorite or has a notification tag. The favorites flag given at
 * construction picks which of the two checks is used. In favorites mode,
 * FavoritesManager.getNewInstance must already have run, because getInstance only returns the
 * instance it last created.
 */
package com.renravel.ncaaf2010.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.ncaaf2010.R;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;
import com.renravel.ncaaf2010.utilities.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AddTeamListAdapter extends ArrayAdapter<Team> {
	
	/**
	 * Fixed at construction: true checks each team against the FavoritesManager list, and false
	 * checks NotificationUtil for the team's key.
	 */
	private boolean favorites;
	
	public AddTeamListAdapter(Activity context, List<Team> teams, boolean favs) {
		super(context, R.layout.addteam_row, teams);
		favorites = favs;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Only a null convertView needs a fresh inflate, but every view below is still rebound
		// because a recycled row may have shown another team.
		if(rowView == null) {
			Activity myContext = (Activity)getContext();
			LayoutInflater inflater = myContext.getLayoutInflater();
			rowView = inflater.inflate(R.layout.addteam_row, null);
		}
		ImageView logoView = (ImageView)rowView.findViewById(R.id.addteamrow_icon);
		TextView teamName = (TextView) rowView.findViewById(R.id.addteamrow_teamname);
		View rowButton = rowView.findViewById(R.id.team_button);
		
		Team team = getItem(position);
		
		teamName.setText(team.getCityName());
		// For example, an abbreviation of "abc" gives the resource name "logo_abc_medium".
		String logoName = "logo_" + team.getAbbreviation() + "_medium";
		
		ResourceUtil.loadImageIntoView(logoName, logoView);
		
		//determine whether notified or favorited
		if(favorites) {
			// Selection is set in both branches so a recycled row never keeps the previous team's
			// state.
			final ArrayList<Team> favoriteTeams = FavoritesManager.getInstance().getFavorites();
			// ArrayList.contains matches using Team.equals, so the favorites list must hold teams
			// equal to the adapter's items.
			rowButton.setSelected(favoriteTeams.contains(team));
		}
		else {
			final boolean containsTag = NotificationUtil.containsTag(team.getKey());
			rowButton.setSelected(containsTag);
		}
		return rowView;
	}
}
