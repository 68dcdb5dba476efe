/*
 * Routes the customize screen's five buttons to other screens through a single click handler.
 * Favorites and notifications each open a management screen when the user already has entries.
 * Otherwise they open the conference picker in the matching mode so the user can add something
 * first. The feedback button and the two about buttons read their addresses and text from maps in
 * the shared configuration, and they do nothing when the needed map or text is absent.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renravel.corelib.ConfigManager;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.HashMap;

/**
 * Handles the manage options.
 */
public class CustomizeActivity extends BaseNCAABActivity implements View.OnClickListener {
    /**
     * Configuration map key holding the SupportEmail and SupportSubject entries used for feedback.
     */
    private static final String SUPPORT_KEY = "Support";

    /*
     * (non-Javadoc)
     * 
     * @see com.renravel.ncaaf2010.BaseNCAABActivity#onSuccessfulCreate(android.os.Bundle)
     */
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        setContentView(R.layout.customize);
        // Buttons must be looked up after the layout is set, or findViewById would return null.
        registerButtons();
        sectionName = "Customize";
    }

    /**
     * Register the buttons for the view.
     */
    private void registerButtons() {
        final Button manageFavoritesButton = (Button) findViewById(R.id.btn_manage_faves);
        manageFavoritesButton.setOnClickListener(this);

        final Button manageNotifyButton = (Button) findViewById(R.id.btn_manage_notify);
        manageNotifyButton.setOnClickListener(this);

        final Button aboutSportingNewsButton = (Button) findViewById(R.id.btn_manage_about_sn);
        aboutSportingNewsButton.setOnClickListener(this);

        final Button aboutRenravelButton = (Button) findViewById(R.id.btn_manage_about_zn);
        aboutRenravelButton.setOnClickListener(this);

        final Button sendFeedbackButton = (Button) findViewById(R.id.btn_manage_send_fb);
        sendFeedbackButton.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_manage_faves:
                final Intent faveIntent;
                // If the user has no favorites yet, give them some help adding favorites.
                if (FavoritesManager.getInstance().getCount() > 0) {
                    // With at least one favorite, go straight to managing them. With zero
                    // favorites, open the conference picker in favorites mode.
                    faveIntent = new Intent(CustomizeActivity.this, ManageFavoritesActivity.class);
                } else {
                    faveIntent = new Intent(CustomizeActivity.this, ConferencesActivity.class);
                    faveIntent.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_favorites);
                }
                startActivity(faveIntent);
                break;
            case R.id.btn_manage_notify:
                final Intent intent;
                // An empty push-tag set means no notifications exist yet, so the picker opens in
                // notifications mode. Otherwise the existing tags are managed.
                if (NotificationUtil.getPushTags().isEmpty()) {
                    intent = new Intent(CustomizeActivity.this, ConferencesActivity.class);
                    intent.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_notifications);
                } else {
                    intent = new Intent(CustomizeActivity.this, ManageNotificationsActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.btn_manage_about_sn:
                onAboutSportingNewsClick();
                break;
            case R.id.btn_manage_about_zn:
                onAboutRenravelClick();
                break;
            case R.id.btn_manage_send_fb:
                onSendFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * Handles sending the feedback.
     */
    private void onSendFeedback() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        final HashMap<?, ?> support = ConfigManager.getInstance().hashmapForKey(SUPPORT_KEY);
        // Without the support map, nothing is sent and no error is shown.
        if (support != null) {
            // Both entries must be present in the support map, since each is read through
            // toString.
            final String address = support.get("SupportEmail").toString();
            final String subject = support.get("SupportSubject").toString();
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // A chooser lets the user pick which installed app sends the prefilled message.
            startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        }
    }

    /**
     * Handles showing the about view of the news publisher.
     */
    private void onAboutSportingNewsClick() {
        // Reads the publisher text from the About config map. If the map or that entry is missing,
        // the tap does nothing.
        final HashMap<?, ?> about = ConfigManager.getInstance().hashmapForKey("About");
        if (about != null) {
            final String text = (String) about.get("AboutSportingNews");
            if (text != null) {
                // The about screen receives the text, the publisher logo and a section name
                // constant.
                final Intent i = new Intent(CustomizeActivity.this, AboutActivity.class);
                i.putExtra(AboutActivity.EXTRA_ABOUT_TEXT, text);
                i.putExtra(AboutActivity.EXTRA_ABOUT_LOGO, R.drawable.sn_sportingnews_logo);
                i.putExtra(AboutActivity.EXTRA_SECTION_NAME, AboutActivity.ABOUT_SPORTING_NEWS);
                startActivity(i);
            }
        }
    }

    /**
     * Handles showing the about view of the app maker.
     */
    private void onAboutRenravelClick() {
        // Same flow as the publisher about view, but with the app maker's text, logo and section
        // constant.
        final HashMap<?, ?> about = ConfigManager.getInstance().hashmapForKey("About");
        if (about != null) {
            final String text = (String) about.get("AboutRenravel");
            if (text != null) {
                final Intent i = new Intent(CustomizeActivity.this, AboutActivity.class);
                i.putExtra(AboutActivity.EXTRA_ABOUT_TEXT, text);
                i.putExtra(AboutActivity.EXTRA_ABOUT_LOGO, R.drawable.about_renravel);
                i.putExtra(AboutActivity.EXTRA_SECTION_NAME, AboutActivity.ABOUT_RENRAVEL);
                startActivity(i);
            }
        }
    }
}
