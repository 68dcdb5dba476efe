/*
 * Builds the home screen: the two latest news headlines, a flipper of favorite teams, and buttons
 * that open the scores, standings, polls, news and other web sections or the customize screens. On
 * creation it reads the season mode from configuration and, when the SeasonMode map exists, wires
 * the buttons and may show a one-time prompt to add favorites. It also hooks gallery open and
 * close into view metrics, and forwards straight into the web screen if the launching intent named
 * a section. Each resume refreshes the headlines and the favorites layer and starts a timer that
 * launches a background score refresh at once and then every minute. Pause cancels that timer, so
 * refreshes run only while the screen is in the foreground.
 */
package com.renravel.ncaaf2010;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.Metrics;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.NewsItem;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.tasks.PopulateScoresAsync;
import com.renravel.ncaaf2010.utilities.ResourceUtil;
import com.renravel.zgallery.ZGallery;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Display the first screen, i.e. the Home tab.
 */
public class HomeActivity extends BaseNCAABActivity implements View.OnClickListener {
    private static final String TAG = "HomeActivity";

    /** The default news filter to use for the news headlines. */
    private static final String DEFAULT_NEWS_FILTER = "index";

    /** The key for the value that controls the first-time notification. */
    private static final String FIRST_TIME = "firstTimeKey";

    /** The key for the preference value that keeps track of the currently displayed favorite. */
    public static final String CURRENT_FAVORITE_KEY = "currentFavoriteKey";

    /** The update interval for refreshing the scores view. */
    private static final int ONE_MINUTE = 60000;

    /**
     * True unless the configuration's InSeason value is exactly "Out", so a missing value also
     * counts as in season. Passed to each score refresh.
     */
    private boolean isInSeason;

    /**
     * Both are created anew on every resume, because a cancelled java.util.Timer cannot schedule
     * again, and both are cancelled on pause.
     */
    private Timer timer;
    private TimerTask updateScoresTask;

    /**
     * Runs on the timer's thread. Each tick starts a new asynchronous score population bound to
     * this activity with the current season flag.
     */
    private class PopulateScoresTask extends TimerTask {
        @Override
        public void run() {
            final PopulateScoresAsync asyncTask = new PopulateScoresAsync(HomeActivity.this, isInSeason);
            asyncTask.execute();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.renravel.ncaaf2010.BaseNCAABActivity#onSuccessfulCreate(android.os.Bundle)
     */
    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.home);

        final Map<?, ?> seasonMode = ConfigManager.getInstance().hashmapForKey("SeasonMode");
        // The buttons and the first-time prompt are set up only when the SeasonMode map is present
        // in configuration.
        if (seasonMode != null) {
            final Object seasonConfiguration = seasonMode.get("InSeason");
            // For example, "Out" gives false, while "In" or null give true.
            isInSeason = !"Out".equals(seasonConfiguration);
            registerButtons();
            ftueExperience();
        }

        sectionName = "Home";
        adSectionName = "Home";

        initZGallery();

        // pop into the web activity if it was requested in the intent
        forwardToWebView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        populateNewsItems();
        toggleFavoritesState();

        // A delay of 0 fires the first refresh immediately. Later runs are spaced ONE_MINUTE
        // (60000 ms) apart at a fixed rate.
        timer = new Timer();
        updateScoresTask = new PopulateScoresTask();
        timer.scheduleAtFixedRate(updateScoresTask, 0, ONE_MINUTE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onRestart()
     */
    @Override
    public void onRestart() {
        super.onRestart();
        forwardToWebView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Cancel the task and the timer so no refresh fires while paused. Purge drops the
        // cancelled task from the timer's queue.
        updateScoresTask.cancel();
        timer.cancel();
        timer.purge();
    }

    /**
     * Toggle the button layer depending on whether or not the user has added a team.
     */
    private void toggleFavoritesState() {
        try {
            // The count comes from a newly built favorites manager rather than the shared instance
            // used elsewhere in this class.
            final int favesCount = FavoritesManager.getNewInstance(this, SportsDao.getInstance(),
                    ScoresDao.getInstance()).getCount();
            // The small container is always hidden here, and one of the two full-size layers takes
            // its place.
            findViewById(R.id.favoritesContainerBox).setVisibility(View.GONE);

            final View loading = findViewById(R.id.favoritesButtonFullLoading);
            final View add = findViewById(R.id.favoritesContainerFullAdd);
            final Button favesFull = (Button) add.findViewById(R.id.favoritesButtonFull);
            favesFull.setOnClickListener(this);

            // With favorites, the loading layer shows. With none, the add layer shows, and its
            // button reaches onClick, where index 0 equals a count of 0 and so opens the
            // conference picker.
            if (favesCount > 0) {
                add.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            } else if (favesCount < 1) {
                loading.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure here is only logged, leaving the layers as they were.
            Log.w(TAG, "Problem toggling favorites box layers", e);
        }
    }

    /**
     * Save which favorite was currently viewed.
     */
    private void saveCurrentlyViewedFavorite() {
        final ViewFlipper favoritesFlipper = (ViewFlipper) findViewById(R.id.favoritesView);
        final SharedPreferences ncaaPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = ncaaPrefs.edit();
        // Stores the flipper's current child index under CURRENT_FAVORITE_KEY. commit writes
        // synchronously.
        edit.putInt(CURRENT_FAVORITE_KEY, favoritesFlipper.getDisplayedChild());
        edit.commit();
    }

    /**
     * Populate the news items.
     */
    private void populateNewsItems() {
        List<NewsItem> newsItems = new LinkedList<NewsItem>();

        final TextView newsHeadline = (TextView) findViewById(R.id.newsText);

        // The last filters chosen in the web news screen decide what the home headlines show. With
        // no saved value, the index filter applies.
        final String filter = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).getString(
                WebActivity.PREF_LAST_NEWS_FILTER, DEFAULT_NEWS_FILTER);
        final String conferenceFilter = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).getString(
                WebActivity.PREF_LAST_CONFERENCE_NEWS_FILTER, null);
        // With no conference filter, any filter containing "video" shows videos only and
        // everything else shows all news. With a conference filter, the header names the first
        // item's filter, or the conference name when no items came back.
        if (conferenceFilter == null) {
            if (filter.contains("video")) {
                newsItems = SportsDao.getInstance().fetchNewsFromContentFilterByFilterKey(2, SportsDao.VIDEO_ONLY_FILTER);
                newsHeadline.setText(R.string.news_videos);
            } else {
                newsItems = SportsDao.getInstance().fetchNewsFromContentFilterByFilterKey(2, SportsDao.ALL_FILTER);
                newsHeadline.setText(R.string.news);
            }
        } else {
            newsItems = SportsDao.getInstance().fetchNewsFromContentFilterByFilterKey(2, conferenceFilter);
            newsHeadline.setText("NEWS: "
                    + (newsItems.isEmpty() ? SportsDao.getInstance().getConferenceName(conferenceFilter) : newsItems
                            .get(0).getNewsFilter()));
        }

        // Slot one takes the first item if there is one. A null item makes populateNewsItem show
        // the no-news text.
        NewsItem newsItem = null;
        if (newsItems.size() > 0) {
            newsItem = newsItems.get(0);
        }

        final TextView newsItemView = (TextView) findViewById(R.id.newsItem1Text);
        final TextView dateItemView = (TextView) findViewById(R.id.newsItem1Date);
        final ImageView newsImageView = (ImageView) findViewById(R.id.newsItem1Image);
        View videoText = findViewById(R.id.newsItem1VideoText);
        populateNewsItem(newsItem, newsItemView, dateItemView, newsImageView, videoText);

        // Reused for slot two. After this it is null exactly when fewer than two items came back.
        newsItem = null;
        if (newsItems.size() > 1) {
            newsItem = newsItems.get(1);
        }

        final TextView newsItemView2 = (TextView) findViewById(R.id.newsItem2Text);
        final TextView dateItemView2 = (TextView) findViewById(R.id.newsItem2Date);
        final ImageView newsImageView2 = (ImageView) findViewById(R.id.newsItem2Image);
        videoText = findViewById(R.id.newsItem2VideoText);
        populateNewsItem(newsItem, newsItemView2, dateItemView2, newsImageView2, videoText);

        // If you get down to the last headline remove the divider image
        final View divider = findViewById(R.id.dividerImage);
        // With fewer than two items, the divider hides and slot two's no-news text is blanked, so
        // only one no-news message shows. Example: zero items leaves slot one reading the no-news
        // text and slot two empty.
        if (newsItem == null) {
            divider.setVisibility(View.INVISIBLE);
            newsItemView2.setText("");
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Populate the news item.
     * 
     * @param newsItem the news item
     * @param newsItemView the news item text view
     * @param dateItemView the date text view
     * @param newsImageView the image view showing the article image
     * @param videoText a label indicating that the article if for a video
     */
    private void populateNewsItem(final NewsItem newsItem, final TextView newsItemView, final TextView dateItemView,
            final ImageView newsImageView, final View videoText) {

        // A null item fills the slot with the no-news text, empties the date, and hides the image
        // and video label.
        if (newsItem != null) {
            newsItemView.setText(newsItem.getHeadline());
            dateItemView.setText(newsItem.getPublishDate());

            final URL imageLink = newsItem.getImageLink();
            // With a link, the image is loaded through ResourceUtil and shown. Without one, the
            // image view is removed from layout.
            if (imageLink != null) {
                newsImageView.setImageDrawable(ResourceUtil.loadImage(imageLink));
                newsImageView.setVisibility(View.VISIBLE);
            } else {
                newsImageView.setVisibility(View.GONE);
            }

            // The video label shows only for video items.
            videoText.setVisibility(newsItem.isVideo() ? View.VISIBLE : View.GONE);

        } else {
            newsItemView.setText(getString(R.string.no_news));
            dateItemView.setText("");
            newsImageView.setVisibility(View.GONE);
            videoText.setVisibility(View.GONE);
        }
    }

    /**
     * Register the buttons for the view.
     */
    private void registerButtons() {

        // Each of these listeners routes to onClick. favoritesButtonFull is wired separately in
        // toggleFavoritesState.
        final ImageButton customizeButton = (ImageButton) findViewById(R.id.btn_customize_app);
        customizeButton.setOnClickListener(this);

        final Button newsButton = (Button) findViewById(R.id.newsButton);
        newsButton.setOnClickListener(this);

        final ImageButton scoresButton = (ImageButton) findViewById(R.id.scoresButton);
        scoresButton.setOnClickListener(this);

        final ImageButton twitterButton = (ImageButton) findViewById(R.id.twitterButton);
        twitterButton.setOnClickListener(this);

        final ImageButton standingsButton = (ImageButton) findViewById(R.id.standingsButton);
        standingsButton.setOnClickListener(this);

        final ImageButton pollsButton = (ImageButton) findViewById(R.id.pollsButton);
        pollsButton.setOnClickListener(this);

        final Button leftFavsButton = (Button) findViewById(R.id.favoritesLeftButton);
        leftFavsButton.setOnClickListener(this);

        final Button rightFavsButton = (Button) findViewById(R.id.favoritesRightButton);
        rightFavsButton.setOnClickListener(this);

        final View favoritesButton = findViewById(R.id.favoritesButton);
        favoritesButton.setOnClickListener(this);
    }

    /**
     * Show a dialog to inform the user about the favorites button.
     */
    private void ftueExperience() {
        // If this is the first time the user has accessed the app, give them some help adding favorites.
        final SharedPreferences ncaabPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true, so a missing value counts as the first run.
        final boolean isFirst = ncaabPrefs.getBoolean(FIRST_TIME, true);
        // A first-run user who already has favorites just has the flag cleared, with no prompt.
        if (isFirst && FavoritesManager.getInstance().getCount() > 0) {
            final SharedPreferences.Editor edit = ncaabPrefs.edit();
            edit.putBoolean(FIRST_TIME, false);
            edit.commit();
        } else if (isFirst) {
            // Create a dialog asking the user if they would like to add their favorite team(s)
            // This is only visible when the zero favorites have been added and the user has not declined the dialog
            // once.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.first_time_message));
            // The positive button is labelled with the not-now text and only closes the dialog.
            // The negative button, labelled ok, opens the customize screen.
            builder.setPositiveButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int id) {
                    final Intent intent = new Intent(HomeActivity.this, CustomizeActivity.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            builder.show();
            // clear the first-time flag to ensure that the user won't be annoyed more than once
            final SharedPreferences.Editor edit = ncaabPrefs.edit();
            // The flag is cleared as soon as the dialog is shown, whichever button is pressed, so
            // the prompt appears at most once.
            edit.putBoolean(FIRST_TIME, false);
            edit.commit();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Looked up on every click, though only the favorites cases use it.
        final ViewFlipper favoritesFlipper = (ViewFlipper) findViewById(R.id.favoritesView);
        switch (v.getId()) {
            case R.id.standingsButton:
                Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_STANDINGS);
                startActivity(intent);
                break;

            case R.id.twitterButton:
                intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_TWITTER);
                startActivity(intent);
                break;

            case R.id.pollsButton:
                intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_POLLS);
                startActivity(intent);
                break;

            case R.id.scoresButton:
                intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_SCORES);
                startActivity(intent);
                break;

            case R.id.favoritesLeftButton:
                // The slide animations are set just for this move and reset to null afterward, so
                // later child changes do not reuse them.
                favoritesFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                favoritesFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                favoritesFlipper.showPrevious();
                // The new index is saved after the move so the displayed favorite is remembered.
                saveCurrentlyViewedFavorite();
                favoritesFlipper.setInAnimation(null);
                favoritesFlipper.setOutAnimation(null);
                break;

            case R.id.favoritesButton:
            case R.id.favoritesButtonFull:
                // An index equal to the favorites count is the page after the last team, so it
                // opens the conference picker in favorites mode. Any smaller index opens that
                // team's web section. Example: with 3 favorites, index 3 opens the picker and
                // index 1 opens the second team.
                final int displayedChildIndex = favoritesFlipper.getDisplayedChild();
                if (displayedChildIndex == FavoritesManager.getInstance().getFavorites().size()) {
                    intent = new Intent(HomeActivity.this, ConferencesActivity.class);
                    intent.putExtra(ConferencesActivity.TYPE_KEY, R.id.management_type_favorites);
                } else {
                    intent = new Intent(HomeActivity.this, WebActivity.class);
                    final Team team = FavoritesManager.getInstance().getFavorites().get(displayedChildIndex);
                    // The section string is SECTION_VIEW_TEAM with the team key appended.
                    intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_TEAM + team.getKey());
                }
                startActivity(intent);
                break;

            case R.id.favoritesRightButton:
                // Mirror of the left button, using this app's own slide-in-right and
                // slide-out-left animations.
                favoritesFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                favoritesFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
                favoritesFlipper.showNext();
                saveCurrentlyViewedFavorite();
                favoritesFlipper.setInAnimation(null);
                favoritesFlipper.setOutAnimation(null);
                break;

            case R.id.btn_customize_app:
                intent = new Intent(HomeActivity.this, CustomizeActivity.class);
                startActivity(intent);
                break;

            case R.id.newsButton:
                intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, WebActivity.SECTION_VIEW_NEWS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Forward the user into the web view if a section was specified in the intent.
     */
    private void forwardToWebView() {
        // The extra is removed right after reading, so a later onRestart with the same intent does
        // not forward again.
        final String webActivityExtra = getIntent().getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION);
        getIntent().removeExtra(WebActivity.INTENT_RQST_WEB_SECTION);
        // If the web section was specified, create the new intent for the web activity and start it.
        if (webActivityExtra != null) {
            final Intent intent = new Intent(HomeActivity.this, WebActivity.class);
            intent.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, webActivityExtra);
            startActivity(intent);
        }
    }

    /**
     * Init the ZGallery and register the listeners.
     */
    private void initZGallery() {
        final ZGallery zGallery = (ZGallery) findViewById(R.id.zgallery);
        // Opening the gallery records its own view. Closing records the current section again, so
        // metrics return to this screen.
        zGallery.setOnZGalleryActionListener(new ZGallery.OnZGalleryActionListener() {
            @Override
            public void onOpen() {
                Metrics.getInstance().recordView("/ContentView/ZGallery");
            }

            @Override
            public void onClose() {
                Metrics.getInstance().recordView("/ContentView/" + sectionName);
            }
        });
    }
}
