// Stand-in for the GLES1 AndEngine's Music, written from this project's calls. There is no audio
// device: its MediaPlayer keeps the play state itself.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

import org.anddev.andengine.audio.IAudioEntity;

/** A music track; its volume is its own volume times the manager's master volume. */
public class Music implements IAudioEntity {
	private final MediaPlayer mMediaPlayer = new StatePlayer();
	private float mVolume = 1;
	private float mMasterVolume = 1;

	Music() {
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	@Override
	public void release() {
		this.mMediaPlayer.release();
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		this.mMediaPlayer.setVolume(pVolume * this.mMasterVolume, pVolume * this.mMasterVolume);
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
		this.setVolume(this.mVolume);
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener pOnCompletionListener) {
		this.mMediaPlayer.setOnCompletionListener(pOnCompletionListener);
	}

	/** A MediaPlayer with no data source that keeps its play state, position and volume itself. */
	private static class StatePlayer extends MediaPlayer {
		private boolean mPlaying;
		private int mPosition;
		private float mLeftVolume = 1;
		private float mRightVolume = 1;

		@Override
		public void start() {
			this.mPlaying = true;
		}

		@Override
		public void pause() {
			this.mPlaying = false;
		}

		@Override
		public void seekTo(final int pMilliseconds) {
			this.mPosition = pMilliseconds;
		}

		@Override
		public boolean isPlaying() {
			return this.mPlaying;
		}

		@Override
		public void setVolume(final float pLeftVolume, final float pRightVolume) {
			this.mLeftVolume = pLeftVolume;
			this.mRightVolume = pRightVolume;
		}

		@Override
		public void release() {
			this.mPlaying = false;
			super.release();
		}

		@Override
		public void setOnCompletionListener(final OnCompletionListener pListener) {
			// The end of a track, when the platform reports it, first updates the kept state.
			super.setOnCompletionListener(pListener == null ? null : pMediaPlayer -> {
				this.mPlaying = false;
				this.mPosition = 0;
				pListener.onCompletion(this);
			});
		}
	}
}
