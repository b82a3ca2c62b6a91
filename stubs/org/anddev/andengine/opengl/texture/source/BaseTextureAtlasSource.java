// Stand-in for the GLES1 AndEngine's BaseTextureAtlasSource, written from this project's calls.
package org.anddev.andengine.opengl.texture.source;

/** A source of pixels placed at a position inside a texture atlas. */
public abstract class BaseTextureAtlasSource {
	protected int mTexturePositionX;
	protected int mTexturePositionY;

	public BaseTextureAtlasSource(final int pTexturePositionX, final int pTexturePositionY) {
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
	}
}
