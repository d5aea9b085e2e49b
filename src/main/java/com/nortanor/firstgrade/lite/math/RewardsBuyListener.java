package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.view.View;

class RewardsBuyListener implements View.OnClickListener{
  final RewardsActivity activity;
  
  RewardsBuyListener(RewardsActivity sourceActivity){
    activity = sourceActivity;
  }
  
  @Override
  public void onClick(View arg0) {
    // This screen is not finished here, so back returns to the rewards list.
    final Intent Navigator = com.nortanor.navigation.Navigator.secondAppIntent();
    activity.startActivity(Navigator);
  }

}
