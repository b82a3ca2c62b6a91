// Stand-in for the GLES1 AndEngine's PointParticleEmitter, written from this project's calls.
package org.anddev.andengine.entity.particle.emitter;

/**
 * Emits every particle at one point.
 */
public class PointParticleEmitter implements IParticleEmitter {
	private final float mX;
	private final float mY;

	public PointParticleEmitter(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mX;
		pOffset[1] = this.mY;
	}
}
