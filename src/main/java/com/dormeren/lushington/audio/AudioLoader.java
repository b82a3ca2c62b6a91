/*
 * Keeps music and sound settings in step between the engine's MusicManager and SoundManager and
 * the private "SoundPrefs" preferences, and loads the music playlist. initialise must run first to
 * hand over the context and the managers. onLoadResources then creates one music track per
 * playlist entry, applies the stored settings and starts playback. onResume reloads the settings
 * and onPause writes them back, so the enabled flags and volumes survive a pause.
 */
package com.dormeren.lushington.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormeren.lushington.xml.helpers.StringArrayLoader;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;

public class AudioLoader {

	// ---------------------------------------------
	// Members
	// ---------------------------------------------

	private Context m_Context;
	private String m_sPlaylistFilename;
	private MusicManager m_MusicManager;
	private SoundManager m_SoundManager;

	// ---------------------------------------------
	// Core-Methods
	// ---------------------------------------------

	public void onResume() {
		loadAudioPrefs();
		// MusicManager startPlaying is called in onLoadResources
	}

	public void onPause() {
		saveAudioPrefs();
	}

	/**
	 * Stores the references every other method uses; until it runs, the managers are null and both
	 * preference methods return without doing anything.
	 */
	public void initialise(Context pContext, MusicManager pMusicManager, SoundManager pSoundManager, String pPlaylistFile) {
		m_Context = pContext;
		m_MusicManager = pMusicManager;
		m_SoundManager = pSoundManager;
		m_sPlaylistFilename = pPlaylistFile;
	}

	public void onLoadResources(final Engine pEngine, final Context pContext) {
		if (pEngine.getMusicManager() != null) {
			// Does nothing when the engine has no music manager; otherwise each playlist entry is
			// resolved as an asset under the "music/" folder.
			MusicFactory.setAssetBasePath("music/");

			if (m_sPlaylistFilename != null && m_sPlaylistFilename.length() > 0) {
				StringArrayLoader lStringArrayLoader = new StringArrayLoader();
				String[] lPlaylist = lStringArrayLoader.loadStringArrayFromAsset(pContext, m_sPlaylistFilename);
				int lNumTracks = lPlaylist.length;

				if (lNumTracks > 0) {
					for (int i = 0; i < lNumTracks; i++) {
						// Null or blank entries are skipped, and a track that throws IOException
						// is left out while the rest still load.
						if (lPlaylist[i] != null && lPlaylist[i].length() > 0) {
							try {
								MusicFactory.createMusicFromAsset(pEngine.getMusicManager(), pContext, lPlaylist[i]);
							} catch (IOException e) {
							}
						}
					}
				}
			}
			// Settings are applied before playback starts, so a stored disabled flag or volume
			// takes effect from the first track.
			loadAudioPrefs();
			m_MusicManager.startPlaying();
		}
	}

	public void onUpdate() {

	}

	public void loadAudioPrefs() {
		if (m_MusicManager == null || m_SoundManager == null)
			return;

		SharedPreferences sharedPreferences = m_Context.getSharedPreferences("SoundPrefs", Context.MODE_PRIVATE);

		// Load the Music settings
		float musicVolumeLevel = 0.5f;
		try {
			// getFloat throws ClassCastException when the key holds a value of another type; the
			// volume then falls back to 0.5, the same as a first run with nothing saved.
			musicVolumeLevel = sharedPreferences.getFloat("MusicVolmeLevel", 0.5f);
		} catch (final ClassCastException e) {
			musicVolumeLevel = 0.5f;
		}

		m_MusicManager.Enabled(sharedPreferences.getBoolean("IsMusicEnabled", true));
		m_MusicManager.setMasterVolume(musicVolumeLevel);

		// now for sound settings
		float soundVolumeLevel = 0.5f;
		try {
			soundVolumeLevel = sharedPreferences.getFloat("SoundVolumeLevel", 0.5f);
		} catch (final ClassCastException e) {
			soundVolumeLevel = 0.5f;
		}

		m_SoundManager.Enabled(sharedPreferences.getBoolean("IsSoundEnabled", true));
		m_SoundManager.setMasterVolume(soundVolumeLevel);
	}

	public void saveAudioPrefs() {
		if (m_MusicManager == null || m_SoundManager == null)
			return;

		SharedPreferences sharedPreferences = m_Context.getSharedPreferences("SoundPrefs", Context.MODE_PRIVATE);
		// Keys written here must match the ones read in loadAudioPrefs exactly, or the saved
		// values would not be found on the next load.
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("IsMusicEnabled", m_MusicManager.Enabled());
		editor.putFloat("MusicVolmeLevel", m_MusicManager.getMasterVolume());

		editor.putBoolean("IsSoundEnabled", m_SoundManager.Enabled());
		editor.putFloat("SoundVolumeLevel", m_SoundManager.getMasterVolume());

		// commit writes synchronously, so the values are stored before onPause returns.
		editor.commit();
	}

}
