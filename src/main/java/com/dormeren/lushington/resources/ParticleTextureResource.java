/*
 * Adds nothing to the library texture store; its constructor passes both asset filenames unchanged
 * to the parent.
 */
package com.dormeren.lushington.resources;

import com.dormeren.library.resources.TextureResourceStore;

public class ParticleTextureResource extends TextureResourceStore {
	
	public ParticleTextureResource(String pTextureAssetFilename, String pDataAssetFilename) {
		super(pTextureAssetFilename, pDataAssetFilename);
	}
}
