/*
 * Forwards a home-button tap to RewardsActivity.returnToMenu, which opens the main menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class RewardsHomeListener implements View.OnClickListener{
  final RewardsActivity activity;
  
  RewardsHomeListener(RewardsActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.returnToMenu();
  }
  
}
