// Stand-in for the GLES1 AndEngine's TextureManager, written from this project's calls; nothing is
// uploaded to GL.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** Keeps the set of loaded textures; loading may happen on a background thread. */
public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	/** Returns false when the texture was already loaded. */
	public synchronized boolean loadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized void loadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			this.loadTexture(texture);
		}
	}
}
