/*
 * Starts the intent from Navigator.secondAppIntent when the rewards buy button is tapped, without
 * finishing the rewards screen.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

import com.nortanor.navigation.Navigator;

class RewardsBuyListener implements View.OnClickListener{
  final RewardsActivity activity;
  
  RewardsBuyListener(RewardsActivity sourceActivity){
    activity = sourceActivity;
  }
  
  @Override
  public void onClick(View v) {
    activity.startActivity(Navigator.secondAppIntent());
  }

}
