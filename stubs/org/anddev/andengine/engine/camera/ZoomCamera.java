// Stand-in for the GLES1 AndEngine's ZoomCamera, written from this project's calls.
package org.anddev.andengine.engine.camera;

/**
 * A BoundCamera with a zoom factor: a factor above 1 shows less, the visible size being the size divided
 * by it.
 */
public class ZoomCamera extends BoundCamera {
	private float mZoomFactor = 1.0f;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mZoomFactor;
	}
}
