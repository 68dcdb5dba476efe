/*
 * Lists every conference and lets the user open a conference's teams or search teams by name, then
 * hands the resulting team list to a team-picking screen. The caller's TYPE_KEY extra sets
 * screenType once in onSuccessfulCreate, and later steps read it: the header, analytics section
 * name and league-notification row are set from it, and startTeamActivity uses it to choose
 * between the notification and favorites team screens. In notification mode a league-wide toggle
 * adds or removes a push tag, and the button's selected state is kept equal to whether that tag is
 * present.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.ArrayList;

/**
 * Display a list of conferences.
 */
public class ConferencesActivity extends BaseNCAABActivity implements AdapterView.OnItemClickListener,
        View.OnKeyListener, View.OnClickListener {
    /** The key to allow external consumers to specify the screen type. */
    public static final String TYPE_KEY = "typeKey";

    /** Handle the layout for adding and removing the league notifications. */
    private View addLeagueNotificationsLayout;

    /**
     * Search box. A key-up of Enter in it runs a team-name search, and onResume empties it.
     */
    private EditText searchField;

    /**
     * Layout id read from the TYPE_KEY extra and compared against the favorites and notifications
     * management ids. Any other value, including the 0 that getInt returns when the key is absent,
     * gets no header or section name and is routed to the favorites team screen.
     */
    private int screenType;

    /*
     * (non-Javadoc)
     * 
     * @see com.renravel.ncaaf2010.BaseNCAABActivity#onSuccessfulCreate(android.os.Bundle)
     */
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        // If the base class setup has already ended the activity, stop before inflating the layout
        // and reading extras.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.favorites);

        // TYPE_KEY is used in this activity to filter the view if it is being clicked from the notificaions
        final ListView favoritesList = (ListView) findViewById(R.id.favoritesList);
        // Rows show conference names from the shared data access object. onItemClick reads the
        // name back from the row's text view rather than by position.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, R.layout.conference_row,
                R.id.conferenceNameText, SportsDao.getInstance().getAllConferences());
        favoritesList.setAdapter(stringArrayAdapter);
        favoritesList.setOnItemClickListener(this);

        searchField = (EditText) findViewById(R.id.searchTeamField);
        searchField.setOnKeyListener(this);

        addLeagueNotificationsLayout = findViewById(R.id.addLeagueNotificationsLayout);

        final TextView headerView = (TextView) findViewById(R.id.headerText);

        final Bundle extras = getIntent().getExtras();
        screenType = extras.getInt(TYPE_KEY);

        if (R.id.management_type_favorites == screenType) {
            sectionName = "Customize/FavoriteConferences";
            headerView.setText(getString(R.string.favorites_header));
            addLeagueNotificationsLayout.setVisibility(View.GONE);
        } else if (R.id.management_type_notifications == screenType) {
            sectionName = "Customize/NotificationConferences";
            headerView.setText(getString(R.string.add_notifications_header));

            addLeagueNotificationsLayout.setVisibility(View.VISIBLE);
            final View leagueCheckbox = addLeagueNotificationsLayout
                    .findViewById(R.id.addLeagueNotificationsButton);
            // The initial selected state mirrors whether the league tag is already registered, so
            // the toggle in onClick starts from the matching side.
            if (NotificationUtil.containsTag(NCAAF.LEAGUE_NOTIFICATION_TAG)) {
                leagueCheckbox.setSelected(true);
            } else {
                leagueCheckbox.setSelected(false);
            }
            leagueCheckbox.setOnClickListener(this);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // on resume, clear results left over from previous search
        searchField.setText("");
        // Hide the clear-results button and its label so a returning user sees an unfiltered
        // screen.
        final Button clearSearchResults = (Button) findViewById(R.id.clearResultsButton);
        clearSearchResults.setVisibility(View.GONE);
        final View clearResultsText = findViewById(R.id.clear_text);
        clearResultsText.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TextView conferenceText = (TextView) view.findViewById(R.id.conferenceNameText);
        // The row's text is the conference name, which is also the lookup key for its teams.
        // Browsing passes no search term, so null goes into that extra.
        final String conferenceSelected = (String) conferenceText.getText();
        final ArrayList<Team> teamList = SportsDao.getInstance().getTeamsByConference(conferenceSelected);
        startTeamActivity(conferenceSelected, teamList, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-up event on the "enter" button
        if (keyCode == KeyEvent.KEYCODE_ENTER && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Perform action on key press
            final Editable searchText = searchField.getText();
            // The search runs only on key-up of Enter, so one press triggers one search. The
            // results are shown under the favorites header, and the typed text is passed along as
            // the search term.
            final ArrayList<Team> teamsFound = SportsDao.getInstance().findTeamsByTeamName(searchText);
            startTeamActivity(getString(R.string.favorites_header), teamsFound, searchText);
            return true;
        }
        // Returning false for every other key lets normal typing reach the text field.
        return false;
    }

    private void startTeamActivity(String conferenceSelected, ArrayList<Team> teamList, CharSequence searchTerm) {
        final Intent intent;
        // There are two types of team activities, one for Favorites and another for notifications
        if (R.id.management_type_notifications == screenType) {
            // Notification mode goes to the notification team screen. Every other screen type
            // falls back to the favorites screen.
            intent = new Intent(ConferencesActivity.this, AddNotificationsActivity.class);
        } else {
            intent = new Intent(ConferencesActivity.this, AddFavoriteTeamsActivity.class);
        }
        // The team screen reads three extras: the title, the team list to show, and the optional
        // search term, which is null when browsing a conference.
        intent.putExtra(AbstractAddTeamActivity.HEADER_TITLE_KEY, conferenceSelected);
        intent.putExtra(AbstractAddTeamActivity.TEAM_LIST_KEY, teamList);
        intent.putExtra(AbstractAddTeamActivity.SEARCH_TERM_KEY, searchTerm);
        startActivity(intent);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addLeagueNotificationsButton:
                // Remove the league tag if it is present, otherwise add it, then set the button's
                // selected state to match the new membership.
                if (NotificationUtil.containsTag(NCAAF.LEAGUE_NOTIFICATION_TAG)) {
                    NotificationUtil.removePushTag(NCAAF.LEAGUE_NOTIFICATION_TAG);
                    v.setSelected(false);
                } else {
                    NotificationUtil.addPushTag(NCAAF.LEAGUE_NOTIFICATION_TAG);
                    v.setSelected(true);
                }
                break;
            default:
                break;
        }

    }
}
