package com.dalderio.android.camera.utils;

public class Point2D {
	/**
	 * Uses no snap step, so the result is in degrees for the vector from end to start.
	 */
	public static double angleBetween(float start[], float end[]) {
		return snapAngle(start[0], start[1], end[0], end[1], 0f);
	}

	/**
	 * Returns the angle of the vector from (x2, y2) to (x1, y1), computed as
	 * atan2(x1 - x2, y1 - y2). Equal points give zero.
	 *
	 * @param x1 first X position
	 * @param y1 first Y position
	 * @param x2 second X position
	 * @param y2 second Y position
	 * @param snapInDegrees snap step; when positive, the angle in radians is
	 *                      rounded to a multiple of it
	 * @return the snapped angle in radians, or else the angle in degrees
	 *         normalized by {@link #normalizeDegrees(double)}
	 */
	public static double snapAngle(float x1, float y1, float x2, float y2, float snapInDegrees) {
		double degrees;
		if (x1 == x2 && y1 == y2) {
			degrees = 0.0;
		} else {
			double radians = Math.atan2(x1 - x2, y1 - y2);
			if (snapInDegrees > 0) {
				float snapInRadians = (float) Math.toRadians(snapInDegrees);
				degrees = Math.round(radians / snapInRadians) * snapInRadians;
			} else {
				degrees = radiansToDegrees(radians);
				degrees = normalizeDegrees(degrees);
			}
		}
		return degrees;
	}

	/**
	 * Maps angles into the 0 to 360 range. For example, -90 gives 270 and 450 gives 90. A negative
	 * multiple of 360 such as -360 gives 360.0 rather than 0.
	 */
	public static double normalizeDegrees(double degrees) {
		if (degrees < 0.0) {
			degrees = degrees % -360.0 + 360.0;
		} else {
			degrees = degrees % 360.0;
		}
		return degrees;
	}

	/**
	 * Converts radians to degrees.
	 *
	 * @param radians angle in radians
	 * @return angle in degrees
	 */
	public static double radiansToDegrees(double radians) {
		return 180.0 / Math.PI * radians;
	}

	/**
	 * Reads only the first two elements of each array.
	 */
	public static double distance(float[] pos1, float[] pos2) {
		return distance(pos1[0], pos1[1], pos2[0], pos2[1]);
	}

	/**
	 * Plain Euclidean distance, for example (0,0) to (3,4) gives 5.
	 */
	public static double distance(float x1, float y1, float x2, float y2) {
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}
}
