/*
 * Double-tap guard for the Settings button. The first tap only shows a hint and stamps the time,
 * and a second tap within one second opens SettingsActivity and finishes the menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

class FirstGradeSettingsListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeSettingsListener(final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		final long elapsed = System.currentTimeMillis()
				- firstGradeActivity.lastTime;
		// The guard state lives on the activity. Example: taps at 0 ms and 700 ms launch Settings,
		// while taps at 0 ms and 1500 ms only show the hint again.
		if (firstGradeActivity.lastSelected == 0 || elapsed > 1000) {
			firstGradeActivity.lastSelected = 1;
			firstGradeActivity.lastTime = System.currentTimeMillis();
			firstGradeActivity.toast
					.setText("Double-tap to launch Settings");
			firstGradeActivity.toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0,
					(int) (40f * firstGradeActivity.scale));
			firstGradeActivity.toast.show();
		} else {
			// Resetting to 0 makes the next tap start a new pair.
			firstGradeActivity.lastSelected = 0;
			firstGradeActivity.lastTime = System.currentTimeMillis();
			if (firstGradeActivity.toast != null) {
				firstGradeActivity.toast.cancel();
			}
			final Intent intent = new Intent(
					firstGradeActivity.getApplicationContext(),
					SettingsActivity.class);
			firstGradeActivity.startActivity(intent);
			firstGradeActivity.finish();
		}
	}
}
