/*
 * Keeps one BubbleGameActivity and a flag and hands the flag to refreshLevel; when it is true,
 * selectedIndex is also submitted as the answer.
 */
package com.nortanor.firstgrade.lite.math;

/**
 * Carries refreshLevel onto the UI thread.
 */
class BubbleRefreshRunnable implements Runnable{
	
	final BubbleGameActivity bubbleActivity;
	final boolean submitAnswer;
	
	BubbleRefreshRunnable(final BubbleGameActivity bubbleActivity, final boolean submitAnswer){
		this.bubbleActivity = bubbleActivity;
		this.submitAnswer = submitAnswer;
	}

	@Override
	public void run() {
		bubbleActivity.refreshLevel(submitAnswer);
	}
}
