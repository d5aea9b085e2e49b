/*
 * Base activity for menu screens: both launch methods start a target class and finish this menu,
 * while openSecondApp leaves the menu open.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.Activity;
import android.content.Intent;

import com.nortanor.adapter.Setting;
import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.navigation.Navigator;

public class BaseMenuActivity extends Activity {

	public void openSecondApp(){
		startActivity(Navigator.secondAppIntent());
	}

	public void launchActivity(final Setting setting) {
		setting.setValue(getApplicationContext(), 0);
		final Intent intent = new Intent(this, setting.getTargetClass());
		startActivity(intent);
		finish();
	}
	
	public void launchLevel(final ActivityType levelMode){
		final Intent intent = new Intent(getApplicationContext(), levelMode.getTargetClass());

		// When isUnlocked is false the level starts directly; when it is true it goes through
		// launchActivity, which also stores 0 in the setting first.
		if (!levelMode.isUnlocked(getApplicationContext())) {
			startActivity(intent);
			finish();
		} else {
			launchActivity(levelMode);
		}
	}
}
