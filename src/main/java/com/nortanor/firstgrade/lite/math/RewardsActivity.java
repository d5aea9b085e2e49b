/*
 * Lists every ActivityType in rewardLevels through RewardsAdapter and scrolls to the row named by
 * the "pref" extra that the exercise screens send. Tapping a row either opens the second app's
 * page or calls launchLevel, depending on that type's stored star count. The home button and back
 * both open the main menu and finish this screen. The buy button starts the second app's intent.
 */
package com.nortanor.firstgrade.lite.math;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nortanor.adapter.RewardsAdapter;
import com.nortanor.firstgrade.lite.settings.ActivityType;

public class RewardsActivity extends BaseMenuActivity
implements AdapterView.OnItemClickListener
{

  ImageButton homeButton;
  ImageButton buyButton;
  ListView rewardsList;
  
  /**
   * The array order fixes row positions. indexFromBundle and onItemClick both index into this
   * array, so reordering it changes which row each extra and each tap refer to.
   */
  ActivityType rewardLevels[] = {
      ActivityType.add,
      ActivityType.sub,
      ActivityType.compare,
      ActivityType.seq,
      ActivityType.hundreds,
      ActivityType.fraction,
      ActivityType.placevalueadd,
      ActivityType.placevaluesub
  };
  
  /**
   * Maps the "pref" extra to a row index by a linear search of rewardLevels. For example,
   * "hundreds" matches rewardLevels[4] and gives 4. A missing bundle, a missing or empty value, or
   * a type absent from the array, such as bubblespeed, leaves the index at 0.
   */
  private int indexFromBundle(Bundle startBundle){
    int index = 0;
    
    if(startBundle != null){
      String value = startBundle.getString("pref");
      if(value != null && value.length() > 0){
        ActivityType rewardLevel = ActivityType.valueOf(value);
        if(rewardLevel != null){
          for(int i = 0; i < rewardLevels.length; i++){
            if(rewardLevels[i].equals(rewardLevel)){
              index =  i;
              break;
            }
          }
        }
      }
    }
    return index;
  }
  
  final void returnToMenu(){
    Intent intent = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
    startActivity(intent);
    this.finish();
  }

  @Override
  public void onBackPressed(){
    returnToMenu();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.rewards);
    Bundle startBundle = getIntent().getExtras();
    int startIndex = indexFromBundle(startBundle);
    
    homeButton = (ImageButton) findViewById(R.id.homebutton);
    homeButton.setOnClickListener(new RewardsHomeListener(this));
    buyButton = (ImageButton) findViewById(R.id.buybutton);
    buyButton.setOnClickListener(new RewardsBuyListener(this));
    rewardsList = (ListView) findViewById(R.id.rewardslist);

    ArrayAdapter adapter = new RewardsAdapter(
        this,  android.R.layout.simple_list_item_1, rewardLevels);
    rewardsList.setOnItemClickListener(this);
    rewardsList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    // Scrolls the list so the exercise that sent the user here is in view.
    rewardsList.smoothScrollToPosition(startIndex);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position,
      long id) {
    // The position indexes rewardLevels directly because the adapter was built over this same
    // array.
    ActivityType level = rewardLevels[position];
    
    // A star count of exactly 1 opens the second app's market page; any other count launches that
    // activity.
    if(level.getStars(getApplicationContext()) == 1){
      openSecondApp();
    }
    else{
      launchLevel(level);
    }
  }

}
