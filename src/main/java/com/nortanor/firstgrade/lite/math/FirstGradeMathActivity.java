/*
 * Main menu: a grid of lesson icons plus buttons for rewards, settings, sound, exit and two
 * further app links, each given a listener built from this activity. Choosing a lesson maps the
 * grid position to an ActivityType and calls launchLevel. That method is overridden here to show a
 * dialog instead of starting the lesson, and resetGame reaches the base launch that the override
 * hides. The sound button's image follows the current instructions setting.
 */
package com.nortanor.firstgrade.lite.math;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.view.IconAdapter;
import com.nortanor.util.DisplayUtil;

public class FirstGradeMathActivity extends BaseMenuActivity {

	GridView menuGrid;
	IconAdapter menuAdapter;
	ImageButton rewardsButton;
	ImageButton soundButton;
	ImageButton settingsButton;
	ImageButton exitButton;
	ImageButton reviewButton;
	ImageButton shopButton;
	
	int lastSelected;
	long lastTime;
	/**
	 * Screen density read from the display metrics in onCreate.
	 */
	float scale;
	/**
	 * A single toast made with empty text in onCreate, kept in this field for reuse.
	 */
	Toast toast;
	
	void openItem(int index) {
		// The grid position is used as the ActivityType index, so the icon order and the index
		// order must agree.
		ActivityType type = ActivityType.fromIndex(index);
		launchLevel(type);
	}

	/**
	 * Opens the lesson through the base launch, past the dialog that launchLevel shows here.
	 */
	final void resetGame(final ActivityType type) {
		super.launchLevel(type);
	}
	
	final void updateSoundButton() {
		if(ActivityType.showInstructions(getBaseContext())) {
			soundButton.setImageResource(R.drawable.soundoff);
		} else {
			soundButton.setImageResource(R.drawable.soundon);
		}
	}

	@Override
	public void launchLevel(final ActivityType type) {
		// Logs each time the dialog is about to be built.
		Log.i("First Grade Math", "Launching alert");
		LayoutInflater layoutInflater = 
			(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);  
	    // Inflated with no parent, because the view is handed to the dialog builder rather than
	    // attached to a layout.
	    View popupView = layoutInflater.inflate(R.layout.restart, null);  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(popupView);
		// Create the alert dialog
		final AlertDialog dialog = builder.create();
		dialog.setTitle("Download First Grade Math Home \nNew! App with 3 Free Lessons");
		
		// Wire it up
		Button yesButton = (Button) popupView.findViewById(R.id.yes_button);
		// The yes button's listener is given only this activity and the dialog.
		yesButton.setOnClickListener(new FirstGradeDialogCancelListener(this, dialog));
		
		Button noButton = (Button) popupView.findViewById(R.id.no_button);
		// Only the no button's listener is given the chosen type, along with the activity and the
		// dialog.
		noButton.setOnClickListener(new FirstGradeDialogConfirmListener(this, type, dialog));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		scale = DisplayUtil.getDensity(getResources().getDisplayMetrics());

		SoundManager.init(getApplicationContext());
		// Version setup runs before the grid, its adapter and the buttons are created.
		ActivityType.initVersion(getApplicationContext());

		menuGrid = (GridView) findViewById(R.id.gridview);
		menuAdapter = new IconAdapter(this);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(new FirstGradeItemClickListener(this));

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		rewardsButton = (ImageButton) findViewById(R.id.rewards);
		rewardsButton.setOnClickListener(new FirstGradeRewardsListener(this));

		settingsButton = (ImageButton) findViewById(R.id.settings);
		settingsButton.setOnClickListener(new FirstGradeSettingsListener(this));

		soundButton = (ImageButton) findViewById(R.id.sound);
		// The button is found first, because updateSoundButton sets its image from the current
		// instructions setting.
		updateSoundButton();
		soundButton.setOnClickListener(new FirstGradeInstructionsListener(this));

		exitButton = (ImageButton) findViewById(R.id.exit);
		exitButton.setOnClickListener(new FirstGradeFinishListener(this));
		
		reviewButton = (ImageButton) findViewById(R.id.review);
		reviewButton.setOnClickListener(new FirstGradeFirstAppListener(this));
		
		shopButton = (ImageButton) findViewById(R.id.shop);
		shopButton.setOnClickListener(new FirstGradeSecondAppListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the icons each time the menu comes back to the front.
		menuGrid.invalidateViews();
	}
}
