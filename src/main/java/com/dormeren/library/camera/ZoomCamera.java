package com.dormeren.library.camera;

/**
 * The library's name for AndEngine's ZoomCamera (zoom factor and bounds), which ShakeyCamera extends.
 */
public class ZoomCamera extends org.anddev.andengine.engine.camera.ZoomCamera {

	// ===========================================================
	// Constructor
	// ===========================================================

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

}
