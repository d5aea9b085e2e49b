/*
 * Shared base for the bubble games. onCreate reads the screen metrics, builds a BubbleGameView for
 * the RenderView to draw, reads the level from the intent extras and then calls the subclass's
 * startGame. Subclasses supply startGame and the ActivityType through getGameLogic; onCreate calls
 * getGameLogic before startGame, so it must already work there. After a round, refreshOnUiThread
 * runs refreshLevel on the UI thread, which records the answer and then either opens rewards on a
 * new star count or shows the next message and restarts after two seconds. Rendering runs only
 * between onResume and onPause.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.equation.AudioPrompt;
import com.nortanor.firstgrade.lite.view.BubbleGameView;
import com.nortanor.multithread.RenderView;
import com.nortanor.util.AnimationController;
import com.nortanor.util.DialogUtil;
import com.nortanor.util.DisplayUtil;
import com.nortanor.util.Playable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BubbleGameActivity extends Activity {

	BubbleGameView gameView;
	AnimationController soundPlayer;
	RelativeLayout layout;
	RenderView renderview;
	Typeface font;
	ImageButton help;
	ImageButton homebutton;
	int level;
	int savedStars;
	public int screenHeight;
	public int screenWidth;
	public float density;
	
	/**
	 * Index of the number being asked for, with -1 meaning none yet; BubbleHelpListener plays help
	 * only for values 0 to 20, and createSounds passes it to NumberResources.numberSound.
	 */
	int selectedIndex = -1;

	Random random = new Random();
	
	/**
	 * Pause in milliseconds between the next-question message and the call to startGame.
	 */
	private static int DELAY_MS = 2000;
	volatile boolean isRunning = false;

	@Override
	public void onBackPressed() {
		goHome();
	}

	protected abstract void startGame();
	
	private void openRewards(){
		final Intent intent = new Intent(getApplicationContext(),
				RewardsActivity.class);
		intent.putExtra("pref", String.valueOf(getGameLogic()));
		startActivity(intent);
		finish();
	}

	protected abstract ActivityType getGameLogic();
	
	/**
	 * Records the index as a level bit through the game's ActivityType; refreshLevel calls this
	 * before it reads the stars.
	 */
	public void submitAnswer(int index, int level){
		getGameLogic().setLevelBit(index, this, level);
	}
	
	final void refreshLevel(final boolean submitAnswer) {
		soundPlayer.stop();
		
		if (submitAnswer){
			submitAnswer(selectedIndex, level);
		}
		
		final int stars = getGameLogic().getStars(getApplicationContext());
		// savedStars holds the last star count seen; any change opens rewards and finishes this
		// game.
		if (stars > 0 && stars != savedStars) {
			savedStars = stars;
			DialogUtil.getInstance().starsMessage(savedStars).show();
			SoundManager.getInstance().playStars(savedStars);
			openRewards();
		} else {
			if (submitAnswer){
				SoundManager.getInstance().playPraise();
			}
			DialogUtil.getInstance().nextMessage().show();
			// A Handler built with no arguments uses the current thread's looper, which is the UI
			// thread here because refreshLevel arrives through runOnUiThread; startGame runs 2000
			// ms later.
			new Handler().postDelayed(new BubbleStartRunnable(this), DELAY_MS);
		}
	}
	
	/**
	 * Can be called from any thread: runOnUiThread runs refreshLevel at once when already on the
	 * UI thread and queues it otherwise.
	 */
	public void refreshOnUiThread(final boolean submitAnswer){
		runOnUiThread(new BubbleRefreshRunnable(this, submitAnswer));
	}

	protected void goHome() {
		soundPlayer.stop();
		startActivity(new Intent(getApplicationContext(),
				FirstGradeMathActivity.class));
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops both rendering and audio, but onResume restarts only rendering.
		renderview.stop();
		soundPlayer.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderview.start();
	}

	protected Playable[] createSounds() {
		final Playable[] sounds = new Playable[2];
		sounds[0] = new AudioPrompt(R.raw.popthebubblesthatequal);
		// The second prompt speaks the target number, so selectedIndex must be a valid number
		// index; BubbleHelpListener checks this before calling.
		sounds[1] = new AudioPrompt(NumberResources.numberSound(selectedIndex));
		return sounds;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bubble);

		final DisplayMetrics dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		density = DisplayUtil.getDensity(dm);

		// Both singletons are set up here, before refreshLevel and the other code call
		// getInstance.
		SoundManager.init(getApplicationContext());
		DialogUtil.init(getApplicationContext());

		soundPlayer = new AnimationController(this);

		font = Typeface.createFromAsset(getAssets(), "ComicRelief.ttf");

		layout = (RelativeLayout) findViewById(R.id.layout);
		renderview = (RenderView) findViewById(R.id.mainview);
		gameView = new BubbleGameView(this, soundPlayer, font);

		renderview.setScreen(gameView);

		homebutton = (ImageButton) findViewById(R.id.homebutton);
		homebutton.setOnClickListener(new BubbleHomeListener(this));

		help = (ImageButton) findViewById(R.id.helpbutton);
		help.setOnClickListener(new BubbleHelpListener(this));

		final Bundle extras = getIntent().getExtras();
		// The level must be 0 to 4, or getHighestNumber throws.
		level = extras.getInt("level", 0);

		// savedStars is seeded with the stored value, so only a later change triggers rewards.
		savedStars = getGameLogic().getStars(getApplicationContext());
		startGame();
	}

	/**
	 * Maps the bubblespeed setting to 0.25 * (option + 2): option 0 gives 0.5 and option 2 gives
	 * 1.0.
	 */
	public float getBubbleSpeed(){
		final int option = ActivityType.bubblespeed
				.getProgress(getApplicationContext());
		return 0.25f*(option+2);
	}
	
	/**
	 * Builds a pool of numbers from the level: 0 to 4 at level 0, then four more per level, up to
	 * 0 to 20 at level 4. A negative level leaves the pool empty, and nextInt then throws.
	 */
	public int pickBubbleValue(){
		final List<Integer> numbers = new ArrayList<Integer>();
		final List<Integer> unlocked = getGameLogic().getUnlockedLevels(getApplicationContext(), level);
		
		if (level >= 0) {
			numbers.add(0);
			numbers.add(1);
			numbers.add(2);
			numbers.add(3);
			numbers.add(4);
		}
		if (level >= 1){
			numbers.add(5);
			numbers.add(6);
			numbers.add(7);
			numbers.add(8);
		}
		
		if (level >= 2) {
			numbers.add(9);
			numbers.add(10);
			numbers.add(11);
			numbers.add(12);
		}
		if (level >= 3) {
			numbers.add(13);
			numbers.add(14);
			numbers.add(15);
			numbers.add(16);
		}
		if (level >= 4){
			numbers.add(17);
			numbers.add(18);
			numbers.add(19);
			numbers.add(20);
		}
		
		// Unlocked numbers are removed only while that list is shorter than the pool. The pool
		// holds distinct values, so it never empties. Example: at level 1 with 0 to 3 unlocked,
		// the pick comes from 4 to 8.
		if (unlocked.size() < numbers.size()){
			numbers.removeAll(unlocked);
		}
		
		return numbers.get(random.nextInt(numbers.size()));
	}
	
	/**
	 * The highest number of levels 0 to 4, or 4 * (level + 1); any other level throws.
	 */
	public int getHighestNumber(){
		int result;
		switch (level) {
		case 0:
			result = 4;
			break;
		case 1:
			result = 8;
			break;
		case 2:
			result = 12;
			break;
		case 3:
			result = 16;
			break;
		case 4:
			result = 20;
			break;
		default:
			throw new RuntimeException("No such level");
		}
		return result;
	}
}
