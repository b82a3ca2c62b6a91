// Stand-in for the GLES1 AndEngine's audio entity type, written from this project's calls.
package org.anddev.andengine.audio;

/** What an audio manager needs from the sounds and tracks it holds. */
public interface IAudioEntity {
	void onMasterVolumeChanged(float pMasterVolume);

	void release();
}
