// Stand-in for the GLES1 AndEngine's ChangeableText, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * A Text whose string can change up to a fixed number of characters (by default the first string's
 * length); a longer string is cut to that many.
 */
public class ChangeableText extends Text {
	private final int mMaximumLength;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pCharactersMaximum);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText,
			final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		// pHorizontalAlign is ignored in this stub. In AndEngine's Text, each line is placed left,
		// centre or right within the width of the widest line.
		super(pX, pY, pFont, cut(pText, pCharactersMaximum));
		this.mMaximumLength = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(cut(pText, this.mMaximumLength));
	}

	private static String cut(final String pText, final int pLength) {
		return pText.length() > pLength ? pText.substring(0, pLength) : pText;
	}
}
