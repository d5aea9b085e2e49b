/*
 * Runs place value subtraction questions on the same layout as the addition screen. loadQuestion
 * reads the saved progress for ActivityType.placevaluesub and uses it as the problem index: it
 * gives that SubtractionChoice to the equation view, slides the details flipper forward and, with
 * instructions on, plays a question built for that level. finishLevel overrides the base screen's
 * version; it stops the audio, records the completion and posts a PlaceValueSubCheckTask built
 * from this activity to run two seconds later. The goHome, openRewards and loadQuestion methods
 * are protected, so subclasses can replace them.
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
import com.nortanor.firstgrade.lite.equation.SubtractionChoice;
import com.nortanor.firstgrade.lite.equation.SubtractionProblems;
import com.nortanor.firstgrade.lite.view.PlaceValuesEqView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class PlaceValueSubActivity extends BaseScreenActivity {
	
	/**
	 * Delay in milliseconds before the check task runs; because the field is static and not final,
	 * a change reaches every instance.
	 */
	protected static int DELAY_MILLIS = 2000;
	
	PlaceValuesEqView equationView;
	ViewFlipper details;
	
	ImageButton homeButton;
	ImageButton helpButton;
	
	AnimationController soundPlayer;
	
	protected int currentLevel;
	
	int savedStars;
	
	@Override
	public void finishLevel() { 
		soundPlayer.stop();
		ActivityType.placevaluesub.recordCompletion(getBaseContext());
		new Handler().postDelayed(new PlaceValueSubCheckTask(this), 
				DELAY_MILLIS);
	}
	
	/**
	 * Passed to buildSubtractionQuestions and cleared after the first question loads, whether or
	 * not its audio played, so if instructions start off, every spoken question after that gets
	 * false.
	 */
	boolean firstTime = true;
	
	protected void loadQuestion() {
		currentLevel = ActivityType.placevaluesub.getProgress(getBaseContext());
		if(!isFinishing()) {
			// Progress equal to the problem count means every problem is done, so the lesson
			// returns to the menu.
			if(currentLevel == SubtractionProblems.getCount()) {
				goHome();
			} else {
				// Load the view, activate animation.
				SubtractionChoice e = SubtractionProblems.getSubtractionProblem(currentLevel);
				equationView.setEquation(e);
				// The new details view slides in from the right while the old one leaves to the
				// left.
				details.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
				details.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
				details.showNext();    		

				if(ActivityType.showInstructions(getBaseContext())) {
					soundPlayer.animate(SubtractionProblems
							.buildSubtractionQuestions(currentLevel, firstTime), 
							500, 50);
				}
				firstTime = false;
			}
		}
	}
	
	protected void goHome() {
		// Audio is stopped before leaving, so no question plays over the menu.
		soundPlayer.stop();
		Intent launchMenu = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
		startActivity(launchMenu);
		finish();
	}
	
	protected void openRewards() {
		Intent launchRewards = new Intent(getApplicationContext(), RewardsActivity.class);
		// The rewards screen receives the string form of ActivityType.placevaluesub under the key
		// "pref".
		launchRewards.putExtra("pref", String.valueOf(ActivityType.placevaluesub));
		startActivity(launchRewards);
		finish();
	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placevalueseq);

		// Initialize the sound player.
		soundPlayer = new AnimationController(getApplicationContext());

		SoundManager.init(getApplicationContext());
		DialogUtil.init(this);

		// Prepare the place value notice that a wrong board shows.
		PlaceValueToast.prepareToast(this, ActivityType.placevaluesub);
		
		equationView = (PlaceValuesEqView) findViewById(R.id.placevaluesview);
		details = (ViewFlipper) findViewById(R.id.details);
		homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setOnClickListener(new PlaceValueSubHomeListener(this));
		helpButton = (ImageButton) findViewById(R.id.helpbutton);
		helpButton.setOnClickListener(new PlaceValueSubHelpListener(this));

		// savedStars is captured before the first question loads.
		savedStars = ActivityType.placevaluesub.getStars(getBaseContext());
		// The sound player, views and listeners above must exist first, since this call may set
		// the equation and start audio at once.
		loadQuestion();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops question audio when the screen is paused.
		soundPlayer.stop();
	}
}
