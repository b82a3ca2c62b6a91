// Stand-in for the GLES1 AndEngine's TextureOptions, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.texture;

/** Filtering options of a texture: bilinear, with or without premultiplied alpha. */
public class TextureOptions {
	/**
	 * These carry no filter or wrap settings here, unlike AndEngine's, which hold the GL texture
	 * parameters.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
