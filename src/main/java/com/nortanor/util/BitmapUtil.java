/*
 * Two static helpers over BitmapFactory's resource decoding: one decodes then resizes in a single
 * call, the other reads only the size.
 */
package com.nortanor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	/**
	 * Decodes a drawable and scales it to exactly width by height pixels.
	 */
	public static Bitmap decodeScaled(Resources res, int id, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, id);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Width and height of a drawable as it decodes, read without decoding its pixels.
	 */
	public static int[] readSize(Resources res, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set the decode allocates no pixels and only fills outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);
		return new int[] { options.outWidth, options.outHeight };
	}
}
