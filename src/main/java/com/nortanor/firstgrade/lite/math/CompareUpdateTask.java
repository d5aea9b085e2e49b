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
		final int newlevel = ActivityType.compare
				.getDefault(compareActivity.getApplicationContext());
		// A positive stored value that differs from savedLevel means a new star count. Unless the
		// user has left, the task records it, announces it and opens rewards; otherwise it loads the
		// next question.
		if (newlevel > 0 && newlevel != compareActivity.savedLevel && !compareActivity.isFinishing()) {
			compareActivity.savedLevel = newlevel;
			DialogUtil.getInstance().starsMessage(compareActivity.savedLevel).show();
			SoundManager.getInstance().playStars(
					compareActivity.savedLevel);
			compareActivity.openRewards();
		} else {
			compareActivity.loadQuestion();
		}
	}
}
