/*
 * Keeps three graphics flags (blood, high decals, clouds) in memory and syncs them with the
 * private GamePrefs SharedPreferences file. onResume reloads them and onPause saves them, so a
 * setter's change is lost unless saveSettings runs before the next loadSettings. Before the first
 * load, decals and clouds read false, while blood starts at its default of false.
 */
package com.dormeren.lushington;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettingsLoader {
	/**
	 * Defaults used when a key is absent: blood off, high decals on, clouds on.
	 */
	private static final boolean BLOOD_DEFAULT_ENABLED = false;
	private static final boolean DECAL_HIGH_DEFAULT_ENABLED = true;
	private static final boolean CLOUD_DEFAULT_ENABLED = true;

	private boolean m_bIsBloodEnabled = BLOOD_DEFAULT_ENABLED;
	/**
	 * Stays false until loadSettings runs, unlike the blood flag, which is set from its default.
	 */
	private boolean m_bIsDecalsHigh;
	private boolean m_bIsCloudsEnabled;

	private Context m_Context;

	public boolean IsBloodEnabled() {
		return m_bIsBloodEnabled;
	}

	public void IsBloodEnabled(boolean value) {
		m_bIsBloodEnabled = value;
	}

	public boolean DecalsHigh() {
		return m_bIsDecalsHigh;
	}

	public void DecalsHigh(boolean value) {
		m_bIsDecalsHigh = value;
	}

	public boolean IsCloudEnabled() {
		return m_bIsCloudsEnabled;
	}

	public void IsCloudEnabled(boolean value) {
		m_bIsCloudsEnabled = value;
	}

	public GameSettingsLoader(Context context) {
		m_Context = context;
	}

	public void onResume() {
		loadSettings();
	}

	public void onPause() {
		saveSettings();
	}

	public void loadSettings() {
		SharedPreferences prefs = m_Context.getSharedPreferences(ConstantsTable.GAME_PREFS_FILENAME, Context.MODE_PRIVATE);
		m_bIsBloodEnabled = prefs.getBoolean(ConstantsTable.OPTIONS_GRAPHICS_BLOOD_TAG, BLOOD_DEFAULT_ENABLED);
		m_bIsDecalsHigh = prefs.getBoolean(ConstantsTable.OPTIONS_GRAPHICS_DECALS_TAG, DECAL_HIGH_DEFAULT_ENABLED);
		// The cloud flag is read from and written to the weather key.
		m_bIsCloudsEnabled = prefs.getBoolean(ConstantsTable.OPTIONS_GRAPHICS_WEATHER_TAG, CLOUD_DEFAULT_ENABLED);
	}

	public void saveSettings() {
		SharedPreferences prefs = m_Context.getSharedPreferences(ConstantsTable.GAME_PREFS_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(ConstantsTable.OPTIONS_GRAPHICS_BLOOD_TAG, m_bIsBloodEnabled);
		editor.putBoolean(ConstantsTable.OPTIONS_GRAPHICS_DECALS_TAG, m_bIsDecalsHigh);
		editor.putBoolean(ConstantsTable.OPTIONS_GRAPHICS_WEATHER_TAG, m_bIsCloudsEnabled);

		// commit writes synchronously, so the values are on disk before onPause returns.
		editor.commit();
	}
}
