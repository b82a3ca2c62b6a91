package com.dormeren.library.particles.initialisers;

import com.dormeren.library.particles.IParticleInitialiser;
import com.dormeren.library.particles.Particle;

import org.anddev.andengine.util.MathUtils;

/**
 * Changes a certain property to create various initial conditions for each particle created within a Particle System.
 * 
 */
public abstract class BaseSingleValueInitialiser implements IParticleInitialiser {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mMinValue;
	protected float mMaxValue;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Changes the given property to a random value specified by the given minimum and maximum value upon particle
	 * initialisation.
	 * 
	 * @param pMinValue
	 * @param pMaxValue
	 */
	public BaseSingleValueInitialiser(final float pMinValue, final float pMaxValue) {
		mMinValue = pMinValue;
		mMaxValue = pMaxValue;
	}

	// ===========================================================
	// Overridden Methods
	// ===========================================================

	@Override
	public final void onInitialise(final Particle pParticle) {
		// Final, so subclasses only decide where the random value is stored.
		onInitializeParticle(pParticle, getRandomValue());
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract void onInitializeParticle(final Particle pParticle, float pValue);

	/**
	 * When min equals max, max is returned without using a random number. Otherwise the value is
	 * min + r*(max-min) with r in [0,1), e.g. min 2, max 6, r 0.25 gives 3. A min above max still
	 * works and simply gives a reversed range.
	 */
	private final float getRandomValue() {
		return (mMinValue == mMaxValue) ? mMaxValue : mMinValue + MathUtils.RANDOM.nextFloat() * (mMaxValue - mMinValue);
	}
}
