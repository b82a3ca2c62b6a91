/*
 * Lets a pooled animated sprite switch to another tiled region. setTextureRegion overwrites the
 * inherited region field and resizes the sprite to one tile of the new sheet, so an animation slot
 * can show a different sheet without a new sprite being built.
 */
package com.dormeren.library.andengine;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * AndEngine AnimatedSprite whose tiled texture region can be swapped, so pooled animations can be
 * reused. The sprite takes the new region's tile size, which reset() then returns to.
 */
public class AnimatedSprite extends org.anddev.andengine.entity.sprite.AnimatedSprite {
	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setTextureRegion(final TiledTextureRegion pTiledTextureRegion) {
		this.mTextureRegion = pTiledTextureRegion;
		// Tile size, not sheet size, because the sprite shows a single tile at a time.
		this.setBaseSize(pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
	}

}
