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
		final int stars = ActivityType.fraction
				.getStars(fractionActivity.getApplicationContext());
		// A positive stored value that differs from savedStars means a new star count. Unless the
		// user has left, the task records it, announces it and opens rewards; otherwise it loads the
		// next question.
		if (stars > 0 && stars != fractionActivity.savedStars && !fractionActivity.isFinishing()) {
			fractionActivity.savedStars = stars;
			DialogUtil.getInstance().starsMessage(fractionActivity.savedStars).show();
			SoundManager.getInstance().playStars(
					fractionActivity.savedStars);
			fractionActivity.openRewards();
		} else {
			fractionActivity.loadQuestion();
		}
	}
}
