/*
 * Recycles sprites cut from one texture region through AndEngine's GenericPool. A new sprite is
 * created at 0,0 and attached to the given layer at once, so obtained sprites are already in the
 * scene; obtaining resets a sprite and recycling only hides it, leaving it attached.
 */
package com.dormeren.lushington.units;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class UnitSpritePool extends GenericPool<Sprite> {
	// ===========================================================
	// Fields
	// ===========================================================

	private final TextureRegion m_TextureRegion;	
	/**
	 * Every sprite this pool allocates is attached here, so it must be non-null before the first
	 * obtain.
	 */
	private final Entity m_UnitLayer;

	// ===========================================================
	// Constructors
	// ===========================================================

	public UnitSpritePool(final TextureRegion pTextureRegion, Entity unitLayer) {
		this.m_TextureRegion = pTextureRegion;
		this.m_UnitLayer = unitLayer;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected Sprite onAllocatePoolItem() {
		final Sprite unitSprite = new Sprite( 0, 0, this.m_TextureRegion );
		// attach to the layer
		m_UnitLayer.attachChild(unitSprite);		
		return unitSprite;
	}

	@Override
	protected void onHandleObtainItem(final Sprite pSprite) {
		// Entity.reset() restores default state, including visibility, undoing the hide applied on
		// recycle.
		pSprite.reset();
	}

	@Override
	protected void onHandleRecycleItem(final Sprite pSprite) {
		// hide
		pSprite.setVisible(false);
	}
}
