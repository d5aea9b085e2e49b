/*
 * Runs the compare lesson one problem at a time. loadQuestion reads the saved progress for
 * ActivityType.compare and uses it as the problem index: it shows that problem in the compare
 * view, slides the details flipper forward and, with instructions on, plays the spoken question.
 * finishLevel stops the audio, records the completion and posts a CompareUpdateTask built from
 * this activity to run two seconds later. Once progress reaches the problem count, loadQuestion
 * returns to the main menu instead. onCreate creates the sound player, loads the problems and
 * finds the views before the first loadQuestion, since that call uses all three.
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
import com.nortanor.firstgrade.lite.equation.CompareProblems;
import com.nortanor.firstgrade.lite.equation.Equation;
import com.nortanor.firstgrade.lite.view.CompareView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class CompareActivity extends Activity {
	
	/**
	 * Delay in milliseconds between recording a completion and running the follow-up task.
	 */
	private static int DELAY_MILLIS = 2000;
	
	CompareView compareView;
	ViewFlipper details;
	ImageButton homeButton;
	ImageButton helpButton;
	
	AnimationController soundPlayer;
	
	int currentLevel;
	int savedStars;
	
	final void loadQuestion() {
		currentLevel = ActivityType.compare.getProgress(getBaseContext());
		// Skips all loading once finish has been called, so a closing screen neither shows nor
		// speaks a question.
		if(!isFinishing()) {
			// Progress equal to the count means every problem is done; any lower value is used
			// directly as the problem index.
			if(currentLevel == CompareProblems.getCount()) {
				goHome();
			} else {
				// Load the view, activate animation.
				Equation e = CompareProblems.getProblem(currentLevel);
				compareView.setCompare(e);

				details.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
				details.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
				details.showNext();    		

				if(ActivityType.showInstructions(getBaseContext())) {
					soundPlayer.animate(CompareProblems.getQuestions(currentLevel), 500);
				}
			}
		}
	}
	
	final void goHome() {
		// Audio is stopped before leaving, so a question does not keep playing over the menu.
		soundPlayer.stop();
		Intent launchMenu = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
		startActivity(launchMenu);
		finish();
	}
	
	final void openRewards() {
		Intent launchRewards = new Intent(getApplicationContext(), RewardsActivity.class);
		// The rewards screen receives the string form of ActivityType.compare under the key
		// "pref".
		launchRewards.putExtra("pref", String.valueOf(ActivityType.compare));
		startActivity(launchRewards);
		finish();
	}
	
	public void finishLevel() {
		soundPlayer.stop();
		ActivityType.compare.recordCompletion(getBaseContext());
		// A Handler built with no arguments is bound to the calling thread's looper, so the task
		// runs on that thread 2000 ms later.
		new Handler().postDelayed(new CompareUpdateTask(this), 
				DELAY_MILLIS);
	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare);

		// Initialize the sound player.
		soundPlayer = new AnimationController(
				getApplicationContext());

		SoundManager.init(getApplicationContext());
		DialogUtil.init(this);

		// Problems are loaded here, before loadQuestion asks for their count and entries.
		CompareProblems.loadProblems();
		compareView = (CompareView) findViewById(R.id.compareview);
		details = (ViewFlipper) findViewById(R.id.details);
		homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setOnClickListener(new CompareClickListener(this));
		helpButton = (ImageButton) findViewById(R.id.helpbutton);
		helpButton.setOnClickListener(new CompareAnswerListener(this));

		// savedStars is captured before the first question loads.
		savedStars = ActivityType.compare.getStars(getBaseContext());
		loadQuestion();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any question audio when the screen leaves the foreground.
		soundPlayer.stop();
	}
}
