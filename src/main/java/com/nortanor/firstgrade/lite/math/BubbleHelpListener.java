/*
 * Help button handler that replays the instructions and the target number through soundPlayer, but
 * only once selectedIndex is a number from 0 to 20.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class BubbleHelpListener implements View.OnClickListener {

	final BubbleGameActivity activity;

	BubbleHelpListener(final BubbleGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.selectedIndex >= 0 && activity.selectedIndex <= 20) {
			activity.soundPlayer.animate(activity.createSounds(), 50);
		}
	}
}
