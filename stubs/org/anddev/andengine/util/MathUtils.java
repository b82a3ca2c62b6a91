// Stand-in for the GLES1 AndEngine's MathUtils, written from this project's calls.
package org.anddev.andengine.util;

import java.util.Random;

/** The engine's shared random source. */
public class MathUtils {
	public static final Random RANDOM = new Random();
}
