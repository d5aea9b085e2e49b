/*
 * Starts the intent from Navigator.secondAppIntent when the settings buy button is tapped; the
 * settings screen is not finished.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class SettingsBuyListener implements View.OnClickListener{
  final SettingsActivity activity;
  
  SettingsBuyListener(SettingsActivity sourceActivity){
    activity = sourceActivity;
  }
  
  
  @Override
  public void onClick(View v) {
    activity.startActivity(Navigator.secondAppIntent());
  }

}
