/*
 * Shows the subtraction-bubbles level picker as a grid backed by SubLevelAdapter. Tapping a
 * position below freeLevelCount starts SubActivity with that index as the "level" extra. Any other
 * position opens the second app's intent instead. Home and back both open the main menu, and the
 * grid is redrawn on resume.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;

import com.nortanor.navigation.Navigator;
import com.nortanor.firstgrade.lite.view.SubLevelAdapter;

public class SubLevels extends Activity{
  GridView levelGrid;
  SubLevelAdapter levelAdapter;
  ImageButton homeButton;
  ImageButton buyButton;
  
  /**
   * Returns 1, so only level index 0 opens the game from this picker.
   */
  public static int freeLevelCount(){
    return 1;
  }
  
  public static int levelTarget(int level){
    // Computes 4 times (level + 1), plus 1. Level 0 gives 5 and level 2 gives 13.
    return (4*(level+1)) + 1;
  }

  /**
   * Always equal to levelTarget for the same level.
   */
  public static int levelGoal(int level){
    return levelTarget(level);
  }
  
  final void returnToMenu(){
    Intent intent = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
    startActivity(intent);
    this.finish();
  }

  final void openLevel(int startIndex){
    // With freeLevelCount at 1, only position 0 passes this test.
    if(startIndex < freeLevelCount()){
      Bundle bundle = new Bundle();
      Intent intent = new Intent(getApplicationContext(), SubActivity.class);
      bundle.putInt("level", startIndex);
      intent.putExtras(bundle);
      startActivity(intent);
      // The picker is finished, and SubActivity's back action starts a new SubLevels instance
      // rather than returning to this one.
      this.finish();
    }
    else{
      // The picker stays open, so returning from the second app's page lands back on the grid.
      startActivity(Navigator.secondAppIntent());
    }
  }

  @Override
  public void onBackPressed(){
    returnToMenu();
  }
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.levels);
    setTitle("Subtraction bubbles - Pick a level");
    SoundManager.init(getApplicationContext());

    levelGrid = (GridView) findViewById(R.id.gridview);
    levelAdapter = new SubLevelAdapter(this);
    levelGrid.setAdapter(levelAdapter);
    levelGrid.setOnItemClickListener(new SubLevelItemClickListener(this));
    homeButton = (ImageButton) findViewById(R.id.homebutton);
    homeButton.setOnClickListener(new SubLevelHomeListener(this));
    buyButton = (ImageButton) findViewById(R.id.buybutton);
    buyButton.setOnClickListener(new SubLevelsClickListener(this));
  }
  
  @Override
  public void onResume(){
    super.onResume();
    // Redraws the grid cells each time the picker returns to the foreground.
    levelGrid.invalidateViews();
  }
}
