// Stand-in for the GLES1 AndEngine's IParticleEmitter, written from this project's calls.
package org.anddev.andengine.entity.particle.emitter;

/**
 * Gives the point where the next particle appears.
 */
public interface IParticleEmitter {
	/**
	 * Writes the x and y of the next particle into pOffset[0] and pOffset[1].
	 */
	public void getPositionOffset(final float[] pOffset);
}
