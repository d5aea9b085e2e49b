/*
 * Help handler that plays the questions FractionProblems builds from currentLevel and from whether
 * the fraction screen reports a correct answer. Nothing plays once currentLevel reaches
 * getCount().
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.FractionProblems;

class FractionAnswerListener implements View.OnClickListener {

	final FractionActivity fractionActivity;

	FractionAnswerListener(final FractionActivity fractionActivity) {
		this.fractionActivity = fractionActivity;
	}

	@Override
	public void onClick(final View v) {
		if (fractionActivity.currentLevel < FractionProblems.getCount()) {
			fractionActivity.soundPlayer.animate(FractionProblems
					.buildQuestions(fractionActivity.currentLevel,
							fractionActivity.fractionScreen.isAnswerCorrect()), 50);
		}
	}
}
