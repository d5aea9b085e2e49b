package com.nortanor.firstgrade.lite.math;

import android.view.View;
import android.widget.AdapterView;

class FirstGradeItemClickListener implements AdapterView.OnItemClickListener{
	
	final FirstGradeMathActivity fractionActivity;
	
	FirstGradeItemClickListener(final FirstGradeMathActivity fractionActivity){
		this.fractionActivity = fractionActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the tapped row position to openItem; the row id is ignored.
		fractionActivity.openItem(position);
	}
}
