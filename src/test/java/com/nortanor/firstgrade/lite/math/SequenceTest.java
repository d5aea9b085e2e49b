/*
 * Drives the skip-count sequence lesson by dragging free tiles into the hidden slots of the
 * sequence bar, reading the view's items, sequenceBar and sequence fields by name. grip finds a
 * point inside one tile that no other free tile covers, so a drag picks up that tile alone. solve
 * fills each hidden slot of the six with the free tile holding that slot's value. Tests check
 * sounds, toasts, the stored "seq" progress, the next level and the rewards start.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;

import com.nortanor.firstgrade.lite.equation.SequenceLevels;
import com.nortanor.firstgrade.lite.equation.SkipCountQuestion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SequenceTest extends AppTest {

	/** The tiles still free, as the view holds them; placed ones are null. */
	static Object[] tiles(View view) throws Exception {
		return (Object[]) get(view, "items");
	}

	static RectF slot(View view, int index) throws Exception {
		// The bar's tiles array is indexed by position in the sequence, so index i is the i-th
		// slot of the six.
		Object[] slots = (Object[]) get(get(view, "sequenceBar"), "tiles");
		return (RectF) get(slots[index], "bounds");
	}

	/** A box of a tile's own that no other free tile covers, to press it alone. */
	static RectF grip(View view, int index) throws Exception {
		RectF bounds = (RectF) get(tiles(view)[index], "bounds");
		// Scans a grid with a 4-pixel step, starting 2 in from the corner, and returns the first
		// point no other tile contains; if every point is covered, it throws.
		for (float y = bounds.top + 2; y < bounds.bottom; y += 4) {
			for (float x = bounds.left + 2; x < bounds.right; x += 4) {
				boolean alone = true;
				for (Object other : tiles(view)) {
					// Placed tiles are null and the tile itself is matched by identity, so neither
					// counts as covering.
					alone &= other == tiles(view)[index] || other == null || !((RectF) get(other, "bounds")).contains(x, y);
				}
				if (alone) return new RectF(x, y, x, y);
			}
		}
		throw new AssertionError("tile covered");
	}

	static int tileWith(View view, int value) throws Exception {
		// Only the first 8 tiles are searched, the number the lesson lays out; -1 means no free
		// tile has that value, and passing it to grip then fails.
		for (int i = 0; i < 8; i++) {
			if (tiles(view)[i] != null && (Integer) get(tiles(view)[i], "value") == value) return i;
		}
		return -1;
	}

	static void solve(View view) throws Exception {
		SkipCountQuestion question = (SkipCountQuestion) get(view, "sequence");
		for (int i = 0; i < 6; i++) {
			// Only hidden slots take a tile; the shown values are left alone.
			if (question.hidden[i]) drag(view, grip(view, tileWith(view, question.valueAt(i))), slot(view, i));
		}
	}

	@Test
	public void fillingTheRowStoresAndShowsNextLevel() throws Exception {
		SequenceActivity lesson = openFromMenu(3, SequenceActivity.class).get();
		View view = lesson.findViewById(R.id.sequenceview);
		assertSame(SequenceLevels.getLevel(0), get(view, "sequence"));
		assertEquals(8, tiles(view).length);
		// 2, 4, 6, 8, _, 12
		assertEquals(-1, ((int[]) get(get(view, "sequenceBar"), "tileValues"))[4]);
		idle(600);
		assertTrue(spoke(R.raw.movethemissingnumberstocompletethesequence));

		// Takes the first tile whose value is not 10, the missing number of slot 4, so the drop is
		// wrong: erase plays and no ding.
		int wrong = 0;
		while ((Integer) get(tiles(view)[wrong], "value") == 10) wrong++;
		drag(view, grip(view, wrong), slot(view, 4));
		assertTrue(played(R.raw.erase));
		assertFalse(played(R.raw.ding));

		int right = tileWith(view, 10);
		solve(view);
		assertTrue(played(R.raw.ding));
		// The right tile's index is found before solve, and the placed tile is nulled out of the
		// free tiles.
		assertNull(tiles(view)[right]);
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		assertEquals("1", pref("seq"));
		// Clearing the spoken clips first shows that moving to level 1 speaks nothing by itself.
		spoken.clear();
		idle(2000);
		assertSame(SequenceLevels.getLevel(1), get(view, "sequence"));
		assertTrue(spoken.isEmpty());

		// After 1400 ms, help for level 1 speaks skip count by ten.
		pressHelp(lesson, 1400);
		assertTrue(spoke(R.raw.skipcountby));
		assertTrue(spoke(R.raw.ten));
		lesson.onBackPressed();
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
	}

	@Test
	public void newStarOpensRewards() throws Exception {
		dueForStar("seq");
		// The preference has been primed with dueForStar, so solving this first level earns a star
		// and starts the rewards screen with the "seq" key.
		SequenceActivity lesson = Robolectric.setupActivity(SequenceActivity.class);
		solve(lesson.findViewById(R.id.sequenceview));
		idle(2000);
		assertEquals("You earned 1 star!", ShadowToast.getTextOfLatestToast());
		assertEquals("seq", shadowOf(lesson).getNextStartedActivity().getStringExtra("pref"));
	}

	@Test
	public void leavingBeforeTheStarCheckOpensNoRewards() throws Exception {
		dueForStar("seq");
		SequenceActivity lesson = Robolectric.setupActivity(SequenceActivity.class);
		solve(lesson.findViewById(R.id.sequenceview));
		leaveBeforeStarCheck(lesson);
	}
}
