// Stand-in for the GLES1 AndEngine's MusicFactory, written from this project's calls.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Builds a Music track from an asset under the static base path and registers it with the manager. */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// Opening the asset is the check: a missing one throws IOException.
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		// Unlike AndEngine, no MediaPlayer is loaded and prepared from the asset.
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
