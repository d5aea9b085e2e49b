/*
 * Click handler that sends the compare game back to the main menu through its goHome method.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class CompareClickListener implements View.OnClickListener {

	final CompareActivity compareActivity;

	CompareClickListener(final CompareActivity compareActivity) {
		this.compareActivity = compareActivity;
	}

	@Override
	public void onClick(final View v) {
		compareActivity.goHome();
	}
}
