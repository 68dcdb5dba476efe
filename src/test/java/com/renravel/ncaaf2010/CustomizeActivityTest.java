/*
 * Tests the Customize screen's buttons under Robolectric. Each test opens CustomizeActivity over
 * the data CustomizeTestBase loads, clicks one button and checks the Intent that click started.
 * For the two About buttons, the test then opens AboutActivity with that same Intent to check the
 * header, the text and the contact image. The manage buttons are checked twice, before and after a
 * favourite or push tag exists, because their destination depends on that state.
 */
package com.renravel.ncaaf2010;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.renravel.corelib.ConfigManager;
import com.renravel.ncaaf2010.utilities.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Customize buttons and About pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest extends CustomizeTestBase {

	/**
	 * Clicks the view with this id and returns the oldest Intent the activity has started but no
	 * one has read yet, or null if the click started nothing. Each call uses up one started
	 * Intent.
	 */
	private Intent tap(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return next(activity);
	}

	private Intent customize() {
		return new Intent(app, CustomizeActivity.class);
	}

	@Test
	public void manageFavoritesOpensPickerUntilThereAreFavorites() {
		CustomizeActivity activity = open(CustomizeActivity.class, customize());
		// With no favourite yet, the button opens the conference picker in favourites mode. A
		// missing TYPE_KEY extra would read as 0, which never equals a resource id, so the check
		// also proves the extra is set.
		Intent intent = tap(activity, R.id.btn_manage_faves);
		assertEquals(ConferencesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.id.management_type_favorites, intent.getIntExtra(ConferencesActivity.TYPE_KEY, 0));

		// The favourite is added while the same screen stays open, and the second click now goes
		// elsewhere. So the choice is made at click time, not when the screen is built.
		addFavorite("t.ala");
		intent = tap(activity, R.id.btn_manage_faves);
		assertEquals(ManageFavoritesActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void manageNotificationsOpensPickerUntilThereAreTags() {
		CustomizeActivity activity = open(CustomizeActivity.class, customize());
		Intent intent = tap(activity, R.id.btn_manage_notify);
		assertEquals(ConferencesActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.id.management_type_notifications, intent.getIntExtra(ConferencesActivity.TYPE_KEY, 0));

		// Same rule for notifications: one stored push tag switches the button from the picker to
		// the management screen.
		NotificationUtil.addPushTag("t.ala");
		intent = tap(activity, R.id.btn_manage_notify);
		assertEquals(ManageNotificationsActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void feedbackIsEmailedToSupport() {
		// The feedback button starts a chooser, and the email Intent it offers is carried in the
		// chooser's EXTRA_INTENT extra.
		Intent chooser = tap(open(CustomizeActivity.class, customize()), R.id.btn_manage_send_fb);
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "support@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("College Football 2010 feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void appMakerPageHasContactButtonThatEmailsBizDev() {
		Intent intent = tap(open(CustomizeActivity.class, customize()), R.id.btn_manage_about_zn);
		// The logo travels as an extra, so AboutActivity is opened with this same Intent instead
		// of through another tap.
		assertEquals(R.drawable.about_renravel, intent.getIntExtra(AboutActivity.EXTRA_ABOUT_LOGO, 0));
		AboutActivity about = open(AboutActivity.class, intent);

		assertEquals("About Contoso Apps", ((TextView) about.findViewById(R.id.headerText)).getText().toString());
		Spanned text = (Spanned) ((TextView) about.findViewById(R.id.about_text)).getText();
		assertTrue(text.toString().contains("Contoso Apps makes this app."));
		// The about text must hold exactly one link span, no more and no fewer.
		assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);

		View contact = about.findViewById(R.id.contact_us_image);
		assertEquals(View.VISIBLE, contact.getVisibility());
		// The contact image also starts a chooser, and the email sits inside it.
		Intent email = tap(about, R.id.contact_us_image).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "bizdev@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Working with Contoso Apps", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void publisherPageHasNoContactButton() {
		Intent intent = tap(open(CustomizeActivity.class, customize()), R.id.btn_manage_about_sn);
		assertEquals(R.drawable.sn_sportingnews_logo, intent.getIntExtra(AboutActivity.EXTRA_ABOUT_LOGO, 0));
		AboutActivity about = open(AboutActivity.class, intent);

		assertEquals("About Northwind News", ((TextView) about.findViewById(R.id.headerText)).getText().toString());
		// The publisher page uses GONE, not INVISIBLE, so the image takes no space.
		assertEquals(View.GONE, about.findViewById(R.id.contact_us_image).getVisibility());
	}

	@Test
	public void aboutWithoutItsTextOpensNothing() {
		// Emptying the shared "About" config map before the screen opens makes both About buttons
		// start nothing, so tap returns null for each.
		ConfigManager.getInstance().hashmapForKey("About").clear();
		CustomizeActivity activity = open(CustomizeActivity.class, customize());
		assertNull(tap(activity, R.id.btn_manage_about_sn));
		assertNull(tap(activity, R.id.btn_manage_about_zn));
	}
}
