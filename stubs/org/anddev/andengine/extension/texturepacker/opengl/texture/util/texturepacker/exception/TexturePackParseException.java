// Stand-in for the AndEngine TexturePacker extension's TexturePackParseException, written from this
// project's calls.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

/** A texture pack, or the image it names, could not be read. */
public class TexturePackParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final Throwable pCause) {
		super(pCause);
	}
}
