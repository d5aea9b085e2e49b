/*
 * Runs place value addition questions. loadQuestion reads the saved progress for
 * ActivityType.placevalueadd and uses it as the problem index: it gives that AdditionChoice to the
 * equation view, slides the details flipper forward and, with instructions on, plays a question
 * built for that level. finishLevel overrides the base screen's version; it stops the audio,
 * records the completion and posts a PlaceValueAddCheckTask built from this activity to run two
 * seconds later. The goHome, openRewards and loadQuestion methods are protected, so subclasses can
 * replace them.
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
import com.nortanor.firstgrade.lite.equation.AdditionChoice;
import com.nortanor.firstgrade.lite.equation.AdditionProblems;
import com.nortanor.firstgrade.lite.view.PlaceValuesEqView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class PlaceValueAddActivity extends BaseScreenActivity {
	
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
		ActivityType.placevalueadd.recordCompletion(getBaseContext());
		new Handler().postDelayed(new PlaceValueAddCheckTask(this), 
				DELAY_MILLIS);
	}
	
	/**
	 * Passed to buildAdditionQuestions and cleared only after a question is actually played, so
	 * the first question heard on this screen gets true even if earlier questions were loaded with
	 * instructions off.
	 */
	boolean firstTime = true;
	
	protected void loadQuestion() {
		currentLevel = ActivityType.placevalueadd.getProgress(getBaseContext());
		if(!isFinishing()) {
			// Progress equal to the problem count means every problem is done, so the lesson
			// returns to the menu.
			if(currentLevel == AdditionProblems.getCount()) {
				goHome();
			} else {
				// Load the view, activate animation.
				AdditionChoice e = AdditionProblems.getAdditionProblem(currentLevel);
				equationView.setEquation(e);
				// The new details view slides in from the right while the old one leaves to the
				// left.
				details.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
				details.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
				details.showNext();    		

				if(ActivityType.showInstructions(getBaseContext())) {
					soundPlayer.animate(AdditionProblems
							.buildAdditionQuestions(currentLevel, firstTime), 
							500, 50);
					firstTime = false;
				}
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
		// The rewards screen receives the string form of ActivityType.placevalueadd under the key
		// "pref".
		launchRewards.putExtra("pref", String.valueOf(ActivityType.placevalueadd));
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
		PlaceValueToast.prepareToast(this, ActivityType.placevalueadd);
		
		equationView = (PlaceValuesEqView) findViewById(R.id.placevaluesview);
		details = (ViewFlipper) findViewById(R.id.details);
		homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setOnClickListener(new PlaceValueAddHomeListener(this));
		helpButton = (ImageButton) findViewById(R.id.helpbutton);
		helpButton.setOnClickListener(new PlaceValueAddHelpListener(this));

		// savedStars is captured before the first question loads.
		savedStars = ActivityType.placevalueadd.getStars(getBaseContext());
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
