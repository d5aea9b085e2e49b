package com.nortanor.firstgrade.lite.math;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.util.DialogUtil;

class FractionUpdateTask implements Runnable{

	final FractionActivity fractionActivity;
	
	FractionUpdateTask(final FractionActivity fractionActivity){
		this.fractionActivity = fractionActivity;
	}

	@Override
	public void run() {
		final int newlevel = ActivityType.fraction
				.getDefault(fractionActivity.getApplicationContext());
		// A positive stored value that differs from savedLevel means a new star count. Unless the
		// user has left, the task records it, announces it and opens rewards; otherwise it loads the
		// next question.
		if (newlevel > 0 && newlevel != fractionActivity.savedLevel && !fractionActivity.isFinishing()) {
			fractionActivity.savedLevel = newlevel;
			DialogUtil.getInstance().starsMessage(fractionActivity.savedLevel).show();
			SoundManager.getInstance().playStars(
					fractionActivity.savedLevel);
			fractionActivity.openRewards();
		} else {
			fractionActivity.loadQuestion();
		}
	}
}
