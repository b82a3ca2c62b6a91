/*
 * Supplies a texture atlas with a bitmap of the given width and height in which every pixel is
 * transparent. The two constructors differ only in the source's position in the atlas, which
 * defaults to 0, 0.
 */
package com.dormeren.library;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class TransparentBitmapTextureAtlasSource extends
		BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private final int mWidth;
	private final int mHeight;

	// ---------------------------------------------
	// Constructors
	// ---------------------------------------------

	public TransparentBitmapTextureAtlasSource(final int pWidth,
			final int pHeight) {
		this(0, 0, pWidth, pHeight);
	}

	public TransparentBitmapTextureAtlasSource(
			final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight) {
		super(pTexturePositionX, pTexturePositionY);

		mWidth = pWidth;
		mHeight = pHeight;
	}

	// ---------------------------------------------
	// Public methods
	// ---------------------------------------------

	@Override
	public TransparentBitmapTextureAtlasSource deepCopy() {
		// Rebuilt from position and size, so the copy loads an identical blank bitmap.
		return new TransparentBitmapTextureAtlasSource(this.mTexturePositionX,
				this.mTexturePositionY, this.mWidth, this.mHeight);
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		// Row-major buffer where pixel (x, y) sits at y * width + x; for a 4 x 2 source, pixel (3,
		// 1) is index 7.
		final int[] colors = new int[mWidth * mHeight];

		for (int iY = 0; iY < mHeight; iY++) {
			for (int iX = 0; iX < mWidth; iX++) {
				colors[iY * mWidth + iX] = Color.TRANSPARENT;
			}
		}

		// Bitmap.createBitmap throws IllegalArgumentException if width or height is zero or
		// negative.
		return Bitmap.createBitmap(colors, mWidth, mHeight, pBitmapConfig);
	}

	@Override
	public String toString() {
		// A 32 by 16 source prints as "TransparentBitmapTextureAtlasSource(32 x 16)".
		return this.getClass().getSimpleName() + "(" + mWidth + " x "
				+ mHeight + ")";
	}
}
