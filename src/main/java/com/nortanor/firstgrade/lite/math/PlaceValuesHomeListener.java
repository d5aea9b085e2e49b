/*
 * Forwards a home-button tap to PlaceValuesActivity.returnToMenu, which stops audio and opens the
 * main menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class PlaceValuesHomeListener implements View.OnClickListener{
  final PlaceValuesActivity activity;
  
  PlaceValuesHomeListener(PlaceValuesActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.returnToMenu();
  }
}
