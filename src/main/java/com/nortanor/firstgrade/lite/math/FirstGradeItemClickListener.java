/*
 * List item handler that passes only the tapped position to openItem on the main menu; the view
 * and row id are ignored.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;
import android.widget.AdapterView;

class FirstGradeItemClickListener implements AdapterView.OnItemClickListener{
	
	final FirstGradeMathActivity firstGradeActivity;
	
	FirstGradeItemClickListener(final FirstGradeMathActivity firstGradeActivity){
		this.firstGradeActivity = firstGradeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		firstGradeActivity.openItem(position);
	}
}
