/*
 * Click handler that calls the fraction game's goHome method; no level state is changed here.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class FractionRefreshListener implements View.OnClickListener {

	final FractionActivity fractionActivity;

	FractionRefreshListener(final FractionActivity fractionActivity) {
		this.fractionActivity = fractionActivity;
	}

	@Override
	public void onClick(final View v) {
		fractionActivity.goHome();
	}
}
