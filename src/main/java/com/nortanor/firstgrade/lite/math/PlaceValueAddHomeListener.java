/*
 * Forwards a home-button tap to PlaceValueAddActivity.goHome through the activity reference held
 * from construction.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class PlaceValueAddHomeListener implements View.OnClickListener{
  final PlaceValueAddActivity activity;
  
  PlaceValueAddHomeListener(final PlaceValueAddActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.goHome();
  }

}
