/*
 * Keeps one process-wide instance built from the application context and hands out Message objects
 * with fixed texts. Each Message shows its text as a short toast, either at once on the main
 * thread or by posting itself to a main-looper handler from any other thread.
 */
package com.nortanor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages shown during the lessons. init must run before getInstance.
 */
public class DialogUtil {
	/**
	 * Null until init runs; getInstance returns it unchecked.
	 */
	private static DialogUtil instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DialogUtil(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// The application context outlives any activity, so the shared instance holds no screen; a
		// later init replaces the instance.
		instance = new DialogUtil(context.getApplicationContext());
	}

	public static DialogUtil getInstance() {
		return instance;
	}

	/**
	 * A toast that can be shown from any thread: the render threads hand it to the main thread.
	 */
	public class Message implements Runnable {
		final String text;

		Message(String text) {
			this.text = text;
		}

		public void show() {
			// On the main thread the toast shows at once; elsewhere it waits for the main looper.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				run();
			} else {
				handler.post(this);
			}
		}

		@Override
		public void run() {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public Message starsMessage(int stars) {
		// Singular only for exactly one: 1 gives "You earned 1 star!", while 0 or 2 give "stars!".
		return new Message("You earned " + stars + (stars == 1 ? " star!" : " stars!"));
	}

	public Message nextMessage() {
		return new Message("Next round");
	}

	public Message getCorrectMessage() {
		return new Message("Correct!");
	}

	public Message getTryAgainMessage() {
		return new Message("Try again");
	}
}
