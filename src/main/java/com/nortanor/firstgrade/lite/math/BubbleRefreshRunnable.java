package com.nortanor.firstgrade.lite.math;

/**
 * Carries refreshLevel onto the UI thread; reload is passed through as submitAnswer.
 */
class BubbleRefreshRunnable implements Runnable{
	
	final BubbleGameActivity bubbleActivity;
	final boolean reload;
	
	BubbleRefreshRunnable(final BubbleGameActivity bubbleActivity, final boolean reload){
		this.bubbleActivity = bubbleActivity;
		this.reload = reload;
	}

	@Override
	public void run() {
		bubbleActivity.refreshLevel(reload);
	}
}
