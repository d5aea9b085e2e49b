package com.nortanor.firstgrade.lite.math;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.util.DialogUtil;

class SequenceCheckTask implements Runnable{
  final SequenceActivity activity;
  
  SequenceCheckTask(SequenceActivity sourceActivity){
    activity = sourceActivity;
  }

  /**
   * Runs after the delay. A positive stored value that differs from stars, while the user has
   * not left, triggers the dialog, sound and rewards screen; otherwise the next level shows.
   */
  public void run(){
    int currentValue = ActivityType.seq.getDefault(activity.getApplicationContext());
    if((currentValue > 0) && (currentValue != activity.stars) && !activity.isFinishing()){
      // Updated first so the same value is never celebrated twice.
      activity.stars = currentValue;
      DialogUtil.getInstance().starsMessage(activity.stars).show();
      SoundManager.getInstance().playStars(activity.stars);
      activity.openRewards();
    }
    else{
      activity.showCurrentValue();
    }
  }
}
