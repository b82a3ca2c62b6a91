// Stand-in for the GLES1 AndEngine's HorizontalAlign, written from this project's calls.
package org.anddev.andengine.util;

/** How the lines of a text line up. */
public enum HorizontalAlign {
	/**
	 * Only LEFT exists here; AndEngine's HorizontalAlign also has CENTER and RIGHT.
	 */
	LEFT
}
