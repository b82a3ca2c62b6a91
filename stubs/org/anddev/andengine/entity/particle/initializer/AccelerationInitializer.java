// Stand-in for the GLES1 AndEngine's AccelerationInitializer, written from this project's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Gives a new particle an acceleration (units per second squared) drawn from an x range and a y range.
 */
public class AccelerationInitializer implements IParticleInitializer {
	private final float mMinAccelerationX;
	private final float mMaxAccelerationX;
	private final float mMinAccelerationY;
	private final float mMaxAccelerationY;

	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		this.mMinAccelerationX = pMinAccelerationX;
		this.mMaxAccelerationX = pMaxAccelerationX;
		this.mMinAccelerationY = pMinAccelerationY;
		this.mMaxAccelerationY = pMaxAccelerationY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(this.mMinAccelerationX + MathUtils.RANDOM.nextFloat() * (this.mMaxAccelerationX - this.mMinAccelerationX),
				this.mMinAccelerationY + MathUtils.RANDOM.nextFloat() * (this.mMaxAccelerationY - this.mMinAccelerationY));
	}
}
