package com.nortanor.firstgrade.lite.math;

import android.app.AlertDialog;
import android.view.View;

import com.nortanor.firstgrade.lite.settings.ActivityType;

class FirstGradeDialogConfirmListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;
	final ActivityType activityType;
	final AlertDialog dialog;
	FirstGradeDialogConfirmListener(
			final FirstGradeMathActivity firstGradeActivity,
			final ActivityType activityType, final AlertDialog dialog) {
		this.firstGradeActivity = firstGradeActivity;
		this.activityType = activityType;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// Play lesson opens the chosen lesson through resetGame. The dialog is closed before
		// finishing so it is not left attached to a finished activity.
		firstGradeActivity.resetGame(activityType);
		dialog.cancel();
		firstGradeActivity.finish();
	}

}
