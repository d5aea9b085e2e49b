/*
 * Click handler that starts the intent from Navigator.firstAppIntent over the main menu. Unlike
 * the rewards and settings handlers, it does not finish the menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class FirstGradeFirstAppListener implements View.OnClickListener {

	final FirstGradeMathActivity firstGradeActivity;

	FirstGradeFirstAppListener(final FirstGradeMathActivity firstGradeActivity) {
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onClick(final View v) {
		firstGradeActivity.startActivity(Navigator.firstAppIntent());
	}
}
