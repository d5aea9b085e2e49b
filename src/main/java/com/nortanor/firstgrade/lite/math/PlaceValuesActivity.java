/*
 * Runs the hundreds place-value exercise, with progress and stars kept through
 * ActivityType.hundreds. onCreate sets up the sound, dialog and toast helpers and wires the home
 * and help buttons. It then saves the current star count and shows the problem at the stored
 * progress index. When finishLevel is called, a completion is recorded and a PlaceValuesCheckTask
 * is posted after splashDelay milliseconds. That task either opens rewards on a new star count or
 * calls showCurrentValue again. Audio is stopped before leaving the screen and on pause.
 */
package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.settings.PlaceValueToast;
import com.nortanor.firstgrade.lite.equation.PlaceValueProblems;
import com.nortanor.firstgrade.lite.equation.ValueHolder;
import com.nortanor.firstgrade.lite.view.PlaceValuesView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class PlaceValuesActivity extends BaseScreenActivity{
  /**
   * Star count seen at start or at the last reward. The check task compares the freshly stored
   * count against it, so rewards open only when the count has changed.
   */
  int savedStars;
  protected int currentLevel;
  ImageButton homeButton;
  ImageButton helpButton;
  ViewFlipper detailsFlipper;
  PlaceValuesView placeValuesView;
  /**
   * True only until the first problem has been shown; it is passed to buildPlaceValueQuestions to
   * pick the spoken question set.
   */
  boolean firstRun = true;
  AnimationController soundPlayer;
  
  /**
   * Delay in milliseconds between recording a completion and running the check task. It is static,
   * so a change applies to every instance.
   */
  protected static int splashDelay=2000;
  
  @Override
  public void finishLevel() {
    // Stops any hint or question audio so it does not overlap the star sound or the next problem.
    soundPlayer.stop();
    
    ActivityType.hundreds.recordCompletion(getBaseContext());
    Handler handler = new Handler();
    // The Handler is bound to the looper of the thread calling finishLevel, and the check task
    // runs there after the delay.
    handler.postDelayed(new PlaceValuesCheckTask(this), splashDelay);
  }
  
  protected void showCurrentValue(){
    // Progress is reread from storage each time, so after finishLevel records a completion this
    // points at the next problem.
    currentLevel = ActivityType.hundreds.getProgress(getBaseContext());
    
    if(!isFinishing()){
      // When progress equals the problem count, every problem is done, so the screen leaves for
      // the main menu instead of indexing past the end.
      if(currentLevel == PlaceValueProblems.getCount()){
        returnToMenu();
      }
      else{
        ValueHolder problem = PlaceValueProblems.getProblem(currentLevel);
        placeValuesView.setValue(problem);
        detailsFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        detailsFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        // Each problem advances the flipper one child with the slide animations set just above.
        detailsFlipper.showNext();
        
        // Questions are spoken only while the instructions setting is on. firstRun is still
        // cleared either way, so later problems get the non-first set.
        if(ActivityType.showInstructions(getBaseContext())){
          soundPlayer.animate(PlaceValueProblems.buildPlaceValueQuestions(currentLevel, firstRun), 500, 50);
        }
        
        firstRun = false;
      }
    }
  }
  
  protected void returnToMenu(){
    soundPlayer.stop();
    
    Intent intent = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
    startActivity(intent);
    // Finishing removes this screen, so the menu's back action does not return to it.
    this.finish();
  }
  
  protected void openRewards(){
    Intent intent = new Intent(getApplicationContext(), RewardsActivity.class);
    // Passes the enum constant's name, which RewardsActivity turns back into an ActivityType with
    // valueOf to pick the row to scroll to.
    intent.putExtra("pref", String.valueOf(ActivityType.hundreds));
    startActivity(intent);
    this.finish();
  }  
  
  @Override
  public void onBackPressed(){
    returnToMenu();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.placevalues);
    
    // The soundPlayer must exist before showCurrentValue, which may call soundPlayer.animate.
    soundPlayer = new AnimationController(getApplicationContext());
    SoundManager.init(getApplicationContext());
    DialogUtil.init(this);
    PlaceValueToast.prepareToast(this, ActivityType.hundreds);
    placeValuesView = (PlaceValuesView)findViewById(R.id.placevaluesview);
    detailsFlipper = (ViewFlipper) findViewById(R.id.details);
    homeButton = (ImageButton) findViewById(R.id.homebutton);
    homeButton.setOnClickListener(new PlaceValuesHomeListener(this));
    helpButton = (ImageButton) findViewById(R.id.helpbutton);
    helpButton.setOnClickListener(new PlaceValuesHelpListener(this));
    
    // Read before the first problem shows, so the first check task has a baseline to compare the
    // stored count against.
    savedStars = ActivityType.hundreds.getStars(getBaseContext());

    showCurrentValue();
  }
  
  @Override
  protected void onPause(){
    super.onPause();
    soundPlayer.stop();
  }
  
}
