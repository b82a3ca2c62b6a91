// Stand-in for the GLES1 AndEngine's RotationInitializer, written from this project's calls.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

/**
 * Turns a new particle by an angle (degrees) drawn from a range.
 */
public class RotationInitializer implements IParticleInitializer {
	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(this.mMinRotation + MathUtils.RANDOM.nextFloat() * (this.mMaxRotation - this.mMinRotation));
	}
}
