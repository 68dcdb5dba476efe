/*
 * Keeps the user's push notification settings in one private SharedPreferences file and asks the
 * platform push service to register or unregister when the switch changes. setup must run first,
 * because it stores the application context that getPrefs and sendToPushService use and loads the
 * stored tags into an in-memory set. Each tag change updates that set and writes the whole set
 * back. The quiet time dialog reads and writes its own values directly. The tag methods share the
 * class lock; the settings methods do not.
 */
package com.renravel.ncaaf2010.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.renravel.ncaaf2010.R;
import com.renravel.ncaaf2010.WebActivity;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Push notification settings: the tags the user follows, the on/off switch and the quiet time,
 * kept in SharedPreferences, and registration with the platform push service (C2DM).
 */
public class NotificationUtil {
	private static final String PREFS_NAME = "com.renravel.ncaaf2010.Notifications";
	private static final String PREFS_TAGS = "pushTags";
	private static final String PREFS_ENABLED = "notificationsEnabled";
	private static final String PREFS_QUIET_ENABLED = "quietEnabled";
	private static final String PREFS_QUIET_START = "quietStart";
	private static final String PREFS_QUIET_END = "quietEnd";

	public static final String REGISTER_ACTION = "com.google.android.c2dm.intent.REGISTER";
	public static final String UNREGISTER_ACTION = "com.google.android.c2dm.intent.UNREGISTER";
	private static final String PUSH_SERVICE_PACKAGE = "com.google.android.gsf";
	private static final String SENDER = "push@example.com";

	private static Context context;
	/**
	 * Working copy of the tags. Insertion order holds within a run, but the tags are stored as an
	 * unordered set, so after setup the order follows what the store returns.
	 */
	private static Set<String> pushTags = new LinkedHashSet<String>();

	/**
	 * Keeps the app context, loads the stored tags and registers with the push service when
	 * notifications are on.
	 */
	public static synchronized void setup(Context ctx) {
		context = ctx.getApplicationContext();
		// Copied so that later adds and removes never touch the set SharedPreferences returned.
		pushTags = new LinkedHashSet<String>(getPrefs().getStringSet(PREFS_TAGS, new HashSet<String>()));
		// The stored flag reads true when it was never set, so a fresh install registers.
		if (isNotificationEnabled(context)) {
			sendToPushService(REGISTER_ACTION);
		}
	}

	public static synchronized boolean containsTag(String tag) {
		return pushTags.contains(tag);
	}

	public static synchronized void addPushTag(String tag) {
		pushTags.add(tag);
		// Every change rewrites the whole tag set at once with commit, even when the added tag was
		// already present.
		saveTags();
	}

	public static synchronized void removePushTag(String tag) {
		pushTags.remove(tag);
		saveTags();
	}

	/**
	 * A copy: changing it does not change the stored tags.
	 */
	public static synchronized Set<String> getPushTags() {
		return new LinkedHashSet<String>(pushTags);
	}

	public static synchronized JSONArray getPushTagsAsJSONArray() {
		// Built from the set at the time of the call, in its iteration order.
		return new JSONArray(pushTags);
	}

	/**
	 * On until the user turns notifications off.
	 */
	public static boolean isNotificationEnabled(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREFS_ENABLED, true);
	}

	public static void enableNotification() {
		getPrefs().edit().putBoolean(PREFS_ENABLED, true).commit();
		// The flag is saved before the request goes out, so a later setup registers again too.
		sendToPushService(REGISTER_ACTION);
	}

	public static void disableNotification() {
		getPrefs().edit().putBoolean(PREFS_ENABLED, false).commit();
		sendToPushService(UNREGISTER_ACTION);
	}

	/**
	 * Shows the stored quiet time; OK stores the start, end and enabled state.
	 */
	public static void showQuietTimeDialog(Activity activity) {
		final SharedPreferences prefs = getPrefs();
		final View view = activity.getLayoutInflater().inflate(R.layout.quiet_time, null);
		final CheckBox enabled = (CheckBox) view.findViewById(R.id.quietEnabled);
		final TimePicker start = (TimePicker) view.findViewById(R.id.quietStart);
		final TimePicker end = (TimePicker) view.findViewById(R.id.quietEnd);
		// Times are stored as minutes after midnight; by default 22:00 to 07:00.
		enabled.setChecked(prefs.getBoolean(PREFS_QUIET_ENABLED, false));
		setMinutes(start, prefs.getInt(PREFS_QUIET_START, 22 * 60));
		setMinutes(end, prefs.getInt(PREFS_QUIET_END, 7 * 60));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.quiet_time);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK reads the pickers back as minutes after midnight: 7:30 on the end picker
				// stores 7 * 60 + 30 = 450. A start later than the end is stored as it is.
				prefs.edit().putBoolean(PREFS_QUIET_ENABLED, enabled.isChecked())
						.putInt(PREFS_QUIET_START, start.getHour() * 60 + start.getMinute())
						.putInt(PREFS_QUIET_END, end.getHour() * 60 + end.getMinute()).commit();
			}
		});
		// Cancel only closes the dialog and writes nothing.
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Carries the web section the app was started for over to the next screen.
	 */
	public static void prepareNewIntent(Intent incoming, Intent outgoing) {
		String section = incoming.getStringExtra(WebActivity.INTENT_RQST_WEB_SECTION);
		// Without the extra the outgoing intent is left as it was.
		if (section != null) {
			outgoing.putExtra(WebActivity.INTENT_RQST_WEB_SECTION, section);
		}
	}

	private static void setMinutes(TimePicker picker, int minutes) {
		// Splits minutes after midnight into an hour and a minute: 1320 gives 22 and 0.
		picker.setHour(minutes / 60);
		picker.setMinute(minutes % 60);
	}

	private static SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void saveTags() {
		// A fresh HashSet is stored, so the value handed to SharedPreferences is not the live set.
		getPrefs().edit().putStringSet(PREFS_TAGS, new HashSet<String>(pushTags)).commit();
	}

	/**
	 * Asks the push service to register or unregister this app (no reply is handled here).
	 */
	private static void sendToPushService(String action) {
		Intent intent = new Intent(action);
		// Limits the request to the push service's package. The PendingIntent under "app" is
		// created from this context, which tells the service which app is asking.
		intent.setPackage(PUSH_SERVICE_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		if (REGISTER_ACTION.equals(action)) {
			// The sender is added only to a register request.
			intent.putExtra("sender", SENDER);
		}
		context.startService(intent);
	}
}
