/*
 * Drives the fraction lesson, whose render thread draws on LiveSurfaceView, by touching the pieces
 * ring, the belly and the fraction pad at rectangles read from private fields. The render thread
 * handles touches on its own schedule, so each step waits with waitFor until the piece count or
 * the stored preference changes. The tests cover the right answer, too few and too many pieces, a
 * surface lost for a moment, the spoken help, and the star and leave-early paths.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.equation.FractionProblems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Gives the render thread a valid surface and recording canvases.
 */
@Config(shadows = LiveSurfaceView.class)
public class FractionTest extends AppTest {

	static int pieces(FractionActivity lesson) throws Exception {
		// The ring's dot count is the number of pieces still to feed.
		return (Integer) get(get(lesson.fractionScreen, "answerPanel"), "dotCount");
	}

	/** Drags one piece from the ring onto the monkey's belly. */
	static void feed(FractionActivity lesson) throws Exception {
		int before = pieces(lesson);
		RectF ring = (RectF) get(get(lesson.fractionScreen, "answerPanel"), "bounds");
		// The belly bounds are unwrapped from an AtomicReference.
		RectF belly = (RectF) ((AtomicReference<?>) get(get(lesson.fractionScreen, "bellyPlate"), "bounds")).get();
		touch(lesson.renderView, MotionEvent.ACTION_DOWN, ring.centerX(), ring.centerY());
		touch(lesson.renderView, MotionEvent.ACTION_MOVE, belly.centerX(), belly.centerY());
		touch(lesson.renderView, MotionEvent.ACTION_UP, belly.centerX(), belly.centerY());
		// A drop counts once the ring shows one dot fewer; waiting keeps two feeds from
		// overlapping.
		waitFor(() -> pieces(lesson) == before - 1);
	}

	static void done(FractionActivity lesson) throws Exception {
		RectF button = (RectF) get(get(lesson.fractionScreen, "fractionPad"), "bounds");
		touch(lesson.renderView, MotionEvent.ACTION_DOWN, button.centerX(), button.centerY());
		touch(lesson.renderView, MotionEvent.ACTION_UP, button.centerX(), button.centerY());
	}

	@Test
	public void feedingTheFractionStoresAndShowsNext() throws Exception {
		ActivityController<FractionActivity> controller = openFromMenu(5, FractionActivity.class);
		FractionActivity lesson = controller.get();
		// Waits for a frame with drawn text, a sign the lesson is rendering its problem.
		waitFor(() -> LiveSurfaceView.lastFrame != null && ((ShadowLegacyCanvas) shadowOf(LiveSurfaceView.lastFrame))
				.getTextHistoryCount() > 0);
		// A surface gone for a moment skips frames; drawing goes on once it is back.
		LiveSurfaceView.lost = true;
		Thread.sleep(100);
		LiveSurfaceView.lost = false;
		// Cleared after the surface returns, so the wait sees a frame drawn after recovery.
		LiveSurfaceView.lastFrame = null;
		waitFor(() -> LiveSurfaceView.lastFrame != null);
		// Four seconds let the whole spoken instruction play.
		idle(4000);
		assertTrue(spoke(R.raw.feedthemonkey) && spoke(R.raw.thirds) && spoke(R.raw.ofthepie));

		// 2/3 of 3 pieces: feed two, one is left.
		assertEquals(3, pieces(lesson));
		feed(lesson);
		assertTrue(played(R.raw.crunch));
		pressHelp(lesson, 3000);
		assertTrue(spoke(R.raw.feedthemonkey) && spoke(R.raw.equalpieces));
		feed(lesson);
		pressHelp(lesson, 3000);
		// Once all pieces are fed, help names the number to press.
		assertTrue(spoke(R.raw.pressthenumber) && spoke(R.raw.two) && spoke(R.raw.thirds));

		done(lesson);
		// The render thread stores the answer, hence the wait.
		waitFor(() -> "1".equals(pref("fraction")));
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		idle(2000);
		assertEquals(FractionProblems.getFraction(1), get(lesson.fractionScreen, "fraction"));
		// The next problem's ring starts with 4 pieces.
		assertEquals(4, pieces(lesson));

		lesson.findViewById(R.id.homebutton).performClick();
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
		controller.pause();
		assertNull(get(lesson.renderView, "thread"));
	}

	@Test
	public void wrongFeedingIsToldApartAndNewStarOpensRewards() throws Exception {
		dueForStar("fraction");
		// 1/2 of 4 pieces: two must be fed.
		ActivityController<FractionActivity> first = Robolectric.buildActivity(FractionActivity.class).setup();
		// Pressing done with nothing fed plays hungry.
		done(first.get());
		waitFor(() -> played(R.raw.hungry));
		// Each activity is paused, stopping its render thread, before the next one is built.
		first.pause();

		ActivityController<FractionActivity> second = Robolectric.buildActivity(FractionActivity.class).setup();
		for (int i = 0; i < 4; i++) feed(second.get());
		done(second.get());
		waitFor(() -> played(R.raw.toofull));
		// Feeding all 4 plays toofull, and the ring is back to 4 pieces.
		assertEquals(4, pieces(second.get()));
		second.pause();

		ActivityController<FractionActivity> third = Robolectric.buildActivity(FractionActivity.class).setup();
		feed(third.get());
		feed(third.get());
		done(third.get());
		// Exactly two pieces is right: position 5 is stored, then after 2 s the star toast and
		// rewards screen follow.
		waitFor(() -> "5".equals(pref("fraction")));
		idle(2000);
		assertEquals("You earned 1 star!", ShadowToast.getTextOfLatestToast());
		assertEquals("fraction", shadowOf(third.get()).getNextStartedActivity().getStringExtra("pref"));
		third.pause();

		// The same stored state again, this time to leave before the star check.
		dueForStar("fraction");
		ActivityController<FractionActivity> fourth = Robolectric.buildActivity(FractionActivity.class).setup();
		feed(fourth.get());
		feed(fourth.get());
		done(fourth.get());
		waitFor(() -> "5".equals(pref("fraction")));
		leaveBeforeStarCheck(fourth.get());
		fourth.pause();
	}
}
