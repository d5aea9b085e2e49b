/*
 * Checks the rule classes apart from any view. It covers clamping of stored progress and star
 * counting in ActivityType, level bitmasks, spelling numbers as clips, choosing hints, answer
 * checks, skip-count slots and TouchQueue event reuse. Preferences go in as strings through
 * setPref and are read back through pref.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.equation.AdditionProblems;
import com.nortanor.firstgrade.lite.equation.AudioPrompt;
import com.nortanor.firstgrade.lite.equation.ChoiceProblem;
import com.nortanor.firstgrade.lite.equation.Equation;
import com.nortanor.firstgrade.lite.equation.Fraction;
import com.nortanor.firstgrade.lite.equation.Operation;
import com.nortanor.firstgrade.lite.equation.PlaceValueProblems;
import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.equation.SkipCountQuestion;
import com.nortanor.firstgrade.lite.settings.ActivityType;
import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.multithread.TouchEvent;
import com.nortanor.multithread.TouchQueue;
import com.nortanor.util.Playable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RulesTest extends AppTest {

	static int[] clips(Playable[] prompts) {
		int[] ids = new int[prompts.length];
		// Keeps the prompt order, so a clip sequence can be compared whole with assertArrayEquals.
		for (int i = 0; i < ids.length; i++) ids[i] = prompts[i].getResourceId();
		return ids;
	}

	@Test
	public void storedProgressIsClampedAndEarnsStars() {
		// Stored progress is clamped to 0..5: "7" reads as 5, "-3" as 0, and a value that does not
		// parse as 0. Only the clamped 5 unlocks the lesson.
		setPref("compare", "7");
		assertEquals(5, ActivityType.compare.getProgress(app));
		assertTrue(ActivityType.compare.isUnlocked(app));
		setPref("compare", "-3");
		assertEquals(0, ActivityType.compare.getProgress(app));
		setPref("compare", "x");
		assertEquals(0, ActivityType.compare.getProgress(app));
		assertFalse(ActivityType.compare.isUnlocked(app));
		assertFalse(ActivityType.add.isUnlocked(app));

		// From a completed count of 4, one recordCompletion gives the first star and sets progress
		// to "1"; after a second one the completed count reads 5.
		setPref("comparecompleted", "4");
		assertEquals(0, ActivityType.compare.getStars(app));
		ActivityType.compare.recordCompletion(app);
		assertEquals(1, ActivityType.compare.getStars(app));
		assertEquals("1", pref("compare"));
		ActivityType.compare.recordCompletion(app);
		assertEquals(5, ActivityType.compare.getCompletedCount(app));
	}

	@Test
	public void levelBitsCountMasteredTargets() {
		// setLevelBit sets bits 0 and 3, which getUnlockedLevels returns as [0, 3] and countBits
		// as 2, still with no star.
		ActivityType.add.setLevelBit(0, app, 0);
		ActivityType.add.setLevelBit(3, app, 0);
		assertEquals(Arrays.asList(0, 3), ActivityType.add.getUnlockedLevels(app, 0));
		assertEquals(2, ActivityType.add.countBits(app, 0));
		assertEquals(0, ActivityType.add.getStars(app));
		// 31 sets five bits, 11111 in binary, which is enough for one star; "sub0" behaves the
		// same for subtraction.
		setPref("add0", "31");
		assertEquals(1, ActivityType.add.getStars(app));
		setPref("sub0", "31");
		assertEquals(1, ActivityType.sub.getStars(app));
	}

	@Test
	public void numbersAreSpokenByPlace() {
		List<AudioPrompt> sounds = new ArrayList<AudioPrompt>();
		// 347 is spoken as three hundred, forty, seven. 315 uses the single fifteen clip. 300
		// speaks only three hundred and 40 only forty, with no clip for a zero place.
		NumberResources.addNumberSounds(347, sounds);
		NumberResources.addNumberSounds(315, sounds);
		NumberResources.addNumberSounds(300, sounds);
		NumberResources.addNumberSounds(40, sounds);
		assertArrayEquals(new int[] { R.raw.threehundred, R.raw.forty, R.raw.seven, R.raw.threehundred,
				R.raw.fifteen, R.raw.threehundred, R.raw.forty }, clips(sounds.toArray(new Playable[0])));
	}

	@Test
	public void hintsNameTheLowestWrongPlace() {
		// 5 + 12 = 17 with the ones right: add the tens, 0 + 10.
		assertArrayEquals(new int[] { R.raw.addthetens, R.raw.zero, R.raw.plus, R.raw.ten },
				clips(AdditionProblems.getAdditionHint(0, 7, 0, 0)));
		// With the tens also placed, every place matches, so the hint points to reading the grids.
		assertArrayEquals(new int[] { R.raw.readtheplacevaluegridstofindtheanswer },
				clips(AdditionProblems.getAdditionHint(0, 7, 10, 0)));
		// 116 with ones and tens right: move 1 hundreds; all right: press the number.
		assertArrayEquals(new int[] { R.raw.move, R.raw.one, R.raw.hundreds },
				clips(PlaceValueProblems.getPlaceValueHint(0, 6, 10, 0)));
		// With ones, tens and hundreds all matching 116, the first clip asks the child to press
		// the number.
		assertEquals(R.raw.pressthenumber, PlaceValueProblems.getPlaceValueHint(0, 6, 10, 100)[0].getResourceId());
	}

	@Test
	public void answersAreCheckedByTheirRules() {
		Fraction half = new Fraction(1, 2, 4);
		// matchesRatio(2, 1, 2) holds for this fraction but matchesRatio(2, 2, 2) does not; part 3
		// is below it and part 0 is above it.
		assertTrue(half.matchesRatio(2, 1, 2));
		assertFalse(half.matchesRatio(2, 2, 2));
		assertTrue(half.isBelowPart(3) && !half.isAbovePart(3));
		assertTrue(half.isAbovePart(0));

		// For a greater-than equation, answers holds 15, 10, 3 in that order.
		assertArrayEquals(new int[] { 15, 10, 3 }, new Equation(3, 15, 10, Operation.gt).answers);
		assertTrue(new Equation(3, 15, 10, Operation.lt).checkAnswer(1, 10));
		// The constructor must throw a RuntimeException with this message. The AssertionError is
		// an Error, so it escapes the catch and fails the test if nothing is thrown.
		try {
			new ChoiceProblem(2, 3, Operation.add, new int[] { 1, 5, 6 });
			throw new AssertionError("a wrong choice equal to the answer was taken");
		} catch (RuntimeException expected) {
			assertEquals("Equation Invalid:2 - 3", expected.getMessage());
		}
		// Every generated subtraction problem here has answer 2, while none of the reversed
		// addition problems matches 2.
		for (Object p : Problem.generateProblems(2, 5, 6, Operation.sub)) {
			assertEquals(2, ((Problem) p).getAnswer());
		}
		for (Object p : Problem.generateProblemsReversed(2, 5, 6, Operation.add)) {
			assertFalse(((Problem) p).matches(2));
		}
	}

	@Test
	public void skipCountHidesOnlyTheMissingSlots() {
		// Counting from 30 by 2, the first four values show and the two hidden slots read -1.
		SkipCountQuestion question = new SkipCountQuestion(30, 2, 4, 5);
		assertArrayEquals(new int[] { 30, 32, 34, 36, -1, -1 }, question.values());
		List<Integer> choices = new ArrayList<Integer>();
		for (int c : question.choices) choices.add(c);
		// The hidden values 38 and 40 are among the choices, and all 8 choices are distinct.
		assertTrue(choices.contains(38) && choices.contains(40));
		assertEquals(8, choices.stream().distinct().count());
	}

	@Test
	public void touchQueueHandsEachTouchOnOnce() {
		TouchQueue queue = new TouchQueue();
		// The x of 10.7 appears as 10 in the event's text, and action 0 is ACTION_DOWN.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10.7f, 20f, 0);
		queue.onTouch(null, down);
		List<?> first = new ArrayList<Object>(queue.drain());
		assertEquals(1, first.size());
		assertEquals("touch down, 0,10,20", first.get(0).toString());
		// A drained event is not handed out again by the next drain.
		assertTrue(queue.drain().isEmpty());
		queue.onTouch(null, down);
		// The recycled event is handed out again.
		assertTrue(first.get(0) == queue.drain().get(0));
		assertEquals(0, ((TouchEvent) first.get(0)).action);
	}
}
