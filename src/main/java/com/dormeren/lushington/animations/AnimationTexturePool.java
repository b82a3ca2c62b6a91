/*
 * Holds one tiled texture region cut from an asset image into a given atlas at a source position,
 * split into the given columns and rows of frames, so 4 by 2 yields 8 frames; getTextureRegion
 * returns null until onLoadResources has run.
 */
package com.dormeren.lushington.animations;

import android.content.Context;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimationTexturePool {
	private TiledTextureRegion m_TiledTextureRegion00;

	public void onLoadResources(final BitmapTextureAtlas pBitmapTextureAtlas, final String pTextureName, final Context pContext, int pSrcX, int pSrcY, int pFrameCountX, int pFrameCountY) {
		m_TiledTextureRegion00 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pBitmapTextureAtlas, pContext, pTextureName, pSrcX, pSrcY, pFrameCountX, pFrameCountY);
	}
	
	public TiledTextureRegion getTextureRegion () {
		return m_TiledTextureRegion00;
	}
	
}
