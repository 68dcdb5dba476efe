/*
 * Backs the team-management screen with the FavoritesManager singleton. getTeams reads its
 * favorites list, remove deletes a team from it and save persists it. The manage button opens
 * ConferencesActivity in favorites mode to add teams, and other clicks go to the base class.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.Team;

import java.util.List;

public class ManageFavoritesActivity extends AbstractManageTeamsActivity {
	
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        // Assigned after super, so it overrides anything the base set.
        sectionName = "Customize/ManageFavoriteTeams";
    }
    
    @Override
	protected List<Team> getTeams(){
    	return FavoritesManager.getInstance().getFavorites();
    }
    
    @Override
    protected void remove(final Team team) {    			
    	// This only changes the in-memory list; saveFavorites writes it out when save is called.
    	FavoritesManager.getInstance().removeFavorite(team);
    }
    
    @Override
    protected void save(){
    	FavoritesManager.getInstance().saveFavorites();
    }
    
    @Override
    public void onClick(View view) {
    	switch(view.getId()) {
    	case R.id.btn_manage_faves:
    		Intent intent = new Intent(this, ConferencesActivity.class);
        	// TYPE_KEY tells ConferencesActivity to open in favorites mode.
        	intent.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_favorites);
            startActivity(intent);
			break;
		default:
			// Any other button is handled by the base class.
			super.onClick(view);
    	}
    }
}
