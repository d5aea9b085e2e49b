package com.nortanor.firstgrade.lite.math;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.util.DialogUtil;

class PlaceValueSubCheckTask implements Runnable{

  final PlaceValueSubActivity activity;

  PlaceValueSubCheckTask(final PlaceValueSubActivity sourceActivity){
    activity = sourceActivity;
  }

  /**
   * Runs after the delay. A positive stored value that differs from savedLevel, while the user
   * has not left, triggers the star dialog, sound and rewards screen; otherwise the next
   * question loads.
   */
  public void run(){
    int currentValue = ActivityType.placevaluesub.getDefault(activity.getApplicationContext());
    if((currentValue > 0) && (currentValue != activity.savedLevel) && !activity.isFinishing()){
      // Updated first so the same value is never celebrated twice.
      activity.savedLevel = currentValue;
      DialogUtil.getInstance().starsMessage(activity.savedLevel).show();
      SoundManager.getInstance().playStars(activity.savedLevel);
      activity.openRewards();
    }
    else{
      activity.loadQuestion();
    }
  }
}
