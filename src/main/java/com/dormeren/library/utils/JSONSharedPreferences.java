/*
 * Stores JSON objects and arrays as strings in named SharedPreferences files, each under the
 * caller's key with a fixed prefix. The save methods serialise with toString and commit
 * synchronously; the load methods parse the stored string back and fall back to an empty object or
 * array when the key is absent. Each method opens the preferences file itself, so the only state
 * shared between calls is the file on disk.
 */
package com.dormeren.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSharedPreferences {
	/**
	 * Every method prepends this to the key, so key "scores" is stored as "jsonscores"; save, load
	 * and remove must all use it the same way to find the same entry.
	 */
	private final static String PREFIX = "json";

	public static void saveJSONObject(Context context, String preferenceName,
	        String key, JSONObject o) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences settings = context.getSharedPreferences(
		        preferenceName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREFIX + key, o.toString());
		editor.commit();
	}

	public static void saveJSONArray(Context context, String preferenceName,
	        String key, JSONArray array) {
		SharedPreferences settings = context.getSharedPreferences(
		        preferenceName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREFIX + key, array.toString());
		editor.commit();
	}

	public static JSONObject loadJSONObject(Context context,
	        String preferenceName, String key) throws JSONException {
		SharedPreferences settings = context.getSharedPreferences(
		        preferenceName, 0);
		// A missing key parses "{}" into an empty object rather than returning null; a stored
		// array string, such as one written by saveJSONArray, throws JSONException here.
		return new JSONObject(settings.getString(PREFIX + key, "{}"));
	}

	public static JSONArray loadJSONArray(Context context,
	        String preferenceName, String key) throws JSONException {
		SharedPreferences settings = context.getSharedPreferences(
		        preferenceName, 0);
		return new JSONArray(settings.getString(PREFIX + key, "[]"));
	}

	public static void remove(Context context, String preferenceName, String key) {
		SharedPreferences settings = context.getSharedPreferences(
		        preferenceName, 0);
		// Nothing is stored under the prefixed key, so no editor is opened and no commit happens.
		if (!settings.contains(PREFIX + key)) {
			return;
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(PREFIX + key);
		editor.commit();
	}
}
