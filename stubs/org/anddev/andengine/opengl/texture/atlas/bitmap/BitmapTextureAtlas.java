// Stand-in for the GLES1 AndEngine's BitmapTextureAtlas, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture that regions are cut from; nothing is drawn, so its size and options are not kept. */
public class BitmapTextureAtlas implements ITexture {
	/**
	 * Width and height are not checked here; AndEngine's atlas throws IllegalArgumentException
	 * unless both are powers of two.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
