/*
 * Click handler that plays, through soundPlayer, the questions CompareProblems holds for
 * currentLevel. Once currentLevel reaches getCount(), a click does nothing.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.CompareProblems;

class CompareAnswerListener implements View.OnClickListener {

	final CompareActivity compareActivity;

	CompareAnswerListener(final CompareActivity compareActivity) {
		this.compareActivity = compareActivity;
	}

	@Override
	public void onClick(final View v) {
		if (compareActivity.currentLevel < CompareProblems.getCount()) {
			compareActivity.soundPlayer.animate(CompareProblems
					.getQuestions(compareActivity.currentLevel), 0);
		}
	}
}
