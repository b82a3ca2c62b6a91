// Stand-in for the GLES1 AndEngine's Sound, written from this project's calls. There is no audio
// device: play() keeps the play state instead of sounding.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.IAudioEntity;

/** A sound effect; it is silent while its manager is disabled or the master volume is 0. */
public class Sound implements IAudioEntity {
	private final SoundManager mSoundManager;
	private float mVolume = 1;
	private int mPlayCount;
	private boolean mReleased;

	Sound(final SoundManager pSoundManager) {
		this.mSoundManager = pSoundManager;
	}

	public void play() {
		if (!this.mReleased && this.mSoundManager.Enabled() && this.mVolume > 0) {
			this.mPlayCount++;
		}
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		// The master volume replaces the sound's own volume, whereas AndEngine multiplies the
		// sound's own volume by it.
		this.mVolume = pMasterVolume;
	}

	@Override
	public void release() {
		this.mReleased = true;
	}
}
