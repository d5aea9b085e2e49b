package com.nortanor.firstgrade.lite.math;

import android.app.AlertDialog;
import android.view.View;

import com.nortanor.firstgrade.lite.settings.ActivityType;

class FirstGradeDialogConfirmListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;
	final ActivityType progress;
	final AlertDialog dialog;
	FirstGradeDialogConfirmListener(
			final FirstGradeMathActivity firstGradeActivity,
			final ActivityType progress, final AlertDialog dialog) {
		this.firstGradeActivity = firstGradeActivity;
		this.progress = progress;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// Confirming resets the chosen activity's progress. The dialog is closed before finishing
		// so it is not left attached to a finished activity.
		firstGradeActivity.resetGame(progress);
		dialog.cancel();
		firstGradeActivity.finish();
	}

}
