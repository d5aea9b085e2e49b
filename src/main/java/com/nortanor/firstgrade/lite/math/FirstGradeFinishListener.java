/*
 * Click handler that only finishes the main menu activity and starts no other screen.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class FirstGradeFinishListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeFinishListener(final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		firstGradeActivity.finish();
	}
}
