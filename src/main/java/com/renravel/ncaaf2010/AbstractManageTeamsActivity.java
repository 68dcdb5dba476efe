/*
 * Lists the teams a subclass returns and lets the user mark some for removal. Each row's checkbox
 * reaches xClicked, which adds or drops its team in teamsToDelete and shows the confirm and cancel
 * buttons. Confirm passes each marked team to remove; cancel unchecks rows and empties the marks.
 * Tapping a row opens WebActivity on the team's page or on news, onResume reloads the list and
 * drops pending marks, and onPause calls save.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ListView;

import com.renravel.ncaaf2010.adapters.ManageTeamListAdapter;
import com.renravel.ncaaf2010.data.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes teams
 *  
 */
public abstract class AbstractManageTeamsActivity extends BaseNCAABActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{	
	List<Team> teamList;
	List<Team> teamsToDelete;
	private ManageTeamListAdapter manageTeamListAdapter;
	private ListView favoritesListView;
	private View confirmDeleteButton;
	private View cancelDeleteButton;

    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState)
    {
    	super.onSuccessfulCreate(savedInstanceState);

        setContentView(R.layout.manage_favorites);
        favoritesListView = (ListView) findViewById(R.id.favoritesList);
        
        View manageFavesButton = findViewById(R.id.btn_manage_faves);
        manageFavesButton.setOnClickListener(this);
        
        // Set up the confirmation buttons
        confirmDeleteButton  = findViewById(R.id.deleteButton);
        cancelDeleteButton = findViewById(R.id.cancelButton);
        
        confirmDeleteButton.setOnClickListener(this);
        cancelDeleteButton.setOnClickListener(this);
    }

	@Override
	public void onResume()
	{
		super.onResume();
		
		// get teams
		teamList = getTeams();
		// Marks never carry across a pause, because the list and adapter are rebuilt here each
		// time the screen resumes.
		teamsToDelete = new ArrayList<Team>(0);
		
		manageTeamListAdapter = new ManageTeamListAdapter(this, teamList);
		favoritesListView.setAdapter(manageTeamListAdapter);
		favoritesListView.setOnItemClickListener(this);
        
		// Hide the buttons
		setVisibilityOnConfirmation(View.GONE);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		save();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(this, WebActivity.class);
		Team team = teamList.get(position);
		// The league notification entry opens the news section; any other key is appended to the
		// team section value.
		if(NCAAF.LEAGUE_NOTIFICATION_TAG.equals(team.getKey()))
		{
			intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_NEWS);
		}
		else
		{
			intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_TEAM + team.getKey());
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.deleteButton:
				setVisibilityOnConfirmation(View.GONE);
				deleteSelectedItems();
				break;
				
			case R.id.cancelButton:
				setVisibilityOnConfirmation(View.GONE);
				uncheckSelectedItems();
				break;
		}
	}
	
	private void setVisibilityOnConfirmation(int visibility)
	{
		cancelDeleteButton.setVisibility(visibility);
		confirmDeleteButton.setVisibility(visibility);
	}

	private void uncheckSelectedItems()
	{
		// getChildCount counts only the rows currently shown, so only those checkboxes are reset
		// here, while teamsToDelete is emptied as a whole.
		int rowCount = favoritesListView.getChildCount();
		for (int i = 0; i<rowCount; i++)
		{
			Checkable checkbox = (Checkable) favoritesListView.getChildAt(i).findViewById(R.id.manageteamrow_checkbox);
			checkbox.setChecked(false);
		}
		
		teamsToDelete.clear();
	}

	private void deleteSelectedItems()
	{
		for(Team team : teamsToDelete)
		{
			remove(team);
		}
		
		// Refreshes the rows once remove has run for every marked team.
		manageTeamListAdapter.notifyDataSetChanged();

		teamsToDelete.clear();
	}
	
	public void xClicked(View view)
	{
		// The position comes from the list view holding the checkbox, and teamList is read at that
		// index, so the two must stay in the same order.
		int positionForView = favoritesListView.getPositionForView(view);

		CheckBox checkbox = (CheckBox) view;
		// Checking shows the confirmation buttons; unchecking only drops the team from the marks
		// and leaves the buttons as they are.
		if(checkbox.isChecked())
		{
			setVisibilityOnConfirmation(View.VISIBLE);
			teamsToDelete.add(teamList.get(positionForView));
		}
		else
		{
			teamsToDelete.remove(teamList.get(positionForView));
		}
	}
	
	/**
	 * Return the list of teams
	 * @return the teams to manage
	 */
	protected abstract List<Team> getTeams();

	/**
	 * Remove this item
	 * @param team
	 */
	protected abstract void remove(Team team);
	
	/**
	 * Save changes
	 */
	protected abstract void save();

}
