/*
 * Speaks a hint for the current subtraction level when help is tapped. The hint is built from the
 * ones, tens and hundreds values the equation view holds at that moment.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.SubtractionProblems;

class PlaceValueSubHelpListener implements View.OnClickListener{
  final PlaceValueSubActivity activity;
  
  PlaceValueSubHelpListener(PlaceValueSubActivity sourceActivity){
    activity = sourceActivity;
  }
  
  @Override
  public void onClick(View v) {
    // Levels at or past the problem count have no hint to fetch, so the tap does nothing there.
    if(activity.currentLevel < SubtractionProblems.getCount()){
      activity.soundPlayer.animate(SubtractionProblems.getSubtractionHint(activity.currentLevel,
          activity.equationView.getValue1(),
          activity.equationView.getValue10(),
          activity.equationView.getValue100()), 50);
    }
  }  
  
}
