/*
 * One shared static Random generator; the field is public and reassignable.
 */
package com.dormeren.library.mathhelper;

import java.util.Random;

public class RandomNumbers {

	public static Random Random = new Random();

	public RandomNumbers() {
	}

}
