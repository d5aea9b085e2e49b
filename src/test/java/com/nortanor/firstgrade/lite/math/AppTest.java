/*
 * Base for the Robolectric tests. A setup hook records into spoken the address of every clip a
 * media player opens, and helpers start screens the way a user reaches them, follow the intents
 * they start, read private fields by reflection, write preferences, advance the paused main looper
 * and send touch events. Short sounds are checked through the SoundPool shadow held by
 * SoundManager instead. Subclasses chain these steps: seed preferences, launch, act, idle the
 * looper, then assert on toasts, preferences, clips and the next started intent.
 */
package com.nortanor.firstgrade.lite.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;


import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Shared steps for the tests: the app as a user starts it, touches, and what it plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Clip addresses in the order the player opened them; pressHelp and the tests clear it to look
	 * at one stretch.
	 */
	final List<String> spoken = new ArrayList<String>();

	@Before
	public void recordClips() throws Exception {
		// DataSource keeps its address in a private field; reading it gives the android.resource
		// URI that spoke compares against.
		Field address = DataSource.class.getDeclaredField("dataSource");
		address.setAccessible(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				spoken.add((String) address.get(source));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			// Every clip reports a 200 ms duration and no preparation delay, so each one opens and
			// plays.
			return new MediaInfo(200, 0);
		});
		// Clears the pool's history so played sees only sounds from the current test.
		soundPool().clearPlayed();
	}

	/** Starts the menu as Android's launcher does. */
	FirstGradeMathActivity launchMenu() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(FirstGradeMathActivity.class, launcher).setup().get();
	}

	/** Taps a lesson's icon on the menu and goes on to it in the dialog. */
	<T extends Activity> ActivityController<T> openFromMenu(int icon, Class<T> type) {
		FirstGradeMathActivity menu = launchMenu();
		((GridView) menu.findViewById(R.id.gridview)).performItemClick(null, icon, 0);
		// The dialog's no button goes on into the lesson; MenuTest shows yes opening the full
		// version.
		ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
		return follow(menu, type);
	}

	/** Starts the screen that the given activity asked for last. */
	<T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails with both names when nothing or another screen was started.
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
		}
		return Robolectric.buildActivity(type, next).setup();
	}

	/** The intent the activity started last, as a market page's address or a screen's class. */
	static String started(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Market intents carry a data URI, screens a component. getNextStartedActivity takes the
		// intent off the queue, so a second call returns the one after it or null.
		return next == null ? null : next.getData() != null ? next.getData().toString() : next.getComponent().getClassName();
	}

	static Object get(Object owner, String name) throws Exception {
		// Walks up from the runtime class so inherited private fields are found; the class nearest
		// the runtime type wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	void setPref(String key, String value) {
		// commit writes at once, so an activity built right after reads the value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
	}

	/** Stores a lesson's progress one problem short of its first star. */
	void dueForStar(String key) {
		// Writes the same version 3 that MenuTest sees the menu store at launch, beside the
		// lesson's position and its completed count.
		setPref("version", "3");
		setPref(key, "4");
		setPref(key + "completed", "4");
	}

	String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app).getString(key, null);
	}

	static void idle(long millis) {
		// The paused looper runs only tasks due within the advanced time; idle(0) runs what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits for the render thread, running what it hands to the main thread meanwhile. */
	static void waitFor(Condition condition) throws Exception {
		// Ten seconds of wall-clock time, since render threads run in real time while the looper
		// only moves when idled.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				if (condition.holds()) return;
			} catch (ConcurrentModificationException e) {
				// The render thread played a clip while the list of played clips was read.
			}
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(10);
			// Runs tasks the render thread posted, such as toasts, so conditions that depend on
			// them can become true.
			idle(0);
		}
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// The event is recycled after dispatch, so the view must not keep it.
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	/** Drags from the middle of one box to the middle of another, a frame drawn on the way. */
	static void drag(View view, RectF from, RectF to) {
		touch(view, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
		touch(view, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
		// Drawing after the move and before the release lets whatever the view computes while
		// drawing reflect the dragged position when the drop is handled.
		view.draw(new Canvas());
		touch(view, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
	}

	/**
	 * Goes back from a lesson just solved, before its star check runs: the menu opens, and no
	 * star or rewards screen follows.
	 */
	static void leaveBeforeStarCheck(Activity lesson) {
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		// Cleared so the final check sees only toasts shown after leaving.
		ShadowToast.reset();
		lesson.onBackPressed();
		// Two seconds lets any still-queued star check run, so its absence shows up.
		idle(2000);
		assertEquals(FirstGradeMathActivity.class.getName(), started(lesson));
		// The menu was the only screen started; the first call took it off the queue.
		assertNull(started(lesson));
		assertFalse(ShadowToast.showedToast("You earned 1 star!"));
	}

	/** Presses the screen's help button, forgetting what was spoken before, and waits. */
	void pressHelp(Activity lesson, long millis) {
		spoken.clear();
		lesson.findViewById(R.id.helpbutton).performClick();
		idle(millis);
	}

	boolean spoke(int rawId) {
		// Builds the android.resource URI from the package name and raw id, the form recordClips
		// stores.
		return spoken.contains("android.resource://" + app.getPackageName() + "/" + rawId);
	}

	static boolean played(int rawId) throws Exception {
		return soundPool().wasResourcePlayed(rawId);
	}

	private static org.robolectric.shadows.ShadowSoundPool soundPool() throws Exception {
		// init runs before the private soundPool field is read, so the field is set even when no
		// screen has started.
		SoundManager.init(RuntimeEnvironment.getApplication());
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(SoundManager.getInstance()));
	}
}
