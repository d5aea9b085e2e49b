package com.nortanor.navigation;

import android.content.Intent;
import android.net.Uri;

/**
 * Market pages: this app's own, and the full version's.
 */
public class Navigator {
	private static final String LITE_PACKAGE = "com.nortanor.firstgrade.lite.math";
	private static final String FULL_PACKAGE = "com.nortanor.firstgrade.math";

	/**
	 * The package name is appended as is, so only a plain package id yields a well-formed address.
	 */
	private static Intent marketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}

	public static Intent firstAppIntent() {
		return marketIntent(LITE_PACKAGE);
	}

	public static Intent secondAppIntent() {
		return marketIntent(FULL_PACKAGE);
	}
}
