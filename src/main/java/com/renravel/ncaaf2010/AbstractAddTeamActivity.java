/*
 * Base screen for picking teams from a list, where subclasses decide what adding or removing a
 * team means and which adapter draws the rows. The intent supplies the header title, a serialized
 * team list and an optional search term. A row tap toggles its button's selected state only when
 * add or remove reports success. When a search term is supplied, pressing Enter in the search
 * field replaces teamList with a fresh name search and refills the adapter; the clear button just
 * closes the screen.
 */
package com.renravel.ncaaf2010;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.ncaaf2010.adapters.AddTeamListAdapter;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;

import java.util.List;

/**
 * Base for the Add Team Activities
 */
public abstract class AbstractAddTeamActivity extends BaseNCAABActivity implements AdapterView.OnItemClickListener, View.OnKeyListener, View.OnClickListener 
{
	public static final String TEAM_LIST_KEY = "teams";
	public static final String HEADER_TITLE_KEY = "headerTitle";
	public static final String SEARCH_TERM_KEY = "searchTerm";
	
	protected ListView favoritesList;
	/**
	 * Indexed by list position in onItemClick, so it must hold the same teams in the same order as
	 * the adapter; onKey keeps the two in step by refilling the adapter from it.
	 */
	protected List<Team> teamList = null;	
	protected AddTeamListAdapter addTeamListAdapter;
	protected EditText searchField;
	protected Button clearSearchResultsButton;
	protected View clearSearchResultsText;

    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState)
    {
    	super.onSuccessfulCreate(savedInstanceState);

        // screen setup
        setContentView(R.layout.favorites);
        
        // The league notification controls in the shared layout are hidden on this screen.
        View leagueNotifs = findViewById(R.id.addLeagueNotificationsLayout);
        leagueNotifs.setVisibility(View.GONE);
        
        // favorites list
        favoritesList = (ListView) findViewById(R.id.favoritesList);
        
        //set the header
		TextView headerText = (TextView) findViewById(R.id.headerText);
		String conferenceName = getIntent().getExtras().getString(HEADER_TITLE_KEY);
		headerText.setText(conferenceName);
		
		// get teams
		teamList = (List<Team>) getIntent().getSerializableExtra(TEAM_LIST_KEY);
		
		CharSequence searchTerm = getIntent().getExtras().getCharSequence(SEARCH_TERM_KEY);
		clearSearchResultsButton = (Button)findViewById(R.id.clearResultsButton);
		clearSearchResultsButton.setOnClickListener(this);
		clearSearchResultsText = findViewById(R.id.clear_text);
		// With no search term the search box, clear button and its label are hidden, and
		// searchField stays null.
		if (searchTerm == null)
		{
			View searchFieldLayout = findViewById(R.id.searchLayout);
			searchFieldLayout.setVisibility(View.GONE);
			clearSearchResultsButton.setVisibility(View.GONE);
			clearSearchResultsText.setVisibility(View.GONE);
		}
		else
		{
			searchField = (EditText) findViewById(R.id.searchTeamField);
			searchField.setText(searchTerm);
			searchField.setOnKeyListener(this);
		} 
        
        addTeamListAdapter = getTeamListAdapter();
        favoritesList.setAdapter(addTeamListAdapter);
        favoritesList.setOnItemClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		View checkbox = view.findViewById(R.id.team_button);
		Team favoriteToggled = teamList.get(position);
		
		// The button's selected state stands for membership. It only flips when the subclass
		// returns true, so a refused change leaves the row as it was.
		if (checkbox.isSelected())
		{
			if (remove(favoriteToggled))
			{
				checkbox.setSelected(false);
			}
		}
		else 
		{
			if (add(favoriteToggled))
			{
				checkbox.setSelected(true);
			}
		}
	}
	
	/**
	 * Remove the selected team
	 * @param team
	 * @return whether the team was removed
	 */
	protected abstract boolean remove(Team team);
	
	/**
	 * Add the selected team
	 * @param team
	 * @return whether the team was added
	 */
	protected abstract boolean add(Team team);

	/**
	 * get the specific version of the TeamListAdapter used
	 * @return the list adapter
	 */
	protected abstract AddTeamListAdapter getTeamListAdapter();
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		// Acting only on ACTION_UP runs one search per Enter press rather than one for key-down
		// and another for key-up.
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP) )
		{
			// perform the search
			Editable searchText = searchField.getText();
			teamList = SportsDao.getInstance().findTeamsByTeamName(searchText);
			
			// update the adapter
			addTeamListAdapter.clear();
			for(Team team : teamList)
			{
				addTeamListAdapter.add(team);
			}
			
			addTeamListAdapter.notifyDataSetChanged();
			
			// display the no results message if necessary
			View noResultsFoundText = findViewById(R.id.noResultsFoundText);
			// An empty result shows the no-results text; any match hides it again after an earlier
			// empty search.
			if (teamList.isEmpty())
			{
				noResultsFoundText.setVisibility(View.VISIBLE);
			}
			else
			{
				noResultsFoundText.setVisibility(View.GONE);
			}

			// hide the keyboard
			hideKeyboard();
			
			// Returning true for Enter consumes the key, so the field does not also handle it.
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.clearResultsButton:
				finish();
				break;
		}
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// searchField is set whenever this runs, since the key listener is attached only in the
		// branch that assigns it.
		imm.hideSoftInputFromWindow(searchField.getApplicationWindowToken(), 0);
	}
}
