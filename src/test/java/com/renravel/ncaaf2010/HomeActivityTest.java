/*
 * Tests the Home screen against the sample data and the content server that the class rule starts.
 * Each test saves favourites or preference values first, then opens HomeActivity through open().
 * open() records the controller and waits until the favourites flipper holds one page per
 * favourite plus the add page, so the asynchronous scores refresh has finished before any
 * assertion runs. The tests then read text and visibility from views, or click buttons and read
 * the Intent that Home started. The @After method pauses every Home that was opened, including
 * second Homes opened inside a test.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renravel.corelib.ConfigManager;
import com.renravel.corelib.LaunchTestSupport;
import com.renravel.ncaaf2010.data.FavoritesManager;
import com.renravel.ncaaf2010.data.SportsDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Home (news, favourites box, buttons) over the sample data and the stub content server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private Application app;
	/**
	 * Holds every controller built by open(), so closeHomes can pause each one after the test.
	 */
	private final List<ActivityController<HomeActivity>> opened = new ArrayList<ActivityController<HomeActivity>>();

	@ClassRule
	public static ExternalResource server = LaunchTestSupport.server();

	/** The app's data as the loading screen leaves it, with these favourites saved. */
	@Before
	public void loadAppData() throws Exception {
		app = RuntimeEnvironment.getApplication();
		LaunchTestSupport.loadAppData(app);
	}

	/** Pausing stops each Home's scores timer. */
	@After
	public void closeHomes() {
		for (ActivityController<HomeActivity> home : opened) {
			home.pause();
		}
	}

	private void favourites(String... keys) {
		for (String key : keys) {
			FavoritesManager.getInstance().addFavorite(SportsDao.getInstance().getTeamByKey(key));
		}
		// Keys are added in the order given, and that order is the page order. In
		// favouritePagesShowTheLatestGame, t.clem is page 0 and t.fsu is page 3.
		FavoritesManager.getInstance().saveFavorites();
	}

	private HomeActivity open(Intent intent) throws Exception {
		// The controller is recorded before waiting, so it still gets paused if waitFor fails.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		opened.add(controller);
		final HomeActivity home = controller.get();
		// The first scores refresh has rebuilt the box: one page per favourite plus the add page.
		LaunchTestSupport.waitFor(() -> flipper(home).getChildCount() == FavoritesManager.getInstance().getCount() + 1);
		return home;
	}

	private HomeActivity open() throws Exception {
		return open(new Intent(app, HomeActivity.class));
	}

	private static ViewFlipper flipper(HomeActivity home) {
		return (ViewFlipper) home.findViewById(R.id.favoritesView);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int shown(View parent, int id) {
		return parent.findViewById(id).getVisibility();
	}

	private void storeNewsFilter(String key, String value) {
		// commit() writes synchronously, so a Home opened right after reads the new value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
	}

	@Test
	public void newsShowsTheTwoNewestHeadlines() throws Exception {
		// The decor view holds the whole window, so every id below can be found from it.
		View home = open().getWindow().getDecorView();
		assertEquals("NEWS", text(home, R.id.newsText));
		assertEquals("Highlights: late field goal settles rivalry", text(home, R.id.newsItem1Text));
		assertEquals("Oct 10, 2010", text(home, R.id.newsItem1Date));
		// Only the first headline shows the video label; the second one's label is GONE.
		assertEquals(View.VISIBLE, shown(home, R.id.newsItem1VideoText));
		assertNotNull(((ImageView) home.findViewById(R.id.newsItem1Image)).getDrawable());
		assertEquals("Top teams hold their ground in week six", text(home, R.id.newsItem2Text));
		assertEquals(View.GONE, shown(home, R.id.newsItem2VideoText));
		assertEquals(View.VISIBLE, shown(home, R.id.dividerImage));
	}

	@Test
	public void storedFilterPicksTheNews() throws Exception {
		storeNewsFilter("news_filter", "video");
		View home = open().getWindow().getDecorView();
		assertEquals("NEWS: VIDEOS", text(home, R.id.newsText));
		assertEquals("Video: the week in two minutes", text(home, R.id.newsItem1Text));

		// The conference filter is stored on top of the video filter. The header now names the
		// conference, so the conference filter wins when both are stored.
		storeNewsFilter("conference_filter", "c.acc");
		home = open().getWindow().getDecorView();
		assertEquals("NEWS: Atlantic Coast", text(home, R.id.newsText));
		assertEquals("Atlantic Coast race tightens", text(home, R.id.newsItem1Text));
		assertEquals("Georgia Tech option attack rolls on", text(home, R.id.newsItem2Text));
		// This second story has no image, so its image view is GONE.
		assertEquals(View.GONE, shown(home, R.id.newsItem2Image));
	}

	@Test
	public void noNewsForTheFilter() throws Exception {
		storeNewsFilter("conference_filter", "c.sec");
		View home = open().getWindow().getDecorView();
		assertEquals("NEWS: Southeastern", text(home, R.id.newsText));
		// When nothing matches the filter, the first row holds the message, the second row is
		// empty, and the divider is INVISIBLE, keeping its space.
		assertEquals("No news available.", text(home, R.id.newsItem1Text));
		assertEquals("", text(home, R.id.newsItem2Text));
		assertEquals(View.INVISIBLE, shown(home, R.id.dividerImage));
	}

	@Test
	public void favouritePagesShowTheLatestGame() throws Exception {
		// Four favourites give five flipper pages. Pages 0 to 3 cover a game not yet played, a
		// game in progress, a finished game and no game.
		favourites("t.clem", "t.ala", "t.ohio", "t.fsu");
		HomeActivity home = open();
		ViewFlipper box = flipper(home);
		assertEquals(View.VISIBLE, shown(home.getWindow().getDecorView(), R.id.favoritesContainerBox));
		assertEquals(View.GONE, shown(home.getWindow().getDecorView(), R.id.favoritesButtonFullLoading));

		View before = box.getChildAt(0);
		assertEquals("Clemson", text(before, R.id.favoriteTeamNameText));
		assertEquals("9", text(before, R.id.teamRanking));
		assertEquals("( 5-1 )", text(before, R.id.favoriteTeamRecordText));
		assertEquals("vs", text(before, R.id.homeOrAwayText));
		assertEquals("fsu", text(before, R.id.opponentAbbreviation));
		// The opponent ranking is empty here but shows "12" on the next page, so the field shows
		// only when there is a value.
		assertEquals("", text(before, R.id.opponentRanking));
		assertEquals("Sat 10/16", text(before, R.id.gameDateText));
		assertEquals("3:30 PM", text(before, R.id.scoreText));
		ImageView logo = (ImageView) before.findViewById(R.id.teamLogoImage);
		// The shadow records which resource the drawable came from, which identifies the logo.
		assertEquals(R.drawable.logo_clem_medium, shadowOf(logo.getDrawable()).getCreatedFromResId());

		View during = box.getChildAt(1);
		// This page shows "@" where the first page showed "vs". It also shows the game's progress,
		// with the score in scoreText.
		assertEquals("@", text(during, R.id.homeOrAwayText));
		assertEquals("12", text(during, R.id.opponentRanking));
		assertEquals("3rd 5:12", text(during, R.id.gameProgress));
		assertEquals("14-10", text(during, R.id.scoreText));

		View after = box.getChildAt(2);
		assertEquals("31-17", text(after, R.id.scoreText));
		// For a finished game, exactly one of winText and loseText is VISIBLE.
		assertEquals(View.VISIBLE, shown(after, R.id.winText));
		assertEquals(View.GONE, shown(after, R.id.loseText));

		View bye = box.getChildAt(3);
		assertEquals("No game", text(bye, R.id.homeOrAwayText));
		assertEquals("scheduled", text(bye, R.id.gameDateText));
		assertEquals(View.GONE, shown(bye, R.id.opponentAbbreviation));
	}

	@Test
	public void outOfSeasonSaysSeasonComplete() throws Exception {
		// Changed in the shared config before Home opens, so the first refresh already sees the
		// season as over.
		ConfigManager.getInstance().hashmapForKey("SeasonMode").put("InSeason", "Out");
		favourites("t.clem");
		View page = flipper(open()).getChildAt(0);
		assertEquals("Season complete", text(page, R.id.gameDateText));
		assertEquals(View.GONE, shown(page, R.id.homeOrAwayText));
	}

	@Test
	public void withoutFavouritesTheAddPageOpensThePicker() throws Exception {
		HomeActivity home = open();
		View root = home.getWindow().getDecorView();
		assertEquals(View.VISIBLE, shown(root, R.id.favoritesContainerFullAdd));
		assertEquals(View.GONE, shown(root, R.id.favoritesContainerBox));
		// With only the add page in the flipper, the right arrow is disabled.
		assertFalse(root.findViewById(R.id.favoritesRightButton).isEnabled());

		root.findViewById(R.id.favoritesButtonFull).performClick();
		Intent picker = shadowOf(home).getNextStartedActivity();
		assertEquals(ConferencesActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals(R.id.management_type_favorites, picker.getIntExtra(ConferencesActivity.TYPE_KEY, 0));
	}

	@Test
	public void flippingStoresThePageShown() throws Exception {
		favourites("t.clem", "t.ala");
		HomeActivity home = open();
		home.findViewById(R.id.favoritesRightButton).performClick();
		home.findViewById(R.id.favoritesRightButton).performClick();
		// Two favourites plus the add page give pages 0 to 2. Two right clicks from page 0 reach
		// page 2, and each flip is stored at once. The default of -1 would expose a missing value.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(HomeActivity.CURRENT_FAVORITE_KEY, -1));
		home.findViewById(R.id.favoritesLeftButton).performClick();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(HomeActivity.CURRENT_FAVORITE_KEY, -1));
		// A new Home shows the stored page.
		assertEquals(1, flipper(open()).getDisplayedChild());
	}

	@Test
	public void tapOpensTheFavouritesPageOrThePicker() throws Exception {
		favourites("t.clem");
		HomeActivity home = open();
		// On a favourite's page, the box opens that team's web section, keyed by the team key.
		home.findViewById(R.id.favoritesButton).performClick();
		Intent team = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("team&key=t.clem", team.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));

		// Flipping right from the only favourite reaches the add page, and there the same box
		// opens the picker.
		home.findViewById(R.id.favoritesRightButton).performClick();
		home.findViewById(R.id.favoritesButton).performClick();
		assertEquals(ConferencesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buttonsOpenTheirSections() throws Exception {
		favourites("t.clem");
		HomeActivity home = open();
		// buttons[i] pairs with sections[i]; the two arrays must stay the same length and order.
		int[] buttons = { R.id.newsButton, R.id.scoresButton, R.id.standingsButton, R.id.pollsButton, R.id.twitterButton };
		String[] sections = { "news&filter=", "games&conf=", "standings&key=", "polls&key=", "twitter&key=" };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent web = shadowOf(home).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(sections[i], web.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));
		}
		home.findViewById(R.id.btn_customize_app).performClick();
		assertEquals(CustomizeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunDialogShowsOnce() throws Exception {
		HomeActivity home = open();
		// Only the first Home ever opened shows this dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.first_time_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The button's action runs through the main looper, so it must be drained before reading
		// the started Intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CustomizeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		open();
		// The second Home shows no dialog of its own, so the latest dialog is still the first one,
		// the very same object.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void startingIntentForwardsIntoItsSectionOnce() throws Exception {
		favourites("t.clem");
		// A Home started with a section extra forwards straight to WebActivity with that section.
		Intent start = new Intent(app, HomeActivity.class).putExtra(WebActivity.INTENT_RQST_WEB_SECTION, "polls&key=");
		HomeActivity home = open(start);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("polls&key=", web.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION));

		// Taking the first Home through pause, stop, restart and resume starts nothing new, so the
		// forward happens only once per Intent.
		opened.get(0).pause().stop().restart().resume();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void galleryOpenAndCloseRecordViews() throws Exception {
		favourites("t.clem");
		HomeActivity home = open();
		// Clearing the log first makes index 0 belong to the first tap.
		ShadowLog.clear();
		home.findViewById(R.id.zgallery).performClick();
		// The first tap opens the gallery and the second closes it. The metrics log records the
		// gallery view, then Home again.
		home.findViewById(R.id.zgallery).performClick();
		List<ShadowLog.LogItem> views = ShadowLog.getLogsForTag("Metrics");
		assertEquals("/ContentView/ZGallery", views.get(0).msg);
		assertEquals("/ContentView/Home", views.get(1).msg);
	}
}
