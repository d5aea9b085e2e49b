/*
 * Delayed task posted by refreshLevel that begins the next round by calling startGame.
 */
package com.nortanor.firstgrade.lite.math;

class BubbleStartRunnable implements Runnable{
	
	final BubbleGameActivity bubbleActivity;
	
	BubbleStartRunnable(final BubbleGameActivity bubbleActivity){
		this.bubbleActivity = bubbleActivity;
	}

	@Override
	public void run() {
		bubbleActivity.startGame();
	}
}
