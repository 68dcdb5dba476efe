/*
 * Shows web content in a WebView, loading a URL built from a configured base address plus the
 * requested section and a filter remembered per section in the default shared preferences. The
 * page reports back through the shared WebViewHelper. Query notifications reach
 * processClientNotify, which records metrics and updates the header, menu flags, stored filters,
 * share link and favorite or notification settings. Link taps reach the URL override handler,
 * which turns audio, video, external and share links into intents. setup must finish before the
 * helper or WebView is used, and onDestroy detaches this activity's listener and handler from the
 * helper.
 */
package com.renravel.ncaaf2010;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravel.adslib.AdManager;
import com.renravel.adslib.AdView;
import com.renravel.adslib.BannerAdView;
import com.renravel.adslib.VideoActivity;
import com.renravel.corelib.AdDisplayLogic;
import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.Metrics;
import com.renravel.corelib.SharingUtil;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.data.Team;
import com.renravel.ncaaf2010.data.WebViewHelper;
import com.renravel.ncaaf2010.utilities.DialogUtil;
import com.renravel.ncaaf2010.utilities.NotificationUtil;
import com.renravel.woven.ContentGestureDetector;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web activity provides a WebView to display web-based content based on
 * requests from other parts of the application.
 * 
 * @see WebViewHelper
 * 
 */
public class WebActivity extends BaseNCAABActivity implements ContentGestureDetector.ContentGestureListener {
    /**
     * Section names that the page reports under "section"; processClientNotify uses them to pick
     * the preference key under which the current filter is saved.
     */
    private static final String NEWS_SECTION = "news";
    private static final String STANDINGS_SECTION = "standings";
    private static final String SCORES_SECTION = "games";
    private static final String POLLS_SECTION = "polls";
    private static final String TWITTER_SECTION = "twitter";

    /**
     * Values placed after "view=" in the URL and passed in the INTENT_RQST_WEB_SECTION extra; they
     * are also the keys of mHeaderMap. Those ending in "=" take a value appended directly, so
     * SECTION_VIEW_TEAM with team id "123" gives "view=team&key=123".
     */
    public final static String SECTION_VIEW_NEWS = "news&filter=";
    public final static String SECTION_VIEW_STANDINGS = "standings&key=";
    public final static String SECTION_VIEW_STATS = "stats";
    public final static String SECTION_VIEW_TEAM = "team&key=";
    public final static String SECTION_VIEW_SCORES = "games&conf=";
    public final static String SECTION_VIEW_TWITTER = "twitter&key=";
    public final static String SECTION_VIEW_LEADERS = "daily_stats";
    public static final String SECTION_VIEW_POLLS = "polls&key=";
    public static final String SECTION_VIEW_NEWS_IN_TEAM = "activeTab=1&digest=detail_";

    /**
     * Intent extra keys; generateUrl and populateHeader read the section and the team id from the
     * launching intent's extras.
     */
    public final static String INTENT_RQST_WEB_SECTION = "INTENT_RQST_WEB_SECTION";
    public final static String INTENT_RQST_TEAM_ID = "INTENT_RQST_TEAM_ID";
    public final static String INTENT_RQST_SUPPRESS_INTERSITIAL = "INTENT_RQST_INTERSITIAL";

    /**
     * Preference keys for the last filter used in each section; processClientNotify writes them
     * and generateUrl reads them back, so returning to a section reopens the same filter.
     */
    public static final String PREF_LAST_NEWS_FILTER = "news_filter";
    public static final String PREF_LAST_CONFERENCE_NEWS_FILTER = "conference_filter";
    private static final String PREF_LAST_STANDINGS_FILTER = "standings_filter";
    private static final String PREF_LAST_TWITTER_FILTER = "twitter_filter";
    private static final String PREF_LAST_SCORES_FILTER = "scores_filter";
    private static final String PREF_LAST_POLLS_FILTER = "polls_filter";
    /**
     * Query parameter names and values inside share URLs, which WebViewHelper.getUrlKeyValues
     * splits into a map.
     */
    private static final String SHARE_KEY_LINK = "link";
    private static final String SHARE_KEY_TITLE = "title";
    private static final String SHARE_KEY_SUMMARY = "summary";
    private static final String SHARE_KEY_WITH = "share_with";
    private static final String SHARE_VALUE_FACEBOOK = "facebook";
    private static final String SHARE_VALUE_TWITTER = "twitter";

    /**
     * Item ids for the menu built while nudge navigation is on; onOptionsItemSelected maps them to
     * "nudge" messages or to sharing.
     */
    private static final int MENU_PREVIOUS = 0;
    private static final int MENU_SHARE = 1;
    private static final int MENU_FORWARD = 2;
    private static final String TAG = "WebActivity";

    private WebViewHelper mWebViewHelper;
    private WebView mWebView;
    private SharingUtil mSharingUtil;
    /**
     * Set only from the latest page notification; while it is null the share menu item is left
     * out.
     */
    private String mSharingUrl;
    private String mBaseUrl;
    private String mViewSection;
    /**
     * Starts as the stored news filter (default "index") and is then replaced by whatever filter
     * the page reports.
     */
    private String mFilter;
    /**
     * Extras of the launching intent; both generateUrl and populateHeader read the requested
     * section from here.
     */
    private Bundle mExtras;
    private Map<String, Integer> mHeaderMap;
    private ContentGestureDetector mContentGestureDetector;
    private boolean mBackBtn = false;
    /**
     * Set from the page's "buttons" value and cleared at the start of every page notification.
     */
    private boolean mNudgeNav = false;
    private boolean mReadyForSwipe;

    /**
     * Once a page reports a title it stays set and takes priority over the header map in
     * populateHeader.
     */
    private String mTitle;
    private String mMetric;
    private String mButtons;
    private String mSection;
    private String mTeam;
    /**
     * Parsed from the page's "value" parameter and read by processActions to decide between adding
     * and removing.
     */
    private boolean mValue;
    private String mAction;
    /**
     * While true, the next page notification skips its banner ad request and clears the flag.
     */
    private boolean firstAd;

    @Override
    protected void onSuccessfulCreate(Bundle savedInstanceState) {
        super.onSuccessfulCreate(savedInstanceState);
        setup();
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and the header map must
     * exist before populateHeader runs. The listener and the override handler are registered
     * before loadUrl, so notifications from the first page are already handled. When the
     * "SportingNewsUrls" config entry is missing, everything after initHeaderMap is skipped and
     * mWebViewHelper stays null, so onResume calls setup again.
     */
    private void setup() {
        setContentView(R.layout.web_layout);

        DialogUtil.showDialogIfNoConnection(this);

        initHeaderMap();

        HashMap<?, ?> urls = ConfigManager.getInstance().hashmapForKey("SportingNewsUrls");

        if (null != urls) {
            // Receives every touch that the listener below forwards, and calls back into the
            // swipe, scroll and tap methods at the end of this class.
            mContentGestureDetector = new ContentGestureDetector(this);
            mBaseUrl = urls.get("BaseUrl").toString();

            // Get the content provided to this activity --
            mExtras = getIntent().getExtras();
            mFilter = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_NEWS_FILTER, "index");

            // Run before any page notification, so the header comes from mHeaderMap for the
            // requested section.
            populateHeader();

            mWebViewHelper = WebViewHelper.getInstance();

            mWebViewHelper.setURLOverrideHandler(urlHandler);
            mWebViewHelper.addOnPageActionListener(actionListener);

            mWebView = (WebView) findViewById(R.id.renravel_web_view);
            mWebView.setOnTouchListener(new View.OnTouchListener()
            {
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles taps after the detector has seen it.
                public boolean onTouch(View v, MotionEvent event)
                {
                    mContentGestureDetector.onTouch(event);
                    return false;
                }
            });

            WebViewHelper.initWebView(mWebView);

            String urlString = generateUrl();
            Log.d(TAG, "URL to execute: " + urlString);

            mWebViewHelper.loadUrl(mWebView, urlString);

            // The interstitial shown below stands in as the first ad, so the first page
            // notification does not request another banner.
            firstAd = true;
            this.displayFirstAd();
            
            mSharingUtil = new SharingUtil(this, null);
        }
    }

    /**
     * Expects the launching intent to carry extras. Section filters come from preferences with
     * fixed defaults. With no saved standings filter the result is base +
     * "view=standings&key=c.acc". With a news filter "index_conference&key=c.acc" it is base +
     * "view=news&filter=index_conference&key=c.acc". A section not listed, such as "stats", gives
     * base + "view=stats", and a missing section gives the base URL alone.
     */
    private String generateUrl() {
        String urlString;
        if (null != mExtras.getString(INTENT_RQST_WEB_SECTION)) {
            String rqstdSection = mExtras.getString(INTENT_RQST_WEB_SECTION);
            Log.d(TAG, "Requested section: " + rqstdSection);

            if (rqstdSection.equals(SECTION_VIEW_TEAM)) {
                String teamId = mExtras.getString(INTENT_RQST_TEAM_ID);
                Log.d(TAG, "Requested team: " + teamId);
                urlString = mBaseUrl + "view=" + rqstdSection + teamId;
            } else if (rqstdSection.equals(SECTION_VIEW_NEWS)) {
                // if news, use the stored filter preference.
                urlString = mBaseUrl + "view=" + rqstdSection + mFilter;
            } else if (rqstdSection.equals(SECTION_VIEW_STANDINGS)) {
                // The standings, twitter, scores and polls branches write their own view prefix,
                // which matches the section constant, and then append the stored key.
                final String conferenceKey = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_STANDINGS_FILTER, "c.acc");
                urlString = mBaseUrl + "view=standings&key=" + conferenceKey;
            } else if (rqstdSection.equals(SECTION_VIEW_TWITTER)) {
                final String twitterKey = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_TWITTER_FILTER, "all");
                urlString = mBaseUrl + "view=twitter&key=" + twitterKey;
            } else if (rqstdSection.equals(SECTION_VIEW_SCORES)) {
                final String scoresKey = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_SCORES_FILTER, "top25");
                urlString = mBaseUrl + "view=games&conf=" + scoresKey;
            } else if (rqstdSection.equals(SECTION_VIEW_POLLS)) {
                final String pollsKey = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_POLLS_FILTER, "poll-ap");
                urlString = mBaseUrl + "view=polls&key=" + pollsKey;
            } else {
                urlString = mBaseUrl + "view=" + rqstdSection;
            }
        } else {
            urlString = mBaseUrl;
        }
        return urlString;
    }

    /**
     * Unhooks this activity from the helper obtained through getInstance, so later page events are
     * not delivered to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebViewHelper != null) {
            if (actionListener != null) {
                mWebViewHelper.removeOnPageActionListener(actionListener);
            }
            mWebViewHelper.setURLOverrideHandler(null);
        }
    }

    /**
     * Covers a setup that stopped early, for example when the URL config was unavailable at create
     * time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mWebViewHelper == null || mWebView == null) {
            setup();
        }
    }

    /**
     * Without nudge navigation the base class menu is used. Otherwise the items come from flags
     * set by the last page notification: back when "Back" was listed, share when a sharing URL was
     * given, and next. The menu is shown only if at least one item was added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean shouldDisplay = false;
        // Start from an empty menu on every call
        menu.clear();
        Resources res = this.getResources();
        if (!mNudgeNav) {
            shouldDisplay = super.onCreateOptionsMenu(menu);
        } else {

            if (mBackBtn) {
                menu.add(Menu.NONE, MENU_PREVIOUS, Menu.NONE, res.getString(R.string.news_article_prev)).setIcon(R.drawable.ic_menu_back);
            }

            if (mSharingUrl != null) {
                menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, res.getString(R.string.news_article_share)).setIcon(android.R.drawable.ic_menu_share);
            }

            if (mNudgeNav) {
                menu.add(Menu.NONE, MENU_FORWARD, Menu.NONE, res.getString(R.string.news_article_next)).setIcon(R.drawable.ic_menu_forward);
            }

            shouldDisplay = mBackBtn || mSharingUrl != null || mNudgeNav;

        }

        return shouldDisplay;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called each time the menu opens, so it is rebuilt from the flags the latest page
        // notification set.
        menu.clear();
        return onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case MENU_PREVIOUS:
                mWebViewHelper.sendToPage("nudge", "prev");
                handled = true;
                break;

            case MENU_FORWARD:
                mWebViewHelper.sendToPage("nudge", "next");
                handled = true;
                break;

            case MENU_SHARE:

                // mSharingUrl is split into query key/values, and its "title" and "link" values go
                // to SharingUtil; the item exists only when mSharingUrl is non-null.
                HashMap<String, String> shareInfo = WebViewHelper.getUrlKeyValues(mSharingUrl);
                Log.d(TAG, "Share title: " + shareInfo.get(SHARE_KEY_TITLE) + " URL: " +
                        shareInfo.get(SHARE_KEY_LINK));
                mSharingUtil.onShare(shareInfo.get(SHARE_KEY_TITLE), shareInfo.get(SHARE_KEY_LINK));

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Process the key/value data reported by the web page: metrics, header
     * title, menu buttons, filter preferences, sharing url and actions.
     * 
     * @param map
     *            key/value pairs parsed from the page query
     */
    public void processClientNotify(HashMap<String, String> map) {
        // Cleared first so a page that leaves out "buttons" or "sharing_url" also removes menu
        // items left over from the previous page.
        mNudgeNav = false;
        mBackBtn = false;
        mSharingUrl = null;
        if (map.get("metric") != null) {
            mMetric = map.get("metric");
            // A reported metric "/news" is recorded as the view "/ContentView/news".
            String metric = "/ContentView" + mMetric;
            Log.d(TAG, "Web submitted metric: " + metric);
            Metrics.getInstance().recordView(metric);
        }

        if (map.get("title") != null) {
            mTitle = map.get("title");
        }
        // The header TextView may only be changed on the UI thread; the runnable reads mTitle when
        // it runs.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                populateHeader();
            }
        });
        // Parse out buttons
        if (map.get("buttons") != null) {
            mButtons = map.get("buttons");
            Log.d(TAG, "Found buttons: " + mButtons);
            // Buttons are colon-separated; "Back:NudgeNav" sets both flags, while an empty string
            // sets neither.
            String[] buttons = mButtons.split(":");
            if (Arrays.asList(buttons).contains("NudgeNav")) {
                mNudgeNav = true;
            } else {
                mNudgeNav = false;
            }
            if (Arrays.asList(buttons).contains("Back")) {
                mBackBtn = true;
            } else {
                mBackBtn = false;
            }
        }

        // Retrieve the section (news, twitter, faves, etc)
        if (map.get("section") != null) {
            mSection = map.get("section");
        }

        // Filter preference
        if (map.get("filter") != null) {
            String filter = map.get("filter");

            /*
             * In the case of '<None>', just set to one of our defaults,
             * depending on section.
             */
            if (filter.equals("<None>")) {
                // mSection here is the value from this same notification when present, otherwise
                // the one left by an earlier notification.
                if (TWITTER_SECTION.equals(mSection)) {
                    mFilter = "all";
                } else {
                    mFilter = "index";
                }
            } else {
                mFilter = filter;
            }

            Log.d(TAG, "Filter: " + mFilter);

            // This is per-section -- store the preferences based on the section
            // for when they return.
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

            if (NEWS_SECTION.equals(mSection)) {

                /*
                 * Parse out the conference key and store it in its own
                 * preference.
                 */

                if (mFilter.contains("conference")) {
                    // "conference::c.acc" splits into ["conference", "c.acc"]. mFilter becomes
                    // "index_conference&key=c.acc", which is saved as the news filter, and "c.acc"
                    // is saved on its own as the conference filter.
                    String[] splitter = mFilter.split("::");
                    if (splitter.length > 1) {
                        mFilter = "index_conference&key=" + splitter[1];
                        prefsEditor.putString(PREF_LAST_CONFERENCE_NEWS_FILTER, splitter[1]);
                    } else {
                        Log.w(TAG, "Unable to split conference filter; no :: marker found");
                    }
                } else {
                    // Remove old user conference preference.
                    prefsEditor.putString(PREF_LAST_CONFERENCE_NEWS_FILTER, null);
                }

                prefsEditor.putString(PREF_LAST_NEWS_FILTER, mFilter);
            } else if (STANDINGS_SECTION.equals(mSection)) {
                prefsEditor.putString(PREF_LAST_STANDINGS_FILTER, mFilter);
            } else if (TWITTER_SECTION.equals(mSection)) {
                // this is the Twitter filter
                prefsEditor.putString(PREF_LAST_TWITTER_FILTER, mFilter);
            } else if (SCORES_SECTION.equals(mSection)) {
                // this is the Scores filter
                prefsEditor.putString(PREF_LAST_SCORES_FILTER, mFilter);
            } else if (POLLS_SECTION.equals(mSection)) {
                // this is the Polls filter
                prefsEditor.putString(PREF_LAST_POLLS_FILTER, mFilter);
            }
            // commit writes synchronously; when mSection matches none of the sections, nothing was
            // put and nothing changes.
            prefsEditor.commit();
        }

        // Sharing url
        if (map.get("sharing_url") != null && map.get("sharing_url").length() > 0) {
            mSharingUrl = map.get("sharing_url");
            Log.d(TAG, "Sharing_url: " + mSharingUrl);
        }

        // Team - used for faves and notifications
        if (map.get("team") != null) {
            mTeam = map.get("team");
            Log.d(TAG, "Team: " + mTeam);
        }

        // Value - used for faves and notifications on/off settings
        if (map.get("value") != null) {
            // parseBoolean gives true only for "true" in any letter case; any other text, such as
            // "1", gives false.
            mValue = Boolean.parseBoolean(map.get("value"));
        }

        // Handled after "team" and "value" from the same map are stored, because processActions
        // reads mTeam and mValue.
        if (map.get("action") != null) {
            mAction = map.get("action");
            processActions(mAction);
        }
        // processActions has already run, so a setFave or setNotif in this same notification makes
        // this request be skipped once.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (!firstAd) {
                    Log.d(TAG, "Requesting ad with section: " + mSection);
                    AdManager.getInstance().getNewBannerAd((RelativeLayout) findViewById(R.id.web_layout), (AdView) findViewById(R.id.bannerAd), mSection);
                } else {
                    firstAd = false;
                }
            }
        });
        mReadyForSwipe = true;
    }

    /**
     * For use in Faves and Actions -- process the actions passed in from the
     * web page and execute native calls. For 'getFavesAndNotifs' the result is
     * sent back to the web page.
     * 
     * @param action
     *            Tells the client which native function to call
     */
    private void processActions(String action) {
        // Each action name is checked on its own and unknown names do nothing. "getFavesAndNotifs"
        // sends {"faves": [...], "notifs": [...]} to the page as "favesAndNotifs". If building the
        // JSON throws, whatever was already added is still sent.
        FavoritesManager favesManager = FavoritesManager.getInstance();
        if (action.equals("getFavesAndNotifs")) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("faves", favesManager.getFavoritesAsJSONArray());
                jsonObj.put("notifs", NotificationUtil.getPushTagsAsJSONArray());
            } catch (JSONException e) {
                Log.e(TAG, "Unable to build JSON object to send to web", e);
            }
            Log.d(TAG, "Sending to client 'getFavesAndNotifs'");
            mWebViewHelper.sendToPage("favesAndNotifs", jsonObj);
        }

        // Set or unset favorite depending on boolean
        if (action.equals("setFave")) {
            // The team is looked up from the team key the page reported. Adding it also loads its
            // latest game, and either way the favorites are saved.
            Team team = SportsDao.getInstance().getTeamByKey(mTeam);
            if (mValue) {
                favesManager.addFavorite(team);
                favesManager.loadLatestGame(team);
            } else {
                favesManager.removeFavorite(team);
            }
            favesManager.saveFavorites();
            firstAd = true;
        }

        // Set or unset notification depending on boolean
        if (action.equals("setNotif")) {
            if (mValue) {
                NotificationUtil.addPushTag(mTeam);
            } else {
                NotificationUtil.removePushTag(mTeam);
            }
            firstAd = true;
        }

    }

    /**
     * Only onPageQuery does real work: the query is split into key/values and passed to
     * processClientNotify. Load errors are only logged.
     */
    private WebViewHelper.OnPageActionListener actionListener = new WebViewHelper.OnPageActionListener()
    {

        public void onPageStarted(WebView view, String url, Bitmap favicon) {}

        public void onPageFinished(WebView view, String url) {}

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "onReceivedError: " + description + " for " + failingUrl);
        }

        public void onPageQuery(WebView view, String query) {
            Log.d(TAG, "onPageQuery: " + query);
            HashMap<String, String> map = WebViewHelper.getUrlKeyValues(query);
            processClientNotify(map);
        }
    };

    private WebViewHelper.URLOverrideHandler urlHandler = new WebViewHelper.URLOverrideHandler()
    {
        public Intent overrideURL(String url) {
            Intent intent = null;

            Log.d(TAG, "URLOverrideHandler$overrideURL: " + url);

            if (!url.endsWith(".mp3") && !url.endsWith(".MP3")) {
                if (url.indexOf("http://") != -1) {
                    Log.d(TAG, "External url");
                    if (url.toUpperCase().contains(".mp4".toUpperCase())) {
                        Log.d(TAG, "LimeLight url");
                        String limeLightUrl = url + "&fd=http";

                        try {
                            intent = new Intent(WebActivity.this, VideoActivity.class);
                            intent.putExtra("extraVideoUrl", limeLightUrl);
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to redirect; using standard Uri for video request (may fail on some devices)", e);
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                } else {
                    if (url.indexOf("share_article") != -1) {
                        Log.d(TAG, "Share url");
                        HashMap<String, String> map = WebViewHelper.getUrlKeyValues(url);
                        if (map != null) {
                            String link = map.get(SHARE_KEY_LINK);
                            String title = map.get(SHARE_KEY_TITLE);
                            String summary = map.get(SHARE_KEY_SUMMARY);
                            String withWhat = map.get(SHARE_KEY_WITH);

                            Log.d(TAG, "Begin sharing intent");
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");

                            // The facebook value gets the title as subject and the link as text,
                            // and the twitter value gets only the link. Any other value gets the
                            // title as subject and the text summary, a blank line, then the link.
                            if (SHARE_VALUE_FACEBOOK.equals(withWhat)) {
                                Log.d(TAG, "Share with Facebook");
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TEXT, link);
                            } else if (SHARE_VALUE_TWITTER.equals(withWhat)) {
                                Log.d(TAG, "Share with Twitter");
                                intent.putExtra(Intent.EXTRA_TEXT, link);
                            } else {
                                Log.d(TAG, "Share with all other (email, sms, etc)");
                                intent.putExtra(Intent.EXTRA_SUBJECT, title); // subject
                                String sharedMessage = summary + '\n' + '\n' + link;
                                intent.putExtra(Intent.EXTRA_TEXT, sharedMessage);
                            }
                        }
                    }
                }
            } else {
                Log.d(TAG, "Mp3/Audio url");
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "audio/*");
            }
            return intent;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the back key with WebView history is handled here. Other keys, back with no
            // history, and any exception all fall through to the default handling.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    /*
                     * Go back past every history entry whose url the current
                     * url ends with, then one more step if any entry remains.
                     */
                    if (mWebView.canGoBack()) {
                        // Walks history from the entry before the current one toward the start.
                        // Each entry whose url the current url ends with costs one goBack, then one
                        // more goBack steps past that run. For history [A, B, B] at the last B the
                        // entry at 1 matches and the one at 0 does not, so two goBack calls land on A.
                        WebBackForwardList bf = mWebView.copyBackForwardList();
                        String currentUrl = bf.getItemAtIndex(bf.getCurrentIndex()).getUrl();
                        int currentPos = bf.getCurrentIndex() - 1;
                        while (currentPos >= 0 && currentUrl.endsWith(bf.getItemAtIndex(currentPos).getUrl())) {
                            mWebView.goBack();
                            currentPos--;
                        }

                        if (currentPos >= 0) {
                            mWebView.goBack();
                        }

                        // Consuming the back key keeps the activity open while it steps back
                        // through the page history.
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {
            // just revert to default handling if something goes wrong
            Log.e(TAG, "Trouble processing back behavior on web view");
        }

        // default handling still happens if an error occurs
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swap in the interstitial ad for this section as the top-level ad.
     */
    private void displayFirstAd() {
        // Relies on populateHeader having already set the header text, which setup does before
        // calling this; that text names the section for the interstitial swap.
        TextView headerText = (TextView) findViewById(R.id.web_header_text);
        sectionName = (String) headerText.getText();
        adSectionName = (String) headerText.getText();
        AdDisplayLogic.getInstance().swapInterstitialForSection((RelativeLayout) findViewById(R.id.web_layout), (BannerAdView) findViewById(R.id.bannerAd), sectionName);
    }

    /**
     * Populate the header on the web page activity depending on the page
     * title or the requested section.
     * */
    private void populateHeader() {
        // A page-reported title wins. Otherwise the header comes from the requested section. For a
        // section with no map entry, such as polls, mViewSection keeps its previous value, which
        // starts as null.
        if (mTitle == null) {
            // Use the default value when it is not defined on the web side.
            Integer headerId = mHeaderMap.get(mExtras.getString(INTENT_RQST_WEB_SECTION));
            if (headerId != null) {
                mViewSection = getResources().getString(headerId);
            }
        } else {
            mViewSection = mTitle;
        }
        TextView webHeaderTxt = (TextView) findViewById(R.id.web_header_text);
        webHeaderTxt.setText(mViewSection);
    }

    private void initHeaderMap() {
        // Keys must equal the INTENT_RQST_WEB_SECTION values exactly, including the trailing
        // "&key=" or "&conf=", or populateHeader finds no header.
        mHeaderMap = new HashMap<String, Integer>();
        mHeaderMap.put(SECTION_VIEW_NEWS, R.string.news_header);
        mHeaderMap.put(SECTION_VIEW_SCORES, R.string.scores_header);
        mHeaderMap.put(SECTION_VIEW_TEAM, R.string.team_header);
        mHeaderMap.put(SECTION_VIEW_STATS, R.string.stats_header);
        mHeaderMap.put(SECTION_VIEW_TWITTER, R.string.twitter_header);
        mHeaderMap.put(SECTION_VIEW_LEADERS, R.string.leaders_header);
        mHeaderMap.put(SECTION_VIEW_STANDINGS, R.string.standings_header);
        mHeaderMap.put(SECTION_VIEW_NEWS_IN_TEAM, R.string.team_header);
        // Polls have no header entry.
    }

    private boolean isSwipeReady() {
        if (mNudgeNav && mReadyForSwipe && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Swipe navigation is currently disabled.
        }
        return false;
    }

    @Override
    public void onSwipeLeft() {
        if (isSwipeReady()) {
            mWebViewHelper.sendToPage("nudge", "next");
        }
    }

    @Override
    public void onSwipeRight() {
        if (isSwipeReady()) {
            mWebViewHelper.sendToPage("nudge", "prev");
        }
    }

    /**
     * The scroll, single-tap and double-tap callbacks from the gesture detector are ignored, so
     * those gestures reach only the WebView.
     */
    @Override
    public void onContentViewScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {}

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {}

    @Override
    public void onDoubleTap(MotionEvent e) {}
}
