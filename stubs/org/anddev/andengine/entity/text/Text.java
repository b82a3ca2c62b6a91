// Stand-in for the GLES1 AndEngine's Text, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

/**
 * A string in a Font, sized as the font measures it: the widest line by the number of lines times the
 * line height.
 */
public class Text extends RectangularShape {
	private final Font mFont;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.updateText(pText);
	}

	protected void updateText(final String pText) {
		final String[] lines = pText.split("\n", -1);
		int width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		// The height here is the line count times the line height. AndEngine's Text also adds the
		// font's line gap between lines, so in AndEngine multi-line text is taller than in this
		// stub.
		this.setBaseSize(width, lines.length * this.mFont.getLineHeight());
	}
}
