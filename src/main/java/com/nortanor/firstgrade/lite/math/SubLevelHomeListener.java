/*
 * Forwards a home-button tap to SubLevels.returnToMenu, which opens the main menu and finishes the
 * picker.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class SubLevelHomeListener implements View.OnClickListener{
  final SubLevels activity;
  
  SubLevelHomeListener(SubLevels sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.returnToMenu();
  }
  
}
