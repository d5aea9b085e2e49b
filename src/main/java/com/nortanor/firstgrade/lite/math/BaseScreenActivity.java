package com.nortanor.firstgrade.lite.math;

import android.app.Activity;

public abstract class BaseScreenActivity extends Activity {

	/**
	 * Each screen subclass records a solved problem and moves on through finishLevel.
	 */
	public abstract void finishLevel();
}
