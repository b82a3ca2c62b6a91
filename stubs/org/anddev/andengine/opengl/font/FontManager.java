// Stand-in for the GLES1 AndEngine's FontManager, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

/** Keeps the set of loaded fonts; loading may happen on a background thread. */
public class FontManager {
	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	public synchronized void loadFont(final Font pFont) {
		this.mFontsLoaded.add(pFont);
	}
}
