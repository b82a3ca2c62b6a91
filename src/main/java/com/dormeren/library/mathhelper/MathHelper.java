/*
 * Float versions of common math constants, plus static helpers for interpolation, clamping, angle
 * conversion and wrapping.
 */
package com.dormeren.library.mathhelper;

public class MathHelper {

	public static final float E = (float) Math.E;
	public static final float Pi = (float) Math.PI;
	public static final float PiOver2 = (float) (Math.PI / 2.0);
	public static final float PiOver4 = (float) (Math.PI / 4.0);
	public static final float TwoPi = (float) (Math.PI * 2.0);
	
	/**
	 * log(e)/log(10) is the base-10 logarithm of e, about 0.434; Log2E likewise is the base-2
	 * logarithm of e.
	 */
	public static final float Log10E = (float) (Math.log(E) / Math.log(10));
	public static final float Log2E = (float) (Math.log(E) / Math.log(2));

	/**
	 * Catmull-Rom spline through value2 and value3, with value1 and value4 as neighbours; amount 0
	 * gives value2 and amount 1 gives value3.
	 */
	public static float CatmullRom(float value1, float value2, float value3, float value4, float amount) {
		final float amountSquared = amount * amount;
		final float amountCubed = amountSquared * amount;
		return 0.5f * (2 * value2 + (value3 - value1) * amount + (2 * value1 - 5 * value2 + 4 * value3 - value4)
				* amountSquared + (3 * value2 - value1 - 3 * value3 + value4) * amountCubed);
	}

	/**
	 * The max bound is applied first, so when min exceeds max the result is min.
	 */
	public static float Clamp(float value, float min, float max) {

		value = (value > max) ? max : value;
		value = (value < min) ? min : value;

		return value;

	}

	public static float Distance(float value1, float value2) {

		return Math.abs(value1 - value2);

	}

	/**
	 * Cubic Hermite blend: amount 0 returns value1 and amount 1 returns value2, with the tangents
	 * shaping the curve in between.
	 */
	public static float Hermite(float value1, float tangent1, float value2, float tangent2, float amount) {
		final float amountSquared = amount * amount;
		final float amountCubed = amount * amountSquared;
		return value1 * (2.0f * amountCubed - 3.0f * amountSquared + 1.0f) + value2
				* (-2.0f * amountCubed + 3.0f * amountSquared) + tangent1 * (amountCubed - 2.0f * amountSquared + amount) + tangent2
				* (amountCubed - amountSquared);
	}

	/**
	 * No clamping: an amount outside 0..1 extrapolates, so Lerp(0, 10, 1.5) is 15.
	 */
	public static float Lerp(float value1, float value2, float amount) {
		return value1 + (value2 - value1) * amount;

	}

	public static float Max(float val1, float val2) {

		return Math.max(val1, val2);

	}

	public static float Min(float val1, float val2) {

		return Math.min(val1, val2);

	}

	public static float ToDegrees(float radians) {

		return (float) (180.0 / Math.PI) * radians;

	}

	public static float ToRadians(float degrees) {

		return (float) (Math.PI / 180.0) * degrees;

	}

	/**
	 * IEEEremainder yields a value in [-π, π]; the checks move -π to π so the result lies in (-π,
	 * π]. Example: 3π/2 gives -π/2.
	 */
	public static float WrapAngle(float angle) {
		angle = (float) Math.IEEEremainder(angle, 2 * Pi);
		if (angle <= -Pi) {
			angle += 2 * Pi;
		} else if (angle > Pi) {
			angle -= 2 * Pi;
		}
		return angle;
	}
}
