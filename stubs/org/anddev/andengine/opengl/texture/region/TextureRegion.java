// Stand-in for the GLES1 AndEngine's TextureRegion, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.buffer.BufferObject;

/** A rectangle of a texture, in whole pixels. */
public class TextureRegion {
	private final int mWidth;
	private final int mHeight;
	private final BufferObject mTextureBuffer = new BufferObject();

	/**
	 * The position is dropped here; AndEngine's region keeps it, with its texture, to work out
	 * texture coordinates.
	 */
	public TextureRegion(final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public BufferObject getTextureBuffer() {
		return this.mTextureBuffer;
	}
}
