/*
 * Runs the fraction lesson on a RenderView whose screen is a MonkeyFeedView. loadQuestion reads
 * the saved progress for ActivityType.fraction, passes that problem's Fraction to the screen
 * through newRound and, with instructions on, plays its spoken question set. finishLevelOnUiThread
 * hands a FractionStartRunnable to the UI thread. finishLevel stops the audio, records the
 * completion and posts a FractionUpdateTask built from this activity to run two seconds later.
 * Rendering starts in onResume and stops in onPause, where the audio is stopped as well.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.equation.Fraction;
import com.nortanor.firstgrade.lite.equation.FractionProblems;
import com.nortanor.firstgrade.lite.view.MonkeyFeedView;
import com.nortanor.multithread.RenderView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;

public class FractionActivity extends Activity {
	
	/**
	 * Delay in milliseconds before the task posted by finishLevel runs.
	 */
	private static int DELAY_MILLIS = 2000;
	
	RenderView renderView;
	MonkeyFeedView fractionScreen;
	ImageButton homeButton;
	ImageButton helpButton;
	
	AnimationController soundPlayer;
	
	int currentLevel;
	int savedStars;
	
	final void finishLevel() {
		soundPlayer.stop();
		// The completion is saved at once; only the follow-up task waits for the delay.
		ActivityType.fraction.recordCompletion(getBaseContext());
		new Handler().postDelayed(new FractionUpdateTask(this), 
				DELAY_MILLIS);
	}
	
	final void loadQuestion() {
		currentLevel = ActivityType.fraction.getProgress(getBaseContext());
		// Skips loading once finish has been called, so a closing screen starts no new round.
		if(!isFinishing()) {
			// Progress equal to the fraction count means every problem is done; any lower value is
			// the problem index.
			if(currentLevel == FractionProblems.getCount()) {
				goHome();
			} else {
				Fraction f = FractionProblems.getFraction(currentLevel);
				fractionScreen.newRound(f);
				if(ActivityType.showInstructions(getBaseContext())) {
					// The first clip starts after 500 ms, and each later one 50 ms after the one
					// before it.
					soundPlayer.animate(FractionProblems.getQuestionSet(currentLevel),
							500, 50);
				}
			}
		}
	}
	
	final void goHome() {
		// The sound player is not stopped here; onBackPressed stops it after calling goHome.
		Intent launchMenu = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
		startActivity(launchMenu);
		finish();
	}
	
	final void openRewards() {
		Intent launchRewards = new Intent(getApplicationContext(), RewardsActivity.class);
		// The rewards screen receives the string form of ActivityType.fraction under the key
		// "pref".
		launchRewards.putExtra("pref", String.valueOf(ActivityType.fraction));
		startActivity(launchRewards);
		finish();
	}
	
	/**
	 * Posts finishLevel to the UI thread, so it runs there whichever thread calls this.
	 */
	public void finishLevelOnUiThread() {
		runOnUiThread(new FractionStartRunnable(this));
	}

	@Override
	public void onBackPressed() {
		goHome();
		soundPlayer.stop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fraction);

		// Initialize the sound player.
		soundPlayer = new AnimationController(
				getApplicationContext());

		SoundManager.init(getApplicationContext());
		DialogUtil.init(this);

		// Fractions are loaded before loadQuestion reads their count and entries.
		FractionProblems.loadFractions();
		renderView = (RenderView) findViewById(R.id.mainview);
		fractionScreen = new MonkeyFeedView(this);
		// The screen is attached here, before onResume starts the render view.
		renderView.setScreen(fractionScreen);
		homeButton = (ImageButton) findViewById(R.id.homebutton);
		homeButton.setOnClickListener(new FractionRefreshListener(this));
		helpButton = (ImageButton) findViewById(R.id.helpbutton);
		helpButton.setOnClickListener(new FractionAnswerListener(this));

		savedStars = ActivityType.fraction.getStars(getBaseContext());
		loadQuestion();
	}

	@Override
	protected void onPause() {
		super.onPause();
		soundPlayer.stop();
		// Stops rendering while the screen is hidden; onResume starts it again.
		renderView.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderView.start();
	}
}
