/*
 * Runs the skip-counting exercise, with progress and stars kept through ActivityType.seq. onCreate
 * prepares sound, dialogs and SequenceLevels.initLevels, then wires the home and help buttons. It
 * saves the current star count and shows the level at the stored progress index. finishWithDelay
 * records a completion and posts a SequenceCheckTask after splashDelay milliseconds. That task
 * either opens rewards or calls showCurrentValue again. The opening prompt plays at most once per
 * activity instance.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.equation.SequenceLevels;
import com.nortanor.firstgrade.lite.equation.SkipCountQuestion;
import com.nortanor.firstgrade.lite.view.SequenceView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class SequenceActivity extends Activity{
  /**
   * Delay in milliseconds between recording a completion and running the check task.
   */
  private static int splashDelay=2000;
  /**
   * Baseline star count that SequenceCheckTask compares the stored count against before opening
   * rewards.
   */
  int savedStars;
  int currentLevel;
  ImageButton homeButton;
  ImageButton helpButton;
  ViewFlipper detailsFlipper;
  SequenceView sequenceView;
  
  AnimationController soundPlayer;
  /**
   * Set once the prompt has played and never reset here, so later levels in the same instance skip
   * the spoken prompt.
   */
  boolean soundPlayed = false;
  
  final void showCurrentValue(){
    // Progress is reread from storage, so after finishWithDelay records a completion this points
    // at the next level.
    currentLevel = ActivityType.seq.getProgress(getBaseContext());
    
    if(!isFinishing()){
      // When progress equals the level count, every level is done, so the screen goes to the menu
      // instead of indexing past the end.
      if(currentLevel == SequenceLevels.levelCount()){
        returnToMenu();
      }
      else{
        SkipCountQuestion question = SequenceLevels.getLevel(currentLevel); 
        sequenceView.setSeq(question);
        detailsFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        detailsFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        detailsFlipper.showNext();
        
        if(ActivityType.showInstructions(getBaseContext()) && !soundPlayed){
          soundPlayed = true;
          soundPlayer.animate(SequenceLevels.getSequencePrompt(), 500);
        }
      }
    }
  }
  
  final void returnToMenu(){
    soundPlayer.stop();
    
    Intent intent = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
    startActivity(intent);
    this.finish();
  }
  
  final void openRewards(){
    Intent intent = new Intent(getApplicationContext(), RewardsActivity.class);
    // Passes the enum constant's name so RewardsActivity can scroll to the matching row.
    intent.putExtra("pref", String.valueOf(ActivityType.seq));
    startActivity(intent);
    this.finish();
  }
  
  public void finishWithDelay(){
    // Stops prompt or help audio before the delay so it does not overlap the star sound or the
    // next level.
    soundPlayer.stop();
    
    ActivityType.seq.recordCompletion(getBaseContext());
    Handler handler = new Handler();
    handler.postDelayed(new SequenceCheckTask(this), splashDelay);
  }  
  
  @Override
  public void onBackPressed(){
    returnToMenu();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.sequence);
    soundPlayer = new AnimationController(getApplicationContext());
    SoundManager.init(getApplicationContext());
    DialogUtil.init(this);
    // Called before showCurrentValue performs any SequenceLevels lookup in this activity.
    SequenceLevels.initLevels();
    
    sequenceView = (SequenceView)findViewById(R.id.sequenceview);
    detailsFlipper = (ViewFlipper) findViewById(R.id.details);
    homeButton = (ImageButton) findViewById(R.id.homebutton);
    homeButton.setOnClickListener(new SequenceHomeListener(this));
    helpButton = (ImageButton) findViewById(R.id.helpbutton);
    helpButton.setOnClickListener(new SequenceHelpListener(this));
    
    // Read before the first level shows, so the first check task has a baseline to compare
    // against.
    savedStars = ActivityType.seq.getStars(getBaseContext());

    showCurrentValue();
  }
  
  @Override
  protected void onPause(){
    super.onPause();
    // Stops speech when the screen loses focus, so audio does not continue behind another screen.
    soundPlayer.stop();
  }
}
