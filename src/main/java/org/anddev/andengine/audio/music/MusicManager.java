/*
 * Plays a list of Music tracks as an in-game playlist, tracking the current track index and
 * whether game music is active. Each added track gets a completion listener that advances to the
 * next one, so playback loops through the list. Starting is skipped while the system reports music
 * active, using an AudioManager fetched lazily from the stored Context. Lifecycle hooks map resume
 * to starting and pause to pausing the current track, and disabling stops and rewinds it.
 */
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "MusicManager";

	// ===========================================================
	// Fields
	// ===========================================================

	private int mCurrentPlayIndex;
	/**
	 * Set when a start call plays a track and cleared by stopPlaying; nextSong, prevSong,
	 * pauseMusic and stopPlaying act only while it is true.
	 */
	private boolean mPlayingGameMusic;
	private Context m_Context;
	private AudioManager mAudioManager;

	// ===========================================================
	// Constructors
	// ===========================================================

	public boolean isNonGameMusicPlaying() {
		// Fetched on first use, so the Context passed to the constructor must be non-null by then.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) m_Context
					.getSystemService(Context.AUDIO_SERVICE);
		}

		boolean result = mAudioManager.isMusicActive();

		Log.i("Music Manager", "Background Music Detected : " + result);

		return result;
	}

	public MusicManager(Context context) {
		super();
		m_Context = context;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public void Enabled(boolean enabled) {
		super.Enabled(enabled);
		// Turning on starts the playlist only when no other music is active; turning off pauses
		// and rewinds the current track.
		if (enabled && !isNonGameMusicPlaying()) {
			this.startPlaying();
		}
		else if (!enabled) {
			this.stopPlaying();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void add(final Music music) {
		// This listener hands each finished track over to nextSong, which is what chains the
		// playlist.
		music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer pMediaPlayer) {
				MusicManager.this.nextSong();
			}
		});

		super.add(music);
	}

	@Override
	public void releaseAll() {
		Log.i(TAG, "releaseAll() called");

		// Stopping first pauses the current player before any track is released.
		stopPlaying();
		final ArrayList<Music> musicFiles = this.mAudioEntities;
		for (int i = musicFiles.size() - 1; i >= 0; i--) {
			musicFiles.get(i).release();
		}
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroyed() called");
	}

	public void onResume() {
		Log.i(TAG, "onResume() called");
		startPlaying();
	}

	public void onPause() {
		Log.i(TAG, "onPause() called");
		pauseMusic();
	}

	public void startPlaying() {
		Log.i(TAG, "startPlaying() called");
		Log.i("Playlist Manager", "total songs : " + this.mAudioEntities.size());
		if (!isNonGameMusicPlaying() && mEnabled) {
			if (this.mAudioEntities.size() != 0) {
				// Only when the current track is idle does this reset to the first track, so a
				// call during playback leaves it alone.
				if (!this.mAudioEntities.get(mCurrentPlayIndex)
						.getMediaPlayer().isPlaying()) {

					// E.g. if track 2 was paused by onPause, resuming plays track 0 from its start
					// while track 2 stays paused where it was.
					this.mCurrentPlayIndex = 0;
					if (!this.mAudioEntities.get(mCurrentPlayIndex)
							.getMediaPlayer().isPlaying()) {
						this.mAudioEntities.get(mCurrentPlayIndex).play();
					}

					mPlayingGameMusic = true;
				}
			}
		}
	}

	public void stopPlaying() {
		Log.i(TAG, "stopPlaying()");
		if (this.mAudioEntities.size() != 0) {
			if (this.mPlayingGameMusic) {
				if (this.mAudioEntities.get(mCurrentPlayIndex)
						.getMediaPlayer().isPlaying()) {

					// Seeking to 0 after pausing rewinds the track so a later play starts from its
					// beginning.
					this.mAudioEntities.get(mCurrentPlayIndex)
							.getMediaPlayer().pause();
					this.mAudioEntities.get(mCurrentPlayIndex)
							.getMediaPlayer().seekTo(0);
				}
				// Cleared even when the track had already finished, so next, prev and pause do
				// nothing until a start call.
				mPlayingGameMusic = false;
			}
		}
	}

	/**
	 * Unlike stopPlaying, keeps the track's position and leaves mPlayingGameMusic set.
	 */
	public void pauseMusic() {
		Log.i(TAG, "pauseMusic() called");
		if (this.mPlayingGameMusic) {
			if (this.mAudioEntities != null) {
				if (this.mAudioEntities.get(mCurrentPlayIndex)
						.getMediaPlayer().isPlaying()) {
					this.mAudioEntities.get(mCurrentPlayIndex)
							.getMediaPlayer().pause();
				}
			}
		}
	}

	/**
	 * Same flow as startPlaying() but also applies mMasterVolume to the track before playing it.
	 */
	public void startPlaying(boolean pBeginning) {
		Log.i(TAG, "startPlaying() called");
		if (!isNonGameMusicPlaying() && mEnabled) {
			if (this.mAudioEntities.size() != 0) {
				if (!this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
						.isPlaying()) {

					this.mCurrentPlayIndex = 0;
					// Always start with the first song
					if (!this.mAudioEntities.get(mCurrentPlayIndex)
							.getMediaPlayer().isPlaying() || pBeginning) {

						// pBeginning forces play() even when track 0 is already playing, which can
						// happen when the check above saw a different, idle track.
						Music m = this.mAudioEntities.get(mCurrentPlayIndex);

						m.setVolume(this.mMasterVolume);
						m.play();
					}

					mPlayingGameMusic = true;
				}
			}
		}
	}

	public void nextSong() {
		Log.i(TAG, "nextSong() called");
		if (mPlayingGameMusic) {
			// The current track is rewound before switching so returning to it later starts from
			// its beginning.
			if (this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
					.isPlaying()) {
				this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
						.pause();
				this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
						.seekTo(0);
			}

			// Wraps past the end; e.g. with 3 tracks, index 2 advances to 3 and resets to 0.
			mCurrentPlayIndex++;
			if (mCurrentPlayIndex >= this.mAudioEntities.size()) {
				mCurrentPlayIndex = 0;
			}

			this.mAudioEntities.get(mCurrentPlayIndex).play();
		}
	}

	public void prevSong() {
		Log.i(TAG, "prevSong() called");
		if (mPlayingGameMusic) {
			if (this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
					.isPlaying()) {
				this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
						.pause();
				this.mAudioEntities.get(mCurrentPlayIndex).getMediaPlayer()
						.seekTo(0);
			}

			// Wraps below zero; e.g. with 3 tracks, index 0 becomes -1 and then 2.
			mCurrentPlayIndex--;
			if (mCurrentPlayIndex < 0) {
				mCurrentPlayIndex = this.mAudioEntities.size() - 1;
			}

			this.mAudioEntities.get(mCurrentPlayIndex).play();
		}
	}
}
