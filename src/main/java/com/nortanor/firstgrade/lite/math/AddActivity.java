package com.nortanor.firstgrade.lite.math;

import android.content.Intent;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.equation.Operation;

public class AddActivity extends BubbleGameActivity {

	/** Maps the given number to a bubble count of 5, 10 or 15. */
	public int maxBubbles(int number) {
		// Example: numbers 0-5 give 5, numbers 6-12 give 10, and 13 or higher gives 15. Both
		// boundaries belong to the lower band.
		return (number > 5) ? ((number <= 12) ? 10 : 15 ) : 5;
	}
	
	@Override
	protected void startGame() {
		// selectedIndex must be set first because it also feeds maxBubbles in the same call.
		selectedIndex = pickBubbleValue();
		gameView.startRound(selectedIndex, 
				getHighestNumber(), 
				maxBubbles(selectedIndex), Operation.add, getBubbleSpeed());
		// Spoken instructions play only while the setting is on.
		if(ActivityType.showInstructions(getApplicationContext())) {
			soundPlayer.animate(createSounds(), 50);
		}
	}
	
	@Override
	protected ActivityType getGameLogic() {
		return ActivityType.add;
	}

	@Override
	public void onBackPressed() {
		soundPlayer.stop();
		startActivity(new Intent(getApplicationContext(),
				AddLevels.class));
		finish();
	}
}
