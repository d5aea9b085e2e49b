/*
 * Tests the ordering lesson by dragging its number tiles onto the compare bar's slots, both found
 * through private fields. The checks cover the sounds for wrong and right drops, stored progress,
 * the move to the next problem, help being silenced by leaving, and the exits to the rewards
 * screen or the menu.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;
import android.widget.ViewFlipper;

import com.nortanor.firstgrade.lite.equation.CompareProblems;
import com.nortanor.firstgrade.lite.equation.Equation;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CompareTest extends AppTest {

	static RectF tileOf(View view, int value) throws Exception {
		for (Object tile : (Object[]) get(view, "items")) {
			// A copy of the bounds, so a later move of the tile cannot change the rectangle that
			// drag reads.
			if ((Integer) get(tile, "value") == value) return new RectF((RectF) get(tile, "bounds"));
		}
		throw new AssertionError("no tile " + value);
	}

	/** Drops each tile on the slot its order gives it. */
	static void solve(View view) throws Exception {
		Equation question = (Equation) get(view, "question");
		RectF[] slots = (RectF[]) get(get(view, "compareBar"), "slots");
		for (int slot = 0; slot < 3; slot++) {
			// answers lists tile values in slot order, so slot i takes answers[i].
			drag(view, tileOf(view, question.answers[slot]), slots[slot]);
		}
	}

	@Test
	public void placingTilesInOrderStoresAndMovesOn() throws Exception {
		CompareActivity lesson = openFromMenu(2, CompareActivity.class).get();
		View view = lesson.findViewById(R.id.compareview);
		// A fresh lesson with no stored progress starts at problem 0.
		assertSame(CompareProblems.getProblem(0), get(view, "question"));
		assertTrue(((ViewFlipper) lesson.findViewById(R.id.details)).getInAnimation() != null);
		// 600 ms lets the spoken instruction start.
		idle(600);
		assertTrue(spoke(R.raw.arrangethenumbersfromlowesttohighest));

		// 0, 2, 5 from lowest: 5 on the first slot is wrong.
		RectF[] slots = (RectF[]) get(get(view, "compareBar"), "slots");
		drag(view, tileOf(view, 5), slots[0]);
		// A wrong drop plays erase and no ding, and the tile read from items stays unlocked.
		assertTrue(played(R.raw.erase));
		assertFalse(played(R.raw.ding));
		assertFalse((Boolean) get(((Object[]) get(view, "items"))[2], "locked"));

		solve(view);
		assertTrue(played(R.raw.ding));
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		// Both the position and the completed count become 1 after the first problem.
		assertEquals("1", pref("compare"));
		assertEquals("1", pref("comparecompleted"));
		idle(2000);
		// Two seconds cover the pause before the next problem loads.
		assertSame(CompareProblems.getProblem(1), get(view, "question"));

		// Help then home at once must play nothing and finish the lesson back to the menu.
		pressHelp(lesson, 10);
		assertTrue(spoke(R.raw.arrangethenumbersfromlowesttohighest));
		spoken.clear();
		lesson.findViewById(R.id.helpbutton).performClick();
		lesson.findViewById(R.id.homebutton).performClick();
		idle(10);
		assertTrue(spoken.isEmpty());
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void newStarOpensRewardsAndLastProblemGoesHome() throws Exception {
		dueForStar("compare");
		// setupActivity starts the lesson directly at its stored problem.
		CompareActivity lesson = org.robolectric.Robolectric.setupActivity(CompareActivity.class);
		solve(lesson.findViewById(R.id.compareview));
		idle(2000);
		assertEquals("You earned 1 star!", ShadowToast.getTextOfLatestToast());
		assertTrue(played(R.raw.youregood));
		// The rewards screen is started with the lesson named in its pref extra.
		assertEquals("compare", shadowOf(lesson).getNextStartedActivity().getStringExtra("pref"));

		// Stars already earned: after the last problem the menu opens.
		setPref("compare", "4");
		// Only the position is reset; the completed count stays as the first run left it, so
		// solving stores 5 without a new star.
		lesson = org.robolectric.Robolectric.setupActivity(CompareActivity.class);
		solve(lesson.findViewById(R.id.compareview));
		idle(2000);
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
		assertEquals("5", pref("compare"));
	}

	@Test
	public void leavingBeforeTheStarCheckOpensNoRewards() throws Exception {
		// Same state as the star test, but the lesson is left before its check.
		dueForStar("compare");
		CompareActivity lesson = org.robolectric.Robolectric.setupActivity(CompareActivity.class);
		solve(lesson.findViewById(R.id.compareview));
		leaveBeforeStarCheck(lesson);
	}
}
