package com.nortanor.util;

import com.nortanor.firstgrade.lite.math.R;

/**
 * The app's layout ids, for code outside the app's own package.
 */
public class Layouts {
	public static final int rewardsrow = R.layout.rewardsrow;
	public static final int settingsrow = R.layout.settingsrow;
}
