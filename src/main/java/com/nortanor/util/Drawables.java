package com.nortanor.util;

import com.nortanor.firstgrade.lite.math.R;

/**
 * The app's drawable ids, for code outside the app's own package.
 */
public class Drawables {
	public static final int badge1 = R.drawable.badge1;
	public static final int badge2 = R.drawable.badge2;
	public static final int badge3 = R.drawable.badge3;
	public static final int badge4 = R.drawable.badge4;
	public static final int badge5 = R.drawable.badge5;
	public static final int badge6 = R.drawable.badge6;
	public static final int badge1shadow = R.drawable.badge1shadow;
	public static final int badge2shadow = R.drawable.badge2shadow;
	public static final int badge3shadow = R.drawable.badge3shadow;
	public static final int badge4shadow = R.drawable.badge4shadow;
	public static final int badge5shadow = R.drawable.badge5shadow;
	public static final int badge6shadow = R.drawable.badge6shadow;
	public static final int lock = R.drawable.lock;
}
