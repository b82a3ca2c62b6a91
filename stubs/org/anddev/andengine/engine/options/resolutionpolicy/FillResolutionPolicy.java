// Stand-in for the GLES1 AndEngine's FillResolutionPolicy, written from this project's calls.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Marks that the render view fills the space its parent offers (RenderSurfaceView measures itself so).
 */
public class FillResolutionPolicy {
}
