/*
 * Tests the launcher menu and the screens reached straight from it: the lesson grid with its icons
 * and progress bars, the dialog that leads to a lesson or the full version, the instructions
 * toggle, settings opened on a second tap, the rewards list, and the review, shop and exit
 * buttons. Each test seeds preferences before launching, since the menu and its screens read them
 * when built, and checks the intents they start through AppTest.started.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortanor.firstgrade.lite.settings.ActivityType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {
	/**
	 * The address Navigator.secondAppIntent builds, compared as text.
	 */
	static final String FULL_VERSION = "market://details?id=com.nortanor.firstgrade.math";

	static int iconOf(View view) {
		// Reads the resource id the drawable was created from.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherOpensMenuWithEightLessons() {
		setPref("compare", "3");
		FirstGradeMathActivity menu = launchMenu();
		GridView grid = menu.findViewById(R.id.gridview);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			shown.append(i == 0 ? "" : ", ").append(ActivityType.fromIndex(i).getName());
		}
		// Prints the lesson names for the test log, using ActivityType.fromIndex on each grid
		// position.
		System.out.println("Menu shows " + grid.getAdapter().getCount() + " lessons: " + shown);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(R.drawable.addbubbleicon, iconOf(grid.getAdapter().getView(0, null, grid)));
		View compare = grid.getAdapter().getView(2, null, grid);
		assertEquals(R.drawable.compareicon, iconOf(compare));
		assertEquals(R.drawable.placevaluesub, iconOf(grid.getAdapter().getView(7, null, grid)));
		// The compare icon's bar shows 3 of its 50 problems done.
		Canvas canvas = new Canvas();
		compare.draw(canvas);
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
		// Bar width is 3/50 of the icon width, 50 being the bar's max.
		assertEquals(compare.getLayoutParams().width * 3 / 50f, drawn.getLastDrawnRect().right, 0.01f);
		// Launching also writes version 3, copies compare into comparecompleted and stores
		// bubblespeed 1.
		assertEquals("3", pref("version"));
		assertEquals("3", pref("comparecompleted"));
		assertEquals("1", pref("bubblespeed"));
	}

	AlertDialog tapIcon(FirstGradeMathActivity menu, int icon) {
		GridView grid = menu.findViewById(R.id.gridview);
		grid.performItemClick(null, icon, 0);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void dialogOpensLessonOrFullVersion() {
		setPref("seq", "2");
		setPref("hundreds", "5");
		FirstGradeMathActivity menu = launchMenu();
		AlertDialog dialog = tapIcon(menu, 0);
		assertTrue(dialog.isShowing());
		// yes opens the full version's page and closes the dialog, leaving the menu open.
		dialog.findViewById(R.id.yes_button).performClick();
		assertEquals(FULL_VERSION, started(menu));
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		tapIcon(menu, 3).findViewById(R.id.no_button).performClick();
		// no starts the lesson with its stored position 2 kept, and finishes the menu.
		assertEquals(SequenceActivity.class.getName(), started(menu));
		assertEquals("2", pref("seq"));
		assertTrue(menu.isFinishing());

		// A lesson done up to its free count starts again at 0.
		tapIcon(launchMenu(), 4).findViewById(R.id.no_button).performClick();
		// The stored 5 was reset to 0.
		assertEquals("0", pref("hundreds"));
		String[] screens = { AddLevels.class.getName(), SubLevels.class.getName(),
				CompareActivity.class.getName(), FractionActivity.class.getName(),
				PlaceValueAddActivity.class.getName(), PlaceValueSubActivity.class.getName() };
		// Grid positions paired with the screens they open; positions 3 and 4 were checked above.
		int[] icons = { 0, 1, 2, 5, 6, 7 };
		for (int i = 0; i < icons.length; i++) {
			FirstGradeMathActivity next = launchMenu();
			tapIcon(next, icons[i]).findViewById(R.id.no_button).performClick();
			assertEquals(screens[i], started(next));
		}
	}

	@Test
	public void soundButtonTogglesInstructions() {
		FirstGradeMathActivity menu = launchMenu();
		ImageButton sound = menu.findViewById(R.id.sound);
		// soundoff shows while instructions are on, and each tap flips both the setting and the
		// icon.
		assertEquals(R.drawable.soundoff, iconOf(sound));
		sound.performClick();
		assertFalse(ActivityType.showInstructions(app));
		assertEquals(R.drawable.soundon, iconOf(sound));
		assertEquals("Instructions are turned off", ShadowToast.getTextOfLatestToast());
		sound.performClick();
		assertTrue(ActivityType.showInstructions(app));
		assertEquals(R.drawable.soundoff, iconOf(sound));
		assertEquals("Instructions are turned on", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsOpenOnDoubleTapAndStoreLevels() {
		FirstGradeMathActivity menu = launchMenu();
		menu.findViewById(R.id.settings).performClick();
		// The first tap only shows a hint and starts nothing; the second opens settings.
		assertEquals("Double-tap to launch Settings", ShadowToast.getTextOfLatestToast());
		assertEquals(null, started(menu));
		menu.findViewById(R.id.settings).performClick();
		SettingsActivity settings = follow(menu, SettingsActivity.class).get();

		ListView list = settings.findViewById(R.id.settingslist);
		assertEquals(7, list.getAdapter().getCount());
		View speedRow = list.getChildAt(0);
		assertEquals("Bubble Speed", ((TextView) speedRow.findViewById(R.id.name)).getText());
		// Values show one above the stored level: the stored bubble speed 1 reads "2 of 5",
		// compare 3 reads "4 of 50".
		assertEquals("2 of 5", ((TextView) speedRow.findViewById(R.id.value)).getText().toString());
		View compareRow = list.getChildAt(1);
		SeekBar seek = compareRow.findViewById(R.id.seekbar);
		// Drag the compare bar to level 3 of 50, then past its free 5, where it stops.
		float step = (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 50f;
		float left = seek.getPaddingLeft();
		drag(seek, left, 5, left + 3 * step, 5);
		assertEquals("3", pref("compare"));
		assertEquals("4 of 50", ((TextView) compareRow.findViewById(R.id.value)).getText().toString());
		// Dragging toward level 30 stops at 5, the free limit; stored 5 reads "6 of 50".
		drag(seek, left + 3 * step, 5, left + 30 * step, 5);
		assertEquals(5, seek.getProgress());
		assertEquals("5", pref("compare"));
		assertEquals("6 of 50", ((TextView) compareRow.findViewById(R.id.value)).getText().toString());

		settings.findViewById(R.id.buybutton).performClick();
		assertEquals(FULL_VERSION, started(settings));
		settings.findViewById(R.id.homebutton).performClick();
		assertEquals(FirstGradeMathActivity.class.getName(), started(settings));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void rewardsShowBadgesAndOpenLessons() {
		setPref("version", "3");
		// A completed count of 5 is what earns compare its first badge below.
		setPref("comparecompleted", "5");
		FirstGradeMathActivity menu = launchMenu();
		menu.findViewById(R.id.rewards).performClick();
		// Rewards finishes the menu, unlike review and shop.
		assertTrue(menu.isFinishing());
		RewardsActivity rewards = follow(menu, RewardsActivity.class).get();
		ListView list = rewards.findViewById(R.id.rewardslist);
		assertEquals(8, list.getAdapter().getCount());
		View compareRow = list.getAdapter().getView(2, null, list);
		assertEquals("Compare", ((TextView) compareRow.findViewById(R.id.name)).getText());
		Canvas canvas = new Canvas();
		compareRow.findViewById(R.id.rewards).draw(canvas);
		String badges = ((ShadowLegacyCanvas) shadowOf(canvas)).getDescription();
		// All five free problems done earn the first badge; the rest show as shadows and the lock.
		assertTrue(badges, badges.contains("badge1 ") && badges.contains("badge2shadow")
				&& !badges.contains("badge1shadow") && badges.contains("lock"));

		// The compare row opens the full version's page, while the sequence row starts its lesson.
		list.performItemClick(null, 2, 0);
		assertEquals(FULL_VERSION, started(rewards));
		list.performItemClick(null, 3, 0);
		assertEquals(SequenceActivity.class.getName(), started(rewards));
		rewards.findViewById(R.id.buybutton).performClick();
		assertEquals(FULL_VERSION, started(rewards));
		rewards.onBackPressed();
		assertEquals(FirstGradeMathActivity.class.getName(), started(rewards));
	}

	@Test
	public void reviewShopAndExit() {
		FirstGradeMathActivity menu = launchMenu();
		menu.findViewById(R.id.review).performClick();
		// Review opens this app's own page, the lite package.
		assertEquals("market://details?id=com.nortanor.firstgrade.lite.math", started(menu));
		menu.findViewById(R.id.shop).performClick();
		assertEquals(FULL_VERSION, started(menu));
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.exit).performClick();
		// Exit finishes the menu.
		assertTrue(menu.isFinishing());
	}
}
