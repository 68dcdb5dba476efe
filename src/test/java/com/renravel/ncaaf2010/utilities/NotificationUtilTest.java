/*
 * Robolectric tests of NotificationUtil that read the service intents the application started.
 * They check the registration at launch, that turning notifications off sends an unregister and
 * survives a new setup, and that push tags survive a new setup.
 */
package com.renravel.ncaaf2010.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push setup: registration at app start, tags and the on/off setting kept across launches.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void appStartRegistersWithThePushService() {
		// The first started service is the registration made when the app starts, carrying
		// "sender" and "app" extras.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals(NotificationUtil.REGISTER_ACTION, register.getAction());
		assertNotNull(register.getStringExtra("sender"));
		assertNotNull(register.getParcelableExtra("app"));
	}

	@Test
	public void turnedOffStaysOffAtTheNextLaunch() {
		// Clearing first means the next started service can only be the one disableNotification
		// starts.
		shadowOf(app).clearStartedServices();
		NotificationUtil.disableNotification();
		assertEquals(NotificationUtil.UNREGISTER_ACTION, shadowOf(app).getNextStartedService().getAction());

		// A new setup after turning off reads the setting as off and starts no registration.
		NotificationUtil.setup(app);
		assertFalse(NotificationUtil.isNotificationEnabled(app));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void tagsAreKeptAcrossANewSetup() throws Exception {
		NotificationUtil.addPushTag("t.ala");
		NotificationUtil.addPushTag("t.ohio");
		NotificationUtil.removePushTag("t.ala");

		// After add, add and remove, a new setup must still report only t.ohio, both by
		// containsTag and in the JSON array.
		NotificationUtil.setup(app);
		assertTrue(NotificationUtil.containsTag("t.ohio"));
		assertFalse(NotificationUtil.containsTag("t.ala"));
		assertEquals("[\"t.ohio\"]", NotificationUtil.getPushTagsAsJSONArray().toString());
	}
}
