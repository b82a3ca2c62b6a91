// Stand-in for the GLES1 AndEngine's VelocityInitializer, written from this project's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Gives a new particle a velocity (units per second) drawn from an x range and a y range.
 */
public class VelocityInitializer implements IParticleInitializer {
	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setVelocity(this.mMinVelocityX + MathUtils.RANDOM.nextFloat() * (this.mMaxVelocityX - this.mMinVelocityX),
				this.mMinVelocityY + MathUtils.RANDOM.nextFloat() * (this.mMaxVelocityY - this.mMinVelocityY));
	}
}
