// Stand-in for the GLES1 AndEngine's buffer objects, written from this project's calls. Nothing is
// uploaded to GL, so there is no buffer data to unload.
package org.anddev.andengine.opengl.buffer;

/** The vertex buffer behind a texture region. */
public class BufferObject {
	/**
	 * Empty here; AndEngine's BufferObject removes itself from the active BufferObjectManager so
	 * its GL buffer is freed.
	 */
	public void unloadFromActiveBufferObjectManager() {
	}
}
