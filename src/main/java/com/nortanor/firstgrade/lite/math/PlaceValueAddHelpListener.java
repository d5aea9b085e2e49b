/*
 * Speaks a hint for the current addition level when help is tapped. The hint is built from the
 * ones, tens and hundreds values the equation view holds at that moment.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.AdditionProblems;

class PlaceValueAddHelpListener implements View.OnClickListener{

  final PlaceValueAddActivity activity;
  
  PlaceValueAddHelpListener(PlaceValueAddActivity sourceActivity){
    activity = sourceActivity;
  }
  
  @Override
  public void onClick(View v) {
    // Levels at or past the problem count have no hint to fetch, so the tap does nothing there.
    if(activity.currentLevel < AdditionProblems.getCount()){
      activity.soundPlayer.animate(AdditionProblems.getAdditionHint(activity.currentLevel,
          activity.equationView.getValue1(),
          activity.equationView.getValue10(),
          activity.equationView.getValue100()), 50);
    }    
  }

}
