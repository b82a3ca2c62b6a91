// Stand-in for the GLES1 AndEngine's ColorBackground, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.scene.background;

/**
 * A scene's plain background colour (0..1 each).
 */
public class ColorBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
