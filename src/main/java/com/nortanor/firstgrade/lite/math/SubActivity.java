package com.nortanor.firstgrade.lite.math;

import android.content.Intent;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.equation.Operation;

public class SubActivity extends BubbleGameActivity{

  @Override
  protected void startGame(){
    selectedIndex = pickBubbleValue();
    int max = getHighestNumber();
    
    gameView.startRound(selectedIndex, max, countBubbles(selectedIndex, max), Operation.sub, getBubbleSpeed());
    if(ActivityType.showInstructions(getApplicationContext())){
      soundPlayer.animate(createSounds(), 50);
    }
  }
  
  /**
   * Bubble count comes from the gap between max and number: over 12 gives 15, 6 to 12 gives 10,
   * and 5 or less gives 5. Example: number 7, max 20 gives a gap of 13 and 15 bubbles.
   */
  public int countBubbles(int number, int max){
    int diff = max - number;
    return diff > 5 ? diff <= 12 ? 10 : 15 : 5;
  }
  
  
  @Override
  protected ActivityType getGameLogic() {
    return ActivityType.sub;
  }
  
  @Override
  public void onBackPressed(){
    // Audio is stopped before leaving for the level picker.
    soundPlayer.stop();
    Intent intent = new Intent(getApplicationContext(), SubLevels.class);
    startActivity(intent);
    this.finish();
  }
}
