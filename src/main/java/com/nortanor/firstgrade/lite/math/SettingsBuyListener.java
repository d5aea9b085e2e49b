package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.view.View;

class SettingsBuyListener implements View.OnClickListener{
  final SettingsActivity activity;
  
  SettingsBuyListener(SettingsActivity sourceActivity){
    activity = sourceActivity;
  }
  
  
  @Override
  public void onClick(View arg0) {
    // Settings is left open, so back from the store returns here.
    final Intent Navigator = com.nortanor.navigation.Navigator.secondAppIntent();
    activity.startActivity(Navigator);
  }

}
