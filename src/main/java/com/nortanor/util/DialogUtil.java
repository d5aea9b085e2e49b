package com.nortanor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown during the lessons. init must run before getInstance.
 */
public class DialogUtil {
	private static DialogUtil instance;
	private final Context context;

	private DialogUtil(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new DialogUtil(context.getApplicationContext());
	}

	public static DialogUtil getInstance() {
		return instance;
	}

	private Toast message(String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public Toast starsMessage(int stars) {
		return message("You earned " + stars + (stars == 1 ? " star!" : " stars!"));
	}

	public Toast nextMessage() {
		return message("Next round");
	}

	public Toast getCorrectMessage() {
		return message("Correct!");
	}

	public Toast getTryAgainMessage() {
		return message("Try again");
	}
}
