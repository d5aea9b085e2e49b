/*
 * Forwards a home-button tap to SettingsActivity.returnToMenu, which opens the main menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class SettingsHomeListener implements View.OnClickListener{
  final SettingsActivity activity;
  
  SettingsHomeListener(SettingsActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.returnToMenu();
  }
}
