/*
 * Single-region counterpart of the animated sprite swap. setTextureRegion overwrites the inherited
 * region field and resizes the sprite to the new image, so a pooled sprite can be reused.
 */
package com.dormeren.library.andengine;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * AndEngine Sprite whose texture region can be swapped, so pooled sprites can be reused. The sprite
 * takes the new region's size, which reset() then returns to.
 */
public class Sprite extends org.anddev.andengine.entity.sprite.Sprite {
	// ===========================================================
	// Constructors
	// ===========================================================

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setTextureRegion(final TextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
		// Uses the whole region's size, unlike AnimatedSprite in this package, which uses the size
		// of one tile.
		this.setBaseSize(pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

}
