/*
 * Parses space-separated numbers held in a StringBuilder into a Rectangle (four values, left top
 * right bottom) or a Vector2 (two values, x y), throwing a RuntimeException when the count is
 * wrong.
 */
package com.dormeren.library;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.Rectangle;

public class StringConversionHelper {
	
	public static Rectangle stringToRectangle(StringBuilder rectString) {
		// Splitting on one space turns doubled or leading spaces into empty tokens, so "1  2 3 4"
		// yields five parts and fails the count check.
		String[] splitStrings = rectString.toString().split(" ");
		if (splitStrings == null || splitStrings.length != 4) {
			// Error loading expected rect data
			throw new RuntimeException("Error loading rectangle : unexpected size.");
		}

		// Float.parseFloat throws NumberFormatException for any token that is not a number.
		float left = Float.parseFloat(splitStrings[0]);
		float top = Float.parseFloat(splitStrings[1]);
		float right = Float.parseFloat(splitStrings[2]);
		float bottom = Float.parseFloat(splitStrings[3]);

		return new Rectangle(left, top, right, bottom);
	}

	public static Vector2 stringToVector2(StringBuilder vecString) {
		String[] splitStrings = vecString.toString().split(" ");
		if (splitStrings == null || splitStrings.length != 2) {
			// Error loading expected vec2 data
			throw new RuntimeException("Error loading vector2 : unexpected size.");
		}

		float x = Float.parseFloat(splitStrings[0]);
		float y = Float.parseFloat(splitStrings[1]);

		return new Vector2(x, y);
	}

}
