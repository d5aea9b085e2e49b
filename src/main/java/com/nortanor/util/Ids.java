package com.nortanor.util;

import com.nortanor.firstgrade.lite.math.R;

/**
 * The app's view ids, for code outside the app's own package.
 */
public class Ids {
	public static final int name = R.id.name;
	public static final int value = R.id.value;
	public static final int seekbar = R.id.seekbar;
	public static final int rewards = R.id.rewards;
}
