// Stand-in for the GLES1 AndEngine's ITexture, written from this project's calls; nothing is drawn.
package org.anddev.andengine.opengl.texture;

/** A texture the TextureManager can load. */
public interface ITexture {
}
