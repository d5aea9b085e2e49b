/*
 * Click handler that opens RewardsActivity without the pref extra the bubble games add, then
 * finishes the main menu so the rewards screen replaces it.
 */
package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.view.View;

class FirstGradeRewardsListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeRewardsListener(final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(
				firstGradeActivity.getApplicationContext(),
				RewardsActivity.class);
		firstGradeActivity.startActivity(intent);
		firstGradeActivity.finish();
	}
}
