// Stand-in for the GLES1 AndEngine's Camera, written from this project's calls; nothing is drawn.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

/**
 * The world rectangle that is shown: a centre and a size, in world units, plus an optional HUD.
 */
public class Camera {
	private float mCenterX;
	private float mCenterY;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth * 0.5f;
		this.mCenterY = pY + pHeight * 0.5f;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/**
	 * The visible width in world units.
	 */
	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() * 0.5f;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() * 0.5f;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void onUpdate(final float pSecondsElapsed) {
		final HUD hud = this.mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}
}
