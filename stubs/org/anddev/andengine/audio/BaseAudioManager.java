// Stand-in for the GLES1 AndEngine's BaseAudioManager, written from this project's calls.
package org.anddev.andengine.audio;

import java.util.ArrayList;

/** Holds audio entities with a shared enabled flag and a master volume applied to each of them. */
public abstract class BaseAudioManager<T extends IAudioEntity> {
	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1;
	protected boolean mEnabled = true;

	public void add(final T pAudioEntity) {
		this.mAudioEntities.add(pAudioEntity);
		pAudioEntity.onMasterVolumeChanged(this.mMasterVolume);
	}

	public void releaseAll() {
		for (int i = this.mAudioEntities.size() - 1; i >= 0; i--) {
			this.mAudioEntities.get(i).release();
		}
	}

	public void Enabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean Enabled() {
		return this.mEnabled;
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		// Applied at once to what is already registered, so a playing track follows the slider.
		this.mMasterVolume = pMasterVolume;
		for (int i = 0; i < this.mAudioEntities.size(); i++) {
			this.mAudioEntities.get(i).onMasterVolumeChanged(pMasterVolume);
		}
	}
}
