/*
 * loadConfig reads the raw resource in full as UTF-8, parses it with org.json and converts it
 * recursively, then replaces the held map in one assignment. getConfig and hashmapForKey read that
 * map.
 */
package com.renravel.corelib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app's config: a JSON raw resource read into nested HashMaps, numbers as Integer.
 * Nothing is there until loadConfig has run.
 */
public class ConfigManager
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no lock.
	 */
	private static final ConfigManager instance = new ConfigManager();

	private HashMap<String, Object> config;

	public static ConfigManager getInstance()
	{
		return instance;
	}

	public void loadConfig(Context context, int rawConfig) throws IOException, JSONException
	{
		InputStream in = context.getResources().openRawResource(rawConfig);
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				text.write(buffer, 0, read);
		}
		finally
		{
			in.close();
		}
		// config is assigned only after the whole text has parsed, so a failed load leaves the
		// previous map in place.
		config = toHashMap(new JSONObject(text.toString("UTF-8")));
	}

	/**
	 * @return the whole config, or null before loadConfig
	 */
	public HashMap<String, Object> getConfig()
	{
		return config;
	}

	/**
	 * @return the map under key, or null when the config isn't loaded or has no map there
	 */
	public HashMap hashmapForKey(String key)
	{
		// A key that holds a string or a number also returns null rather than failing on the cast.
		if (config == null || !(config.get(key) instanceof HashMap))
			return null;
		return (HashMap) config.get(key);
	}

	private static HashMap<String, Object> toHashMap(JSONObject json) throws JSONException
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext())
		{
			String key = keys.next();
			// JSON arrays stay JSONArray and strings stay String; only objects and numbers are
			// converted.
			Object value = json.get(key);
			// Numbers become Integer through intValue, so 2.7 becomes 2 and a long past the int
			// range loses its high bits.
			if (value instanceof JSONObject)
				value = toHashMap((JSONObject) value);
			else if (value instanceof Number)
				value = ((Number) value).intValue();
			map.put(key, value);
		}
		return map;
	}
}
