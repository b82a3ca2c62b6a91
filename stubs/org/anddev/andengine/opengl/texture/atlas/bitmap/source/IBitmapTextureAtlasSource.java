// Stand-in for the GLES1 AndEngine's IBitmapTextureAtlasSource, written from this project's calls.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** A bitmap that can be placed in a BitmapTextureAtlas. */
public interface IBitmapTextureAtlasSource {
	IBitmapTextureAtlasSource deepCopy();

	int getWidth();

	int getHeight();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
