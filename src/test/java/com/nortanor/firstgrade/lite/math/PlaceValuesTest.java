/*
 * Drives the place-value lessons under Robolectric by reading view fields by name through get,
 * dragging beads from the digit column onto the abacus, and tapping boxes taken from the view's
 * own RectF bounds. add and tap send touches in view coordinates. tapWindow shifts each point by
 * the view's position in the window and dispatches through the activity, so anything laid over a
 * tile receives the touch first. Tests check toasts, spoken and played clips, the per-lesson
 * progress stored as a string preference, and which activity starts next. solveFirst carries the
 * flow shared by the addition and subtraction lessons.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nortanor.firstgrade.lite.equation.AdditionProblems;
import com.nortanor.firstgrade.lite.equation.ChoiceProblem;
import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.equation.SubtractionProblems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

public class PlaceValuesTest extends AppTest {

	/**
	 * Casts whatever field get returns; a field that is not a RectF fails here with a
	 * ClassCastException.
	 */
	static RectF bounds(Object owner, String name) throws Exception {
		return (RectF) get(owner, name);
	}

	/** Drags beads of one place from the source column onto the board. */
	static void add(View view, int place, int count) throws Exception {
		RectF column = bounds(get(view, "digitColumn"), "bounds");
		// The pickup height depends on the abacus class in use, because the two boards lay out
		// their rows differently.
		boolean hundreds = get(view, "abacus").getClass().getSimpleName().equals("AbacusColumns");
		// AbacusColumns has three rows at 35, 120 and 230 below the column top; any other board
		// has two rows at 55 and 170. A place other than 1 or 10 takes the last row, so place 100
		// on a two-row board lands on the tens row. Example: place 10 on AbacusColumns gives
		// column.top + 120.
		float y = column.top + (hundreds ? (place == 1 ? 35 : place == 10 ? 120 : 230) : (place == 1 ? 55 : 170));
		// A zero-size rect puts the drag start exactly on the column centre at that height.
		RectF from = new RectF(column.centerX(), y, column.centerX(), y);
		// Each drag moves one bead, so count drags place count beads; a count of zero does
		// nothing.
		for (int i = 0; i < count; i++) {
			drag(view, from, bounds(get(view, "abacus"), "bounds"));
		}
	}

	static void tap(View view, RectF box) {
		// Down and up at the same point with no move between them, so the view sees a tap at the
		// box centre.
		touch(view, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
		touch(view, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
	}

	static void tapWindow(Activity activity, View view, RectF box) {
		int[] at = new int[2];
		// at[0] and at[1] receive the view's x and y in the window, which turn view-local bounds
		// into window coordinates.
		view.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + box.centerX(), at[1] + box.centerY(), 0);
			activity.dispatchTouchEvent(event);
			// The event is recycled after dispatch, and the next action obtains a fresh one with
			// its own timestamp.
			event.recycle();
		}
	}

	static String drawn(View view) {
		Canvas canvas = new Canvas();
		// Robolectric's legacy canvas records the draw calls, so the result can be searched for
		// drawn labels and drawable names.
		view.draw(canvas);
		ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) shadowOf(canvas);
		// Only the first drawn text event is appended after the canvas description.
		return shadow.getDescription() + (shadow.getTextHistoryCount() > 0 ? shadow.getDrawnTextEvent(0).text : "");
	}

	@Test
	public void placeValuesBoardMatchesTheNumber() throws Exception {
		// Menu icon 4 opens this lesson on its first number, 116.
		PlaceValuesActivity lesson = openFromMenu(4, PlaceValuesActivity.class).get();
		View view = lesson.findViewById(R.id.placevaluesview);
		assertTrue(drawn(view).contains("Move 1s, 10s and 100s to show 116"));
		idle(600);
		assertTrue(spoke(R.raw.move1s10sand100storepresent));

		add(view, 1, 2);
		assertTrue(played(R.raw.onecheck));
		// Each of the two drags adds one ones bead.
		assertEquals(2, get(get(view, "abacus"), "onesCount"));
		// A bead dragged off the board goes back to the column.
		drag(view, bounds(get(view, "abacus"), "onesBounds"), bounds(get(view, "digitColumn"), "bounds"));
		assertEquals(1, get(get(view, "abacus"), "onesCount"));

		pressHelp(lesson, 2000);
		// With one ones bead on the board, help speaks move, six, ones, naming the full ones digit
		// of 116.
		assertTrue(spoke(R.raw.move) && spoke(R.raw.six) && spoke(R.raw.ones));

		add(view, 100, 1);
		add(view, 10, 1);
		// One bead is already on the board, so adding five more makes 6 ones; with one ten and one
		// hundred, the board shows 116.
		add(view, 1, 5);
		tap(view, bounds(get(view, "doneButton"), "bounds"));
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		// The first correct answer stores the lesson's progress as "1".
		assertEquals("1", pref("hundreds"));
		idle(2000);
		// Two seconds after a correct answer, the board asks for the next number, 106.
		assertTrue(drawn(view).contains("to show 106"));
		lesson.findViewById(R.id.homebutton).performClick();
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
	}

	@Test
	public void wrongTotalEmptiesBoardAndNewStarOpensRewardsRow() throws Exception {
		dueForStar("hundreds");
		View board = Robolectric.setupActivity(PlaceValuesActivity.class).findViewById(R.id.placevaluesview);
		add(board, 1, 1);
		// One ones bead does not match the target, so Done is wrong.
		tap(board, bounds(get(board, "doneButton"), "bounds"));
		assertTrue(played(R.raw.tryagain));
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
		// A wrong total takes every bead off the board and leaves the stored progress at "4".
		assertEquals(0, get(get(board, "abacus"), "onesCount"));
		assertEquals("4", pref("hundreds"));

		PlaceValuesActivity lesson = Robolectric.setupActivity(PlaceValuesActivity.class);
		View view = lesson.findViewById(R.id.placevaluesview);
		// Six tens and one one make 61, which this fresh lesson accepts and which earns the star.
		add(view, 10, 6);
		add(view, 1, 1);
		tap(view, bounds(get(view, "doneButton"), "bounds"));
		idle(2000);
		assertEquals("You earned 1 star!", ShadowToast.getTextOfLatestToast());
		// The rewards screen is started with a "pref" extra that names the lesson's key.
		assertEquals("hundreds", shadowOf(lesson).getNextStartedActivity().getStringExtra("pref"));
	}

	@Test
	public void leavingBeforeTheStarCheckOpensNoRewards() throws Exception {
		for (String key : new String[] { "hundreds", "placevalueadd", "placevaluesub" }) {
			// All three keys are primed so that a star check reached in any of the three lessons
			// would count.
			dueForStar(key);
		}
		PlaceValuesActivity plain = Robolectric.setupActivity(PlaceValuesActivity.class);
		View board = plain.findViewById(R.id.placevaluesview);
		add(board, 10, 6);
		add(board, 1, 1);
		tap(board, bounds(get(board, "doneButton"), "bounds"));
		leaveBeforeStarCheck(plain);
		for (BaseScreenActivity lesson : new BaseScreenActivity[] { Robolectric.setupActivity(PlaceValueAddActivity.class),
				Robolectric.setupActivity(PlaceValueSubActivity.class) }) {
			View view = lesson.findViewById(R.id.placevaluesview);
			int answer = ((Problem) get(view, "equation")).getAnswer();
			// The answer is split into tens and ones beads, for example 17 as 1 ten and 7 ones,
			// before its tile is tapped.
			add(view, 10, answer / 10);
			add(view, 1, answer % 10);
			tap(view, tile(view, answer));
			leaveBeforeStarCheck(lesson);
		}
	}

	static RectF tile(View view, int value) throws Exception {
		for (Object slot : (Object[]) get(view, "slots")) {
			// The first slot whose value matches wins; if none match, an AssertionError names the
			// missing value.
			if ((Integer) get(slot, "value") == value) return bounds(slot, "bounds");
		}
		throw new AssertionError("no tile " + value);
	}

	/**
	 * Opens an equation lesson from the menu on its first problem; on the board built for it, taps
	 * a wrong tile, then the right one, and sees the next problem.
	 */
	BaseScreenActivity solveFirst(int icon, Class<? extends BaseScreenActivity> type, String sign,
			int instruction, ChoiceProblem problem, ChoiceProblem next, String key) throws Exception {
		BaseScreenActivity lesson = openFromMenu(icon, type).get();
		View view = lesson.findViewById(R.id.placevaluesview);
		// The lesson's sign drawable must appear in the drawn board, for example "drawable/plus".
		assertTrue(drawn(view).contains("drawable/" + sign));
		idle(600);
		assertTrue(spoke(instruction));
		pressHelp(lesson, 4000);

		// Each tile is tapped as a finger does, through the window, so a button over one fails.
		int answer = problem.getAnswer();
		// Every wrong choice is tapped first, while the board is still empty; the toasts are reset
		// each time so showedToast sees only that tap.
		for (int choice : problem.choices) {
			if (choice == answer) continue;
			ShadowToast.reset();
			tapWindow(lesson, view, tile(view, choice));
			assertTrue(ShadowToast.showedToast("Try again"));
		}
		assertTrue(played(R.raw.tryagain));
		// Besides "Try again", the wrong taps also show the message that the grids must total the
		// answer.
		assertTrue(ShadowToast.showedToast("Place value grids total must match answer"));
		add(view, 10, answer / 10);
		add(view, 1, answer % 10);
		// The board now holds the answer in tens and ones, so tapping the right tile is accepted.
		tapWindow(lesson, view, tile(view, answer));
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		assertEquals("1", pref(key));
		idle(2000);
		// Two seconds later the view holds a problem equal to the lesson's next one.
		assertEquals(next, get(view, "equation"));
		return lesson;
	}

	@Test
	public void placeValueAdditionTakesBoardAndTile() throws Exception {
		// Menu icon 6 opens the addition lesson, whose progress is stored under "placevalueadd".
		solveFirst(6, PlaceValueAddActivity.class, "plus", R.raw.move1sand10stoshowthesumof,
				AdditionProblems.getAdditionProblem(0), AdditionProblems.getAdditionProblem(1), "placevalueadd");
		// 5 + 12 on an empty board: add the ones, 5 + 2.
		assertTrue(spoke(R.raw.addtheones) && spoke(R.raw.five) && spoke(R.raw.two));
	}

	@Test
	public void placeValueSubtractionTakesBoardAndTile() throws Exception {
		// Menu icon 7 opens the subtraction lesson, whose progress is stored under
		// "placevaluesub"; Back then returns to the menu.
		BaseScreenActivity lesson = solveFirst(7, PlaceValueSubActivity.class, "minus",
				R.raw.move1sand10stoshowthedifferenceof, SubtractionProblems.getSubtractionProblem(0),
				SubtractionProblems.getSubtractionProblem(1), "placevaluesub");
		assertTrue(spoke(R.raw.subtracttheones) && spoke(R.raw.seven) && spoke(R.raw.five));
		lesson.onBackPressed();
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
	}
}
