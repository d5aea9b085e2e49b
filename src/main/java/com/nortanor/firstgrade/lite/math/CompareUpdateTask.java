package com.nortanor.firstgrade.lite.math;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.util.DialogUtil;

class CompareUpdateTask implements Runnable {

	final CompareActivity compareActivity;

	CompareUpdateTask(final CompareActivity compareActivity) {
		this.compareActivity = compareActivity;
	}

	@Override
	public void run() {
		final int stars = ActivityType.compare
				.getStars(compareActivity.getApplicationContext());
		// A positive stored value that differs from savedStars means a new star count. Unless the
		// user has left, the task records it, announces it and opens rewards; otherwise it loads the
		// next question.
		if (stars > 0 && stars != compareActivity.savedStars && !compareActivity.isFinishing()) {
			compareActivity.savedStars = stars;
			DialogUtil.getInstance().starsMessage(compareActivity.savedStars).show();
			SoundManager.getInstance().playStars(
					compareActivity.savedStars);
			compareActivity.openRewards();
		} else {
			compareActivity.loadQuestion();
		}
	}
}
