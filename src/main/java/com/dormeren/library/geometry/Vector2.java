/*
 * Plain float pair with static helpers for a fresh zero vector and for Euclidean distance. nor()
 * normalises in place and returns this, so calls can be chained.
 */
package com.dormeren.library.geometry;

import org.simpleframework.xml.Attribute;

/**
 * A mutable 2D vector. Serialized by Simple XML through the x and y attributes.
 */
public class Vector2 {
	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	@Attribute
	public float x;

	@Attribute
	public float y;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	/**
	 * Needed by Simple XML to read saves.
	 */
	public Vector2() {
	}

	public Vector2(float pX, float pY) {
		x = pX;
		y = pY;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * A new vector each call, as callers change the one they get.
	 */
	public static Vector2 Zero() {
		return new Vector2(0, 0);
	}

	public static float Distance(Vector2 pA, Vector2 pB) {
		// Math.hypot avoids overflow when squaring. For example, (0, 0) to (3, 4) gives 5.
		return (float) Math.hypot(pA.x - pB.x, pA.y - pB.y);
	}

	/**
	 * Normalises in place. A zero vector stays zero.
	 */
	public Vector2 nor() {
		final float lLength = (float) Math.hypot(x, y);
		// Exact zero test: any nonzero length divides, so even a very short vector is scaled up to
		// unit length.
		if (lLength != 0) {
			x /= lLength;
			y /= lLength;
		}
		return this;
	}
}
