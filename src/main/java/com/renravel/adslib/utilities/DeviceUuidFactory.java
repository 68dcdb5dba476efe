/*
 * Reads the id string from private preferences, or creates a random one and commits it if none is
 * there. Every call parses the string back into a UUID.
 */
package com.renravel.adslib.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives a random UUID made once for the device and kept in its preferences.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private Context context;

	public DeviceUuidFactory(Context context) {
		this.context = context;
	}

	public UUID getDeviceUuid() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned and later
			// calls get the same value.
			prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
		}
		return UUID.fromString(id);
	}
}
