// Stand-in for the GLES1 AndEngine's RectangleParticleEmitter, written from this project's calls.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

/**
 * Emits particles at random points of a rectangle given by its centre and size.
 */
public class RectangleParticleEmitter implements IParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + (MathUtils.RANDOM.nextFloat() - 0.5f) * this.mWidth;
		pOffset[1] = this.mCenterY + (MathUtils.RANDOM.nextFloat() - 0.5f) * this.mHeight;
	}
}
