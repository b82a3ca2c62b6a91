/*
 * Adds nothing to AndEngine's ZoomCamera except this package's own type. The constructor passes
 * position and size straight through.
 */
package com.dormeren.library.camera;

/**
 * A camera with a zoom factor and bounds; ShakeyCamera extends it to shake the view.
 */
public class ZoomCamera extends org.anddev.andengine.engine.camera.ZoomCamera {

	// ===========================================================
	// Constructor
	// ===========================================================

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

}
