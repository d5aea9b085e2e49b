/*
 * Forwards a home-button tap to PlaceValueSubActivity.goHome through the activity reference held
 * from construction.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class PlaceValueSubHomeListener implements View.OnClickListener{
  final PlaceValueSubActivity activity;
  
  PlaceValueSubHomeListener(PlaceValueSubActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.goHome();
  }
}
