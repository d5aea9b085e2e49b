/*
 * Shows a settings list through SettingsAdapter over a fixed set of ActivityType entries, with
 * home and buy buttons. Home and back both open the main menu and finish this screen.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nortanor.adapter.SettingsAdapter;
import com.nortanor.firstgrade.lite.settings.ActivityType;

public class SettingsActivity extends Activity{
  ImageButton homeButton;
  ImageButton buyButton;
  ListView settingsList;
  
  final void returnToMenu(){
    Intent intent = new Intent(getApplicationContext(), FirstGradeMathActivity.class);
    startActivity(intent);
    this.finish();
  }
  
  @Override
  public void onBackPressed(){
    returnToMenu();
  }
  
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.settings);
    
    homeButton = (ImageButton) findViewById(R.id.homebutton);
    homeButton.setOnClickListener(new SettingsHomeListener(this));
    buyButton = (ImageButton) findViewById(R.id.buybutton);
    buyButton.setOnClickListener(new SettingsBuyListener(this));
    settingsList = (ListView) findViewById(R.id.settingslist);
    // The array order sets the row order. Unlike the rewards list, it includes bubblespeed and
    // leaves out add and sub.
    SettingsAdapter adapter = new SettingsAdapter(
        this,  android.R.layout.simple_list_item_1,
        new ActivityType[]{ActivityType.bubblespeed, ActivityType.compare,
        ActivityType.seq, ActivityType.fraction, ActivityType.hundreds,
        ActivityType.placevalueadd, ActivityType.placevaluesub});
    settingsList.setAdapter(adapter);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the visible rows each time the screen returns to the foreground, so they are rebuilt
    // from the adapter again.
    settingsList.invalidateViews();
  }
}
