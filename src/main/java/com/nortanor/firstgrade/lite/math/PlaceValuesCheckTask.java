package com.nortanor.firstgrade.lite.math;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.util.DialogUtil;

class PlaceValuesCheckTask implements Runnable{
  final PlaceValuesActivity activity;
  
  PlaceValuesCheckTask(PlaceValuesActivity sourceActivity){
    activity = sourceActivity;
  }
  
  /**
   * Runs after the delay. A positive stored value that differs from savedStars, while the user
   * has not left, triggers the star dialog, sound and rewards screen; otherwise the next
   * problem shows.
   */
  public void run(){
    int stars = ActivityType.hundreds.getStars(activity.getApplicationContext());
    if((stars > 0) && (stars != activity.savedStars) && !activity.isFinishing()){
      // Updated first so the same value is never celebrated twice.
      activity.savedStars = stars;
      DialogUtil.getInstance().starsMessage(activity.savedStars).show();
      SoundManager.getInstance().playStars(activity.savedStars);
      activity.openRewards();
    }
    else{
      activity.showCurrentValue();
    }
  }
}
