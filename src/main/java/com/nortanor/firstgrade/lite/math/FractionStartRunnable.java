/*
 * Runnable whose run calls finishLevel on the held fraction activity, so that call can be posted
 * for later.
 */
package com.nortanor.firstgrade.lite.math;

class FractionStartRunnable implements Runnable{
	final FractionActivity fractionActivity;
	
	FractionStartRunnable(final FractionActivity fractionActivity){
		this.fractionActivity = fractionActivity;
	}

	@Override
	public void run() {
		fractionActivity.finishLevel();
	}
}
