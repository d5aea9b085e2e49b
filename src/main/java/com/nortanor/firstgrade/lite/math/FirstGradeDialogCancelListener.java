package com.nortanor.firstgrade.lite.math;

import android.app.AlertDialog;
import android.view.View;

class FirstGradeDialogCancelListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;
	final AlertDialog dialog;

	FirstGradeDialogCancelListener(final FirstGradeMathActivity firstGradeActivity,
			final AlertDialog dialog) {
		this.firstGradeActivity = firstGradeActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// Download opens the second app's market page, then dismisses the dialog. This activity is
		// not finished.
		firstGradeActivity.openSecondApp();
		dialog.cancel();
	}
}
