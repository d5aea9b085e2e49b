package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class FirstGradeSecondAppListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeSecondAppListener(final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		// Opens Navigator.secondAppIntent without finishing this menu.
		firstGradeActivity.startActivity(Navigator.secondAppIntent());
	}
}
