/*
 * Click handler that starts Navigator.secondAppIntent from the held SubLevels screen, which stays
 * open underneath.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class SubLevelsClickListener implements View.OnClickListener {

	final SubLevels subLevels;

	SubLevelsClickListener(final SubLevels subLevels) {
		this.subLevels = subLevels;
	}

	@Override
	public void onClick(final View v) {
		subLevels.startActivity(Navigator.secondAppIntent());
	}
}
