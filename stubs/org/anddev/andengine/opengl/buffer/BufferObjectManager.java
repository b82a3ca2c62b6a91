// Stand-in for the GLES1 AndEngine's BufferObjectManager, written from this project's calls. Nothing
// is uploaded to GL, so there are no buffers to clear or reload.
package org.anddev.andengine.opengl.buffer;

/** Owns the buffer objects uploaded to the GL context. */
public class BufferObjectManager {
	/**
	 * Both methods are empty here, whereas AndEngine's manager clears its buffer lists and reloads
	 * its loaded buffers into a new GL context.
	 */
	public void clear() {
	}

	public void reloadBufferObjects() {
	}
}
