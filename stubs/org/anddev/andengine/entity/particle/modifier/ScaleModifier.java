// Stand-in for the GLES1 AndEngine's ScaleModifier, written from this project's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Scales a particle from one factor to another between two ages (seconds).
 */
public class ScaleModifier extends BaseSingleValueSpanModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		super(pFromScale, pToScale, pFromTime, pToTime);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pScale) {
		pParticle.setScale(pScale);
	}
}
