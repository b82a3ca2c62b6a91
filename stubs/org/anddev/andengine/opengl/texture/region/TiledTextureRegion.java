// Stand-in for the GLES1 AndEngine's TiledTextureRegion, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.texture.region;

/** A region cut into equal tiles; its width and height are the whole region's. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final int pTextureX, final int pTextureY, final int pWidth, final int pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTextureX, pTextureY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}
}
