// Stand-in for the GLES1 AndEngine's BaseSingleValueSpanModifier, written from this project's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Moves one value of a particle linearly from a start to an end value between two ages (seconds): the
 * start value before the span, the end value after it.
 */
public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	private final float mFromValue;
	private final float mToValue;
	private final float mFromTime;
	private final float mToTime;

	public BaseSingleValueSpanModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void onSetValue(final Particle pParticle, final float pValue);

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.onSetValue(pParticle, this.mFromValue);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float age = pParticle.getLifeTime();
		if (age >= this.mToTime) {
			this.onSetValue(pParticle, this.mToValue);
		} else if (age > this.mFromTime) {
			final float percent = (age - this.mFromTime) / (this.mToTime - this.mFromTime);
			this.onSetValue(pParticle, this.mFromValue + percent * (this.mToValue - this.mFromValue));
		}
	}
}
