// Stand-in for the AndEngine TexturePacker extension's TexturePackTextureRegionLibrary, written from
// this project's calls.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** The regions of a pack by id and by source name, exactly as written in the pack; null when absent. */
public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TextureRegion> mIDMapping = new HashMap<Integer, TextureRegion>();
	private final HashMap<String, TextureRegion> mSourceMapping = new HashMap<String, TextureRegion>();

	void put(final int pID, final String pSource, final TextureRegion pTextureRegion) {
		this.mIDMapping.put(pID, pTextureRegion);
		this.mSourceMapping.put(pSource, pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public TextureRegion get(final String pSource) {
		return this.mSourceMapping.get(pSource);
	}
}
