// Stand-in for the GLES1 AndEngine's Font, written from this project's calls; nothing is drawn, text
// is measured with android.graphics.Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A typeface at a size and colour; measuring works at once, from any thread. */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(final BitmapTextureAtlas pTexture, final Typeface pTypeface, final float pSize,
			final boolean pAntiAlias, final int pColor) {
		// The atlas argument is ignored here; AndEngine's Font draws its glyphs into that texture.
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public synchronized int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}

	public synchronized int getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return (int) Math.ceil(metrics.descent - metrics.ascent);
	}

	/** Glyphs would be drawn into the font's texture ahead of use; here there is nothing to draw. */
	public void prepareLetters(final char... pCharacters) {
	}
}
