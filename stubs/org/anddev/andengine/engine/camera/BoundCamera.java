// Stand-in for the GLES1 AndEngine's BoundCamera, written from this project's calls.
package org.anddev.andengine.engine.camera;

/**
 * A Camera whose centre, once bounds are enabled, is kept so the visible rectangle stays inside them. A
 * view larger than the bounds on an axis is centred on them.
 */
public class BoundCamera extends Camera {
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (this.mBoundsEnabled) {
			super.setCenter(clamp(pCenterX, this.getWidth() * 0.5f, this.mBoundsMinX, this.mBoundsMaxX),
					clamp(pCenterY, this.getHeight() * 0.5f, this.mBoundsMinY, this.mBoundsMaxY));
		} else {
			super.setCenter(pCenterX, pCenterY);
		}
	}

	protected void ensureInBounds() {
		this.setCenter(this.getCenterX(), this.getCenterY());
	}

	private static float clamp(final float pCenter, final float pHalfSize, final float pMin, final float pMax) {
		if (!(pMax - pMin > 2 * pHalfSize)) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pHalfSize, Math.min(pMax - pHalfSize, pCenter));
	}
}
