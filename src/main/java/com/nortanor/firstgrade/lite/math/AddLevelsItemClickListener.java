/*
 * Passes the tapped item's position straight to AddLevels.openLevel, so a row's position in the
 * list is used directly as the level index.
 */
package com.nortanor.firstgrade.lite.math;

import android.view.View;
import android.widget.AdapterView;

class AddLevelsItemClickListener implements AdapterView.OnItemClickListener {
  final AddLevels addLevels;
  
  AddLevelsItemClickListener(AddLevels sourceActivity){
    addLevels = sourceActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    addLevels.openLevel(position);
  }

}
