/*
 * Maps one point, or two when the array has four values, through a matrix in place, using only its
 * scale and translation entries.
 */
package com.dalderio.android.camera.utils;

import android.graphics.Matrix;

public class MatrixUtils {
	public static void mapPoints(Matrix matrix, float[] points) {
		float[] values = new float[] {0,0,0,0,0,0,0,0,0};
		matrix.getValues(values);
		// values[0] and values[4] are the x and y scale, values[2] and values[5] the x and y
		// translation; skew and perspective are ignored, e.g. scale 2 with translate 10 maps x=3
		// to 16.
		points[0] = values[0] * points[0] + values[2];
		points[1] = values[4] * points[1] + values[5];
		if (points.length == 4) {
			points[2] = values[0] * points[2] + values[2];
			points[3] = values[4] * points[3] + values[5];
		}
	}
}
