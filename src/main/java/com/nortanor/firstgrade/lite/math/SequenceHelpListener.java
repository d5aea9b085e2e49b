/*
 * Speaks the prompts for the current sequence level when help is tapped.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.SequenceLevels;

class SequenceHelpListener implements View.OnClickListener{
  final SequenceActivity activity;
  
  SequenceHelpListener(SequenceActivity sourceActivity){
    activity = sourceActivity;
  }
  
  
  @Override
  public void onClick(View v) {
    // Levels at or past the level count have no prompts, so the tap does nothing there.
    if(activity.currentLevel < SequenceLevels.levelCount()){
      activity.soundPlayer.animate(SequenceLevels.getPrompts(activity.currentLevel), 50);
    }
  }
}
