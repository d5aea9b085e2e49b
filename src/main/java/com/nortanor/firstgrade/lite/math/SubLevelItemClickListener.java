/*
 * Passes the tapped grid position straight to SubLevels.openLevel, so the position is used
 * directly as the level index.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;
import android.widget.AdapterView;

class SubLevelItemClickListener implements AdapterView.OnItemClickListener {
  final SubLevels activity;
  
  SubLevelItemClickListener(SubLevels sourceActivity){
    activity = sourceActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.openLevel(position);
  }

}
