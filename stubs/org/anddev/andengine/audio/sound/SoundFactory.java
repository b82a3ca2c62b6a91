// Stand-in for the GLES1 AndEngine's SoundFactory, written from this project's calls.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Builds a Sound from an asset path and registers it with the manager. */
public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// Opening the asset is the check: a missing one throws IOException.
		pContext.getAssets().open(pAssetPath).close();
		// Unlike AndEngine, nothing is loaded into a SoundPool.
		final Sound sound = new Sound(pSoundManager);
		pSoundManager.add(sound);
		return sound;
	}
}
