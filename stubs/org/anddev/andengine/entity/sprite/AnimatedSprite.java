// Stand-in for the GLES1 AndEngine's AnimatedSprite, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A TiledSprite that, once animate(ms) is called, steps to the next tile every ms milliseconds of its
 * updates, looping from the last tile to the first, until stopAnimation() or reset().
 */
public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long mFrameDuration;
	private float mFrameProgress;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		this.mFrameDuration = pFrameDurationEach;
		this.mFrameProgress = 0;
		this.mAnimationRunning = true;
		return this;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public void reset() {
		super.reset();
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning && this.mFrameDuration > 0) {
			this.mFrameProgress += pSecondsElapsed * 1000;
			final int steps = (int) (this.mFrameProgress / this.mFrameDuration);
			if (steps > 0) {
				this.mFrameProgress -= steps * this.mFrameDuration;
				final int tileCount = Math.max(1, this.getTileCount());
				this.setCurrentTileIndex((this.getCurrentTileIndex() + steps) % tileCount);
			}
		}
	}
}
