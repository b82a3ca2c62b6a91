// Stand-in for the GLES1 AndEngine's TiledSprite, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A Sprite showing one tile of a tiled region, sized as one tile.
 */
public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		// The tile index is kept per sprite in this stub. In the GLES1 AndEngine, TiledSprite
		// passes the index to its TiledTextureRegion, so sprites that share one region show the
		// same tile unless the region is deep-copied.
		this.mCurrentTileIndex = pTileIndex;
	}

	protected int getTileCount() {
		return ((TiledTextureRegion) this.mTextureRegion).getTileCount();
	}
}
