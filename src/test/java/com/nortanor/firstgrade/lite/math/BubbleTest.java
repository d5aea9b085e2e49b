/*
 * End-to-end tests of the two bubble lessons, whose render thread draws on LiveSurfaceView.
 * playRound polls the spawner's bubble list from the test thread and taps bubbles at their current
 * positions until the game view turns busy at round end. The tests then check the per-target bits
 * stored for each lesson, sounds, toasts, the next screen and that pausing stops the render
 * thread. The level pickers are checked for their bars, their count and for sending locked levels
 * to the market.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.GridView;

import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.view.StarRating;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Gives the render thread a valid surface and a fresh canvas for each frame.
 */
@Config(shadows = LiveSurfaceView.class)
public class BubbleTest extends AppTest {

	/** Opens a bubble lesson from the menu and taps its free level. */
	<T extends BubbleGameActivity> ActivityController<T> playFreeLevel(int icon,
			Class<? extends android.app.Activity> picker, Class<T> game) {
		android.app.Activity levels = openFromMenu(icon, picker).get();
		((GridView) levels.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// Item 0 is the free level; the picker finishes itself when the game starts.
		assertTrue(levels.isFinishing());
		return follow(levels, game);
	}

	static boolean live(Object bubble) throws Exception {
		// A bubble counts as live while it is neither exploded nor tapped.
		return !(Boolean) get(bubble, "exploded") && !(Boolean) get(bubble, "tapped");
	}

	/** Whether another live bubble also lies under the point, so a tap might take it instead. */
	static boolean covered(Object[] bubbles, Object tapped, float x, float y) throws Exception {
		for (Object other : bubbles) {
			// Hit half-size is width times scale percent halved, plus 2 px: width 100 at scale 50
			// gives 100*50/200+2 = 27.
			float half = (Integer) get(other, "width") * (Float) get(other, "scale") / 200 + 2;
			if (other != tapped && live(other) && Math.abs((Float) get(other, "x") - x) <= half
					&& Math.abs((Float) get(other, "y") - y) <= half) return true;
		}
		return false;
	}

	/** Pops every matching bubble as it rises, and once taps a wrong one, until the round ends. */
	static void playRound(BubbleGameActivity game, int target) throws Exception {
		boolean wrongTapped = false;
		long end = System.currentTimeMillis() + 60000;
		// busy turns true when the round ends; polling is in real time because the render thread
		// moves the bubbles.
		while (!(Boolean) ((java.util.concurrent.atomic.AtomicBoolean) get(game.gameView, "busy")).get()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("round did not end");
			Object spawner = get(game.gameView, "itemSpawner");
			Object[] items;
			try {
				// The render thread changes items while it is copied, so a failed copy is simply
				// retried.
				items = ((List<?>) get(spawner, "items")).toArray();
			} catch (RuntimeException listChangedMeanwhile) {
				continue;
			}
			for (Object item : items) {
				Problem p = (Problem) get(item, "problem");
				float scale = (Float) get(item, "scale");
				float x = (Float) get(item, "x");
				float y = (Float) get(item, "y");
				// Skips bubbles still small (scale below 25), above the top edge, or overlapped by
				// another live one, so a tap reaches the bubble meant.
				if (!live(item) || scale < 25 || y < 0 || covered(items, item, x, y)) continue;
				boolean matches = p.getAnswer() == target;
				// A wrong bubble is tapped at most once, and only while comboCount is above 0.
				if (matches || !wrongTapped && (Integer) get(spawner, "comboCount") > 0) {
					touch(game.renderview, MotionEvent.ACTION_DOWN, x, y);
					touch(game.renderview, MotionEvent.ACTION_UP, x, y);
					// The pause gives the render thread time to handle the tap; break rereads the
					// list before the next tap.
					Thread.sleep(100);
					wrongTapped |= !matches;
					break;
				}
			}
			Thread.sleep(20);
		}
		// Runs what the render thread posted to the main thread at round end, such as the toast.
		idle(0);
	}

	@Test
	public void additionRoundStoresMasteredTargetAndOpensRewards() throws Exception {
		setPref("bubblespeed", "4");
		// Levels 0..3 of the first five targets are mastered; the round must ask for 4.
		setPref("add0", "15");
		ActivityController<AddActivity> controller = playFreeLevel(0, AddLevels.class, AddActivity.class);
		AddActivity game = controller.get();
		assertEquals(0, game.getIntent().getIntExtra("level", -1));
		assertEquals(4, game.selectedIndex);
		idle(2100);
		assertTrue(spoke(R.raw.popthebubblesthatequal));
		assertTrue(spoke(R.raw.four));

		playRound(game, 4);

		assertTrue(played(R.raw.pop));
		// The bit for target 4 is added to the stored mask: 15 | 1 << 4 = 31.
		assertEquals("31", pref("add0"));
		assertTrue(ShadowToast.showedToast("You earned 1 star!"));
		assertTrue(played(R.raw.youregood));
		// The rewards screen learns the lesson from its pref extra.
		assertEquals("add", org.robolectric.Shadows.shadowOf(game).getNextStartedActivity().getStringExtra("pref"));
		controller.pause();
		// Pausing stops the render thread and clears its field.
		assertNull(get(game.renderview, "thread"));
	}

	@Test
	public void subtractionRoundStoresBitAndStartsNextRound() throws Exception {
		setPref("bubblespeed", "4");
		ActivityController<SubActivity> controller = playFreeLevel(1, SubLevels.class, SubActivity.class);
		SubActivity game = controller.get();
		int target = game.selectedIndex;
		// The star rating's maximum equals what countBubbles gives for this target with 4 as its
		// second argument.
		assertEquals(game.countBubbles(target, 4), ((StarRating) get(game.gameView, "scoreLabel")).getMaximum());
		for (Object problem : (List<?>) get(game.gameView, "matchingProblems")) {
			assertEquals(target, ((Problem) problem).getAnswer());
		}

		playRound(game, target);

		// From an empty record only the solved target's bit is set: target 3 stores 8.
		assertEquals(String.valueOf(1 << target), pref("sub0"));
		assertTrue(played(R.raw.pop));
		assertEquals("Next round", ShadowToast.getTextOfLatestToast());
		idle(2000);
		// After the next-round delay a different target is chosen.
		assertTrue(target != game.selectedIndex);

		pressHelp(game, 100);
		assertTrue(spoke(R.raw.popthebubblesthatequal));
		spoken.clear();
		// Help followed at once by back must play nothing, so leaving also cancels the queued
		// instructions.
		game.findViewById(R.id.helpbutton).performClick();
		game.onBackPressed();
		idle(100);
		assertTrue(spoken.isEmpty());
		assertEquals(SubLevels.class.getName(), started(game));
		controller.pause();
		assertNull(get(game.renderview, "thread"));
	}

	@Test
	public void levelPickersOpenFreeLevelOrMarket() throws Exception {
		// 7 sets bits 0, 1 and 2 of level 1's mask.
		setPref("add0", "7");
		ActivityController<AddLevels> add = openFromMenu(0, AddLevels.class);
		GridView levels = add.get().findViewById(R.id.gridview);
		// The lite picker lists 5 levels.
		assertEquals(5, levels.getAdapter().getCount());
		android.graphics.Canvas canvas = new android.graphics.Canvas();
		android.view.View first = levels.getAdapter().getView(0, null, levels);
		first.draw(canvas);
		// Three of level 1's five targets mastered.
		assertEquals(first.getLayoutParams().width * 3 / 5f,
				((org.robolectric.shadows.ShadowLegacyCanvas) shadowOf(canvas)).getLastDrawnRect().right, 0.01f);
		// Locked levels, like the buy button, open the full version's market page.
		levels.performItemClick(null, 2, 0);
		assertEquals(MenuTest.FULL_VERSION, started(add.get()));
		add.get().findViewById(R.id.buybutton).performClick();
		assertEquals(MenuTest.FULL_VERSION, started(add.get()));
		add.get().onBackPressed();
		assertEquals(FirstGradeMathActivity.class.getName(), started(add.get()));

		// The subtraction picker is opened from a fresh menu and checked the same way.
		ActivityController<SubLevels> sub = openFromMenu(1, SubLevels.class);
		levels = sub.get().findViewById(R.id.gridview);
		assertEquals(5, levels.getAdapter().getCount());
		levels.performItemClick(null, 4, 0);
		assertEquals(MenuTest.FULL_VERSION, started(sub.get()));
		sub.get().findViewById(R.id.homebutton).performClick();
		assertEquals(FirstGradeMathActivity.class.getName(), started(sub.get()));
	}
}
