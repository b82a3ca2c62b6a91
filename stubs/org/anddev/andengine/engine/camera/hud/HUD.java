// Stand-in for the GLES1 AndEngine's HUD, written from this project's calls; nothing is drawn.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/**
 * A screen-space scene that a Camera carries and updates.
 */
public class HUD extends Scene {
}
