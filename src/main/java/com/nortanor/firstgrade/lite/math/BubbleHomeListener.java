/*
 * Home button handler that calls goHome, which stops audio, opens the main menu and finishes the
 * game.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class BubbleHomeListener implements View.OnClickListener {

	final BubbleGameActivity activity;

	BubbleHomeListener(final BubbleGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.goHome();
	}
}
