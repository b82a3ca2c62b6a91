// Stand-in for the GLES1 AndEngine's AlphaModifier, written from this project's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Fades a particle's alpha from one value to another between two ages (seconds).
 */
public class AlphaModifier extends BaseSingleValueSpanModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(pFromAlpha, pToAlpha, pFromTime, pToTime);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pAlpha) {
		pParticle.setAlpha(pAlpha);
	}
}
