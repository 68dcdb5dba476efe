/*
 * Tests WebActivity, which loads a section's URL into its WebView and reacts to links the page
 * tries to load. open() starts a screen for a section and records its controller, so @After can
 * destroy it. The helpers read the last loaded URL, or call the WebViewClient's
 * shouldOverrideUrlLoading directly to act as the page. A report link carries title, metric,
 * buttons, sharing, filter or action parameters. These change the header, the metrics log, the
 * options menu, the stored filters, the favourites and the push tags, or make the screen load a
 * javascript: URL that answers the page.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.renravel.adslib.VideoActivity;
import com.renravel.corelib.LaunchTestSupport;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.ScoresDao;
import com.renravel.ncaaf2010.data.SportsDao;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The web section screen: URLs, page reports, actions, overridden links, back and menu. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	/**
	 * The prefix every section URL is expected to start with; the section's query follows it.
	 */
	private static final String BASE = "http://127.0.0.1:8765/web/index.html?";

	private Application app;
	/**
	 * Every controller built by open(), kept so closeScreens can destroy each one.
	 */
	private final List<ActivityController<WebActivity>> opened = new ArrayList<ActivityController<WebActivity>>();

	@Before
	public void loadAppData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LaunchTestSupport.loadAppData(app);
	}

	/** Destroying each screen takes its listener off the shared WebViewHelper. */
	@After
	public void closeScreens() {
		for (ActivityController<WebActivity> screen : opened) {
			screen.pause().stop().destroy();
		}
	}

	private WebActivity open(String section) {
		Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.INTENT_RQST_WEB_SECTION, section);
		opened.add(Robolectric.buildActivity(WebActivity.class, intent).setup());
		return opened.get(opened.size() - 1).get();
	}

	private static WebView web(WebActivity activity) {
		return (WebView) activity.findViewById(R.id.renravel_web_view);
	}

	private static String lastLoaded(WebActivity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	/** Lets the page load a URL, as a tap or a script would. */
	private static boolean pageLoads(WebActivity activity, String url) {
		// A true result means the activity handled the link itself. A false result means the
		// WebView loads it.
		return shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), url);
	}

	private static void report(WebActivity activity, String query) {
		// Report links must always be handled, so the assertion fails if one reaches the page.
		assertTrue(pageLoads(activity, "renravel://report?" + query));
	}

	private static Menu menu(WebActivity activity) {
		Menu menu = new RoboMenu(activity);
		// The options menu is built from the last report, so it is rebuilt fresh for each check.
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	@Test
	public void sectionsLoadTheirDefaultUrlsAndHeaders() {
		// Each case holds the section extra, the expected query after BASE, and the header text.
		// Polls and team show an empty header.
		String[][] cases = { { "news&filter=", "view=news&filter=index", "News" },
				{ "standings&key=", "view=standings&key=c.acc", "Standings" },
				{ "twitter&key=", "view=twitter&key=all", "Twitter" },
				{ "games&conf=", "view=games&conf=top25", "Scores" },
				{ "polls&key=", "view=polls&key=poll-ap", "" },
				{ "team&key=t.clem", "view=team&key=t.clem", "" } };
		for (String[] c : cases) {
			WebActivity activity = open(c[0]);
			assertEquals(BASE + c[1], lastLoaded(activity));
			assertEquals(c[2], ((TextView) activity.findViewById(R.id.web_header_text)).getText().toString());
		}
	}

	@Test
	public void reportedFiltersAreStoredPerSectionAndUsedNextTime() {
		WebActivity activity = open("news&filter=");
		// The filter decodes to conference::c.sec. Only the part after the separator is stored,
		// and the next news screen opens index_conference with that key.
		report(activity, "section=news&filter=conference%3A%3Ac.sec");
		assertEquals("c.sec", prefs().getString(WebActivity.PREF_LAST_CONFERENCE_NEWS_FILTER, null));
		assertEquals(BASE + "view=news&filter=index_conference&key=c.sec", lastLoaded(open("news&filter=")));

		report(activity, "section=news&filter=video");
		// A plain filter clears the stored conference filter and is stored separately.
		assertNull(prefs().getString(WebActivity.PREF_LAST_CONFERENCE_NEWS_FILTER, null));
		assertEquals("video", prefs().getString(WebActivity.PREF_LAST_NEWS_FILTER, null));

		report(activity, "section=twitter&filter=%3CNone%3E");
		// The twitter report's filter decodes to <None>, so the twitter section keeps its default
		// key of all.
		assertEquals(BASE + "view=twitter&key=all", lastLoaded(open("twitter&key=")));
		report(activity, "section=standings&filter=c.big10");
		assertEquals(BASE + "view=standings&key=c.big10", lastLoaded(open("standings&key=")));
	}

	@Test
	public void pageReportSetsHeaderMetricAndMenu() {
		WebActivity activity = open("news&filter=");
		ShadowLog.clear();
		// buttons=Back:NudgeNav adds previous and next items around a share item. The sharing URL
		// is itself an encoded query whose link is encoded twice.
		report(activity, "title=Big+Game&metric=%2Fnews%2Fstory&buttons=Back%3ANudgeNav"
				+ "&sharing_url=share%3Ftitle%3DBig%2BGame%26link%3Dhttp%253A%252F%252Fx.example%252Fa");
		assertEquals("Big Game", ((TextView) activity.findViewById(R.id.web_header_text)).getText().toString());
		assertEquals("/ContentView/news/story", ShadowLog.getLogsForTag("Metrics").get(0).msg);

		Menu menu = menu(activity);
		assertEquals(3, menu.size());
		activity.onOptionsItemSelected(menu.getItem(0));
		// Menu items 0 and 2 answer the page by loading a javascript: call with a nudge of prev or
		// next.
		assertEquals("javascript:fromClient({\"nudge\":\"prev\"})", lastLoaded(activity));
		activity.onOptionsItemSelected(menu.getItem(2));
		assertEquals("javascript:fromClient({\"nudge\":\"next\"})", lastLoaded(activity));
		activity.onOptionsItemSelected(menu.getItem(1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Big Game", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text holds the link fully decoded, and the subject holds the title.
		assertEquals("http://x.example/a", share.getStringExtra(Intent.EXTRA_TEXT));

		// The menu follows the last report: this one has no buttons and no sharing url.
		report(activity, "buttons=Back");
		assertEquals(0, menu(activity).size());
	}

	@Test
	public void getFavesAndNotifsSendsBothListsToThePage() {
		FavoritesManager.getInstance().addFavorite(SportsDao.getInstance().getTeamByKey("t.clem"));
		NotificationUtil.addPushTag("t.ala");
		WebActivity activity = open("team&key=t.clem");
		report(activity, "action=getFavesAndNotifs");
		// The answer lists the favourite and push-tag keys stored before the screen opened.
		assertEquals("javascript:fromClient({\"favesAndNotifs\":{\"faves\":[\"t.clem\"],\"notifs\":[\"t.ala\"]}})",
				lastLoaded(activity));
	}

	@Test
	public void setFaveAndSetNotifChangeFavouritesAndTags() {
		WebActivity activity = open("team&key=t.gt");
		report(activity, "action=setFave&team=t.gt&value=true");
		FavoritesManager reloaded = FavoritesManager.getNewInstance(app, SportsDao.getInstance(), ScoresDao.getInstance());
		assertTrue(reloaded.containsFavorite(SportsDao.getInstance().getTeamByKey("t.gt")));
		// With no team parameter, value=false still removes t.gt, leaving no favourites.
		report(activity, "action=setFave&value=false");
		assertEquals(0, FavoritesManager.getInstance().getCount());

		report(activity, "action=setNotif&team=t.gt&value=true");
		assertTrue(NotificationUtil.containsTag("t.gt"));
		// setNotif follows the same rule: without a team, false removes the t.gt tag.
		report(activity, "action=setNotif&value=false");
		assertFalse(NotificationUtil.containsTag("t.gt"));
	}

	@Test
	public void overriddenLinksOpenTheirScreens() {
		WebActivity activity = open("news&filter=");
		assertTrue(pageLoads(activity, "http://cdn.example/clip.MP4?id=1"));
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		// A link ending in .MP4 in capitals, with a query after it, still opens VideoActivity, and
		// the URL gets &fd=http appended.
		assertEquals("http://cdn.example/clip.MP4?id=1&fd=http", video.getStringExtra("extraVideoUrl"));

		// Any other http link opens outside the app with ACTION_VIEW and the same URL.
		assertTrue(pageLoads(activity, "http://other.example/page"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/page", browser.getDataString());

		assertTrue(pageLoads(activity, "https://x.example/show.mp3"));
		assertEquals("audio/*", shadowOf(activity).getNextStartedActivity().getType());

		String share = "zzshare://share_article?link=http%3A%2F%2Fx.example%2Fa&title=T&summary=S&share_with=";
		// Share links decode their link parameter. Facebook gets subject and text, twitter gets
		// only the link, and email gets the summary, a blank line, then the link.
		assertTrue(pageLoads(activity, share + "facebook"));
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals("T", facebook.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://x.example/a", facebook.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(pageLoads(activity, share + "twitter"));
		Intent twitter = shadowOf(activity).getNextStartedActivity();
		assertNull(twitter.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://x.example/a", twitter.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(pageLoads(activity, share + "email"));
		assertEquals("S\n\nhttp://x.example/a", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

		// Links the handler leaves alone load in the page.
		assertFalse(pageLoads(activity, "https://x.example/page"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Presses and releases back, as the window hands the keys on. */
	private static void pressBack(WebActivity activity) {
		// Sends both the down and the up event, since the screen may act only on the full key
		// press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backSkipsRepeatedHistoryEntries() {
		WebActivity activity = open("news&filter=");
		// The history ends news, story, story, scores, and the current entry is scores.
		for (String view : new String[] { "news", "story", "story", "scores" })
			shadowOf(web(activity)).pushEntryToHistory(BASE + "view=" + view);
		// The first back leaves scores for story. The second back skips the repeated story and
		// lands on news.
		pressBack(activity);
		assertEquals(BASE + "view=story", web(activity).getUrl());
		pressBack(activity);
		assertEquals(BASE + "view=news", web(activity).getUrl());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		// At the first history entry, back finishes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineShowsTheNoConnectionDialog() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, opening any section shows the no-connection dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		open("news&filter=");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_connection_msg), shadowOf(dialog).getMessage().toString());
	}
}
