/*
 * Handler for the instructions button that flips the stored setting, refreshes the button through
 * updateSoundButton and shows a toast with the new state.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.Gravity;
import android.view.View;

import com.nortanor.firstgrade.lite.settings.ActivityType;

class FirstGradeInstructionsListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeInstructionsListener(
			final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		// A true result is reported as instructions turned on.
		final boolean status = ActivityType
		.toggleInstructions(firstGradeActivity.getBaseContext());
		firstGradeActivity.updateSoundButton();

		if (status) {
			firstGradeActivity.toast.setText("Instructions are turned on");
		} else {
			firstGradeActivity.toast
					.setText("Instructions are turned off");
		}
		// The toast sits at the top centre, offset down by 40 times the activity's scale.
		firstGradeActivity.toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,
				(int) (40f * firstGradeActivity.scale));
		firstGradeActivity.toast.show();
	}
}
