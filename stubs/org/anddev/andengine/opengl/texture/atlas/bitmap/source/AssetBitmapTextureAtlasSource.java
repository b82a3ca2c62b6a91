// Stand-in for the GLES1 AndEngine's AssetBitmapTextureAtlasSource, written from this project's calls.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

/** An image asset; its size is read from the image's header, 0x0 (and a log line) when it is missing. */
public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Context mContext;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		this(pContext, pAssetPath, 0, 0);
	}

	private AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		super(pTexturePositionX, pTexturePositionY);
		this.mContext = pContext;
		this.mAssetPath = pAssetPath;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		this.decode(options);
		// Negative sizes are clamped to 0, and a 0 side is logged. AndEngine instead keeps
		// outWidth and outHeight as decoded, and logs only when the asset cannot be opened.
		this.mWidth = Math.max(options.outWidth, 0);
		this.mHeight = Math.max(options.outHeight, 0);
		if (this.mWidth == 0 || this.mHeight == 0) {
			Log.e("AndEngine", "Failed loading image asset: " + pAssetPath);
		}
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(this.mContext, this.mAssetPath, this.mTexturePositionX,
				this.mTexturePositionY);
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
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		return this.decode(options);
	}

	private Bitmap decode(final BitmapFactory.Options pOptions) {
		try (InputStream in = this.mContext.getAssets().open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, pOptions);
		} catch (final IOException e) {
			// An asset that cannot be opened gives null here with no log line, unlike AndEngine,
			// which logs the failure.
			return null;
		}
	}
}
