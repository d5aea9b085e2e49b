/*
 * Shows the addition level picker: a grid of level images, a home button and a buy button, each
 * given a listener built from this activity. Choosing a grid cell goes through openLevel. For an
 * index below freeLevelCount, openLevel starts the bubble game with the index and closes this
 * screen; for any other index it starts the intent from Navigator.secondAppIntent and leaves this
 * screen open. Back and the home path both use returnToMenu, which opens the main menu and
 * finishes here.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nortanor.firstgrade.lite.view.LevelImageAdapter;
import com.nortanor.navigation.Navigator;

public class AddLevels extends Activity {

	GridView levelGrid;
	LevelImageAdapter levelAdapter;
	ImageButton homeButton;
	ImageButton buyButton;
	
	/**
	 * Levels with an index below this count are playable here; with 1, only index 0 opens the
	 * game.
	 */
	public static int freeLevelCount() {
		return 1;
	}
	
	/**
	 * Example: level 0 gives 4*1+1 = 5, level 1 gives 9 and level 2 gives 13, so each level adds
	 * 4.
	 */
	public static int levelTarget(int level) {
		return 4 * (level + 1) + 1;
	}
	
	/**
	 * Returns the same value as levelTarget for every level.
	 */
	public static int levelGoal(int level) {
		return levelTarget(level);
	}
	
	final void returnToMenu() {
		Intent launchMenu = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
		startActivity(launchMenu);
		finish();
	}
	
	final void openLevel(int index) {
		// Index 0 passes this test; index 1 or higher skips the game, and finish is not called on
		// that path, so this screen stays under the new one.
		if(index < freeLevelCount()) {
			Bundle b = new Bundle();
			Intent launchActivity = new Intent(getApplicationContext(), AddActivity.class);
			// The chosen index travels to the game under the key "level".
			b.putInt("level", index);
			launchActivity.putExtras(b);
			startActivity(launchActivity);
			finish();
		} else {
			startActivity(Navigator.secondAppIntent());
		}
	}

	@Override
	public void onBackPressed() {
		returnToMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.levels);
		setTitle("Addition bubbles - Pick a level");
		SoundManager.init(getApplicationContext());      
    	
		levelGrid = (GridView) findViewById(R.id.gridview);
		levelAdapter = new LevelImageAdapter(this);
		levelGrid.setAdapter(levelAdapter);
        levelGrid.setOnItemClickListener(new AddLevelsItemClickListener(this));
        
        homeButton = (ImageButton) findViewById(R.id.homebutton);
        homeButton.setOnClickListener(new AddLevelsClickListener(this));
        
        buyButton = (ImageButton) findViewById(R.id.buybutton);
        buyButton.setOnClickListener(new AddLevelsStartListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid cells each time the screen comes back to the front, so the adapter is
		// asked for its images again.
		levelGrid.invalidateViews();
	}
}
