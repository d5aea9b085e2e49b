/*
 * Returns the metrics' density field unchanged.
 */
package com.nortanor.util;

import android.util.DisplayMetrics;

public class DisplayUtil {
	/**
	 * Pixels per dp: 1 on mdpi, 1.5 on hdpi, 2 on xhdpi.
	 */
	public static float getDensity(DisplayMetrics metrics) {
		return metrics.density;
	}
}
