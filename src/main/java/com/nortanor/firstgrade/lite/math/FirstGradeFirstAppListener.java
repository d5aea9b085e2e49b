package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class FirstGradeFirstAppListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeFirstAppListener(final FirstGradeMathActivity fractionActivity) {
		this.firstGradeActivity = fractionActivity;
	}

	@Override
	public void onClick(final View v) {
		// Opens Navigator.firstAppIntent without finishing this menu.
		firstGradeActivity.startActivity(Navigator.firstAppIntent());
	}
}
