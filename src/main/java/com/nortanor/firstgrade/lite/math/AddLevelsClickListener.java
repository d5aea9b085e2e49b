/*
 * Click handler that holds an AddLevels screen and calls its returnToMenu on every click.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class AddLevelsClickListener implements View.OnClickListener {

	final AddLevels addLevels;

	AddLevelsClickListener(final AddLevels addLevels) {
		this.addLevels = addLevels;
	}

	@Override
	public void onClick(final View v) {
		addLevels.returnToMenu();
	}
}
