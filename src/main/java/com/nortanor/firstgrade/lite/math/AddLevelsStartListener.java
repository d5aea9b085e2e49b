/*
 * Click handler that starts, from the held AddLevels screen, the intent Navigator.secondAppIntent
 * returns, without finishing that screen.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class AddLevelsStartListener implements View.OnClickListener {

	final AddLevels addLevels;

	AddLevelsStartListener(final AddLevels addLevels) {
		this.addLevels = addLevels;
	}

	@Override
	public void onClick(final View v) {
		addLevels.startActivity(Navigator.secondAppIntent());
	}
}
