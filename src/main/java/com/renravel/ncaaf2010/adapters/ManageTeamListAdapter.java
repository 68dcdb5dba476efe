/*
 * Lists teams as rows with their city name and medium logo, alternating a light and a dark row
 * layout by position to give striped rows.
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
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.ResourceUtil;

import java.util.List;

public class ManageTeamListAdapter extends ArrayAdapter<Team> {
	
	public ManageTeamListAdapter(Activity context, List<Team> teams) {
		super(context, R.layout.manage_team_row, teams);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity myContext = (Activity)getContext();
			LayoutInflater inflater = myContext.getLayoutInflater();
		View rowView = null;
		// Even positions (0, 2, 4) use the light layout and odd positions the dark one; a new row
		// is inflated on every call, so a recycled view holding the other stripe is never shown.
		if(position % 2 == 0) {
			rowView = inflater.inflate(R.layout.manage_team_row, null);
		}
		else {
			rowView = inflater.inflate(R.layout.manage_team_row_dark, null);
		}
		ImageView logoView = (ImageView)rowView.findViewById(R.id.manageteamrow_icon);
		TextView teamName = (TextView)rowView.findViewById(R.id.manageteamrow_teamname);
		
		Team team = getItem(position);
		teamName.setText(team.getCityName());
		
		// For example, an abbreviation of "abc" loads "logo_abc_medium".
		String logoName = "logo_" + team.getAbbreviation() + "_medium";
		ResourceUtil.loadImageIntoView(logoName, logoView);
		
		return rowView;
	}
}
