/*
 * Forwards a home-button tap to SequenceActivity.returnToMenu, which stops audio and opens the
 * main menu.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;

class SequenceHomeListener implements View.OnClickListener{
  final SequenceActivity activity;
  
  SequenceHomeListener(SequenceActivity sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.returnToMenu();
  }
  
}
