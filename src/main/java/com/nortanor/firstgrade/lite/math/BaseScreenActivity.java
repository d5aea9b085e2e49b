package com.nortanor.firstgrade.lite.math;

import android.app.Activity;

public abstract class BaseScreenActivity extends Activity {

	/**
	 * Each screen subclass supplies its own setup through initialize.
	 */
	public abstract void initialize();
}
