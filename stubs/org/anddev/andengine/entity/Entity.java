// Stand-in for the GLES1 AndEngine's Entity, written from this project's calls; nothing is drawn.
package org.anddev.andengine.entity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene tree: a parent, children in attach order, a top-left position in parent
 * coordinates, rotation (degrees) and scale about local centres, colour and flags. Each frame
 * onUpdate runs onManagedUpdate, which updates the children, unless updates are ignored. Children may be
 * attached from a loading thread while frames run.
 */
public class Entity {
	private Entity mParent;
	private CopyOnWriteArrayList<Entity> mChildren;

	private final float mInitialX;
	private final float mInitialY;
	private float mX;
	private float mY;

	private float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1.0f;
	protected float mScaleY = 1.0f;
	protected float mScaleCenterX;
	protected float mScaleCenterY;

	private float mRed = 1.0f;
	private float mGreen = 1.0f;
	private float mBlue = 1.0f;
	private float mAlpha = 1.0f;

	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private boolean mChildrenVisible = true;
	private boolean mChildrenIgnoreUpdate;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	// ===========================================================
	// Tree
	// ===========================================================

	public void attachChild(final Entity pEntity) {
		if (this.mChildren == null) {
			this.mChildren = new CopyOnWriteArrayList<Entity>();
		}
		this.mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachSelf() {
		final Entity parent = this.mParent;
		if (parent == null) {
			return false;
		}
		this.mParent = null;
		return parent.mChildren != null && parent.mChildren.remove(this);
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	/**
	 * Only re-points the parent; no child list changes.
	 */
	public void setParent(final Entity pEntity) {
		this.mParent = pEntity;
	}

	// ===========================================================
	// State
	// ===========================================================

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	/**
	 * Whether the children are drawn; their own flags stay as they are.
	 */
	public void setChildrenVisible(final boolean pChildrenVisible) {
		this.mChildrenVisible = pChildrenVisible;
	}

	public void setChildrenIgnoreUpdate(final boolean pChildrenIgnoreUpdate) {
		this.mChildrenIgnoreUpdate = pChildrenIgnoreUpdate;
	}

	/**
	 * Back to the state after construction (position, rotation, scale, colour, flags), still attached.
	 */
	public void reset() {
		// Children keep their state here, whereas AndEngine's reset also resets each child.
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1.0f;
		this.mScaleY = 1.0f;
		this.mRed = 1.0f;
		this.mGreen = 1.0f;
		this.mBlue = 1.0f;
		this.mAlpha = 1.0f;
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mChildrenVisible = true;
		this.mChildrenIgnoreUpdate = false;
	}

	// ===========================================================
	// Update
	// ===========================================================

	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mChildren != null && !this.mChildrenIgnoreUpdate) {
			for (final Entity child : this.mChildren) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}
}
