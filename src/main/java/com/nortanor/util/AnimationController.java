/*
 * Schedules raw-resource clips on the main looper at start times computed up front, using this
 * controller as the token of every posted runnable so one call can cancel them all. animate sums
 * the clips' declared durations, not their real playback, to place each start. Each ClipStart,
 * when it runs, creates and starts a player and keeps it in the shared playing list until
 * completion releases it. Calling animate again first calls stop, so sequences never overlap.
 */
package com.nortanor.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a sequence of raw clips one after another on the main thread. Each clip is given its
 * getDuration before the next one starts.
 */
public class AnimationController {
	private final Context context;
	/**
	 * Runnables posted here run on the main thread, so run and the player list it updates stay on
	 * that thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Players started and not yet finished; stop releases what is left here.
	 */
	private final List<MediaPlayer> playing = new ArrayList<MediaPlayer>();

	public AnimationController(Context context) {
		this.context = context;
	}

	public void animate(Playable[] prompts, int delay) {
		animate(prompts, delay, 0);
	}

	/**
	 * The first clip starts after delay ms and each later one gap ms after the one before it
	 * ends. A new sequence replaces whatever was queued or playing.
	 */
	public void animate(Playable[] prompts, int delay, int gap) {
		stop();
		long start = delay;
		for (Playable prompt : prompts) {
			// Times are absolute uptime; with delay 100, gap 50 and durations 300 and 200, three
			// clips start at +100, +450 and +700 ms.
			handler.postAtTime(new ClipStart(prompt.getResourceId()), this, SystemClock.uptimeMillis() + start);
			start += prompt.getDuration() + gap;
		}
	}

	/**
	 * Cancels the clips still queued and stops the ones playing.
	 */
	public void stop() {
		// Removing by token drops only this controller's callbacks from the shared main looper,
		// not other posts.
		handler.removeCallbacksAndMessages(this);
		for (MediaPlayer player : playing) {
			player.stop();
			player.release();
		}
		playing.clear();
	}

	private class ClipStart implements Runnable, MediaPlayer.OnCompletionListener {
		final int resourceId;

		ClipStart(int resourceId) {
			this.resourceId = resourceId;
		}

		@Override
		public void run() {
			MediaPlayer player = MediaPlayer.create(context, resourceId);
			// A clip the device cannot open is skipped, and the rest keep their times.
			if (player != null) {
				playing.add(player);
				player.setOnCompletionListener(this);
				player.start();
			}
		}

		@Override
		public void onCompletion(MediaPlayer player) {
			// A finished player leaves the list before it is released, so stop never touches it
			// again.
			playing.remove(player);
			player.release();
		}
	}
}
