// Stand-in for the GLES1 AndEngine's RectangularShape, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

/**
 * An Entity with a width and height; reset() returns them to the base size. Rotation and scale turn about
 * its middle until set otherwise.
 */
public abstract class RectangularShape extends Entity {
	private float mBaseWidth;
	private float mBaseHeight;
	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = this.mWidth = pWidth;
		this.mBaseHeight = this.mHeight = pHeight;
		this.mRotationCenterX = this.mScaleCenterX = pWidth * 0.5f;
		this.mRotationCenterY = this.mScaleCenterY = pHeight * 0.5f;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/**
	 * Sets both the base size and the current size, as a new region or text does.
	 */
	protected void setBaseSize(final float pWidth, final float pHeight) {
		this.mBaseWidth = this.mWidth = pWidth;
		this.mBaseHeight = this.mHeight = pHeight;
	}

	@Override
	public void reset() {
		super.reset();
		this.mWidth = this.mBaseWidth;
		this.mHeight = this.mBaseHeight;
	}
}
