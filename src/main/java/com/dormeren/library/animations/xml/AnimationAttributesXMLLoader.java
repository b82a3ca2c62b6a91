/*
 * A thin wrapper: each call gives XMLAssetLoader a new AnimationAttributesXMLParser and returns
 * the AnimationAttributes that parser builds.
 */
package com.dormeren.library.animations.xml;

import android.content.Context;

import com.dormeren.library.animations.AnimationAttributes;
import com.dormeren.lushington.xml.XMLAssetLoader;

/**
 * Reads one animation attributes file from the assets.
 */
public class AnimationAttributesXMLLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns null when the asset can't be read or parsed. A new parser each call.
	 */
	public AnimationAttributes loadAnimationAttributesFromAsset(Context pContext, String pAssetPath) {
		// The asset path is also passed to the parser's constructor.
		return XMLAssetLoader.loadFromAsset(pContext, pAssetPath, new AnimationAttributesXMLParser(pAssetPath));
	}
}
