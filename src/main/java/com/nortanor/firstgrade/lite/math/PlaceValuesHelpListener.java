/*
 * Speaks a place-value hint for the current problem when help is tapped. The hint is built from
 * the ones, tens and hundreds values the view holds at that moment.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.firstgrade.lite.equation.PlaceValueProblems;

class PlaceValuesHelpListener implements View.OnClickListener{
  final PlaceValuesActivity activity;
  
  PlaceValuesHelpListener(PlaceValuesActivity sourceActivity){
    activity = sourceActivity;
  }  
  
  @Override
  public void onClick(View v) {
    // Levels at or past the problem count have no hint to fetch, so the tap does nothing there.
    if(activity.currentLevel < PlaceValueProblems.getCount()){
      activity.soundPlayer.animate(PlaceValueProblems.getPlaceValueHint(activity.currentLevel,
          activity.placeValuesView.getValue1(),
          activity.placeValuesView.getValue10(),
          activity.placeValuesView.getValue100()), 50);
    }    
  }
}
