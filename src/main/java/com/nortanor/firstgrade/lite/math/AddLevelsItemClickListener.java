package com.nortanor.firstgrade.lite.math;

import android.view.View;
import android.widget.AdapterView;

class AddLevelsItemClickListener implements AdapterView.OnItemClickListener {
  final AddLevels addLevels;
  
  AddLevelsItemClickListener(AddLevels sourceActivity){
    addLevels = sourceActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    // The clicked grid position is used directly as the level index.
    addLevels.openLevel(arg2);
  }

}
