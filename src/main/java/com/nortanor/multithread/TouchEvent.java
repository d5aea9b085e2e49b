/*
 * A pooled record of one pointer action, filled by TouchQueue and read by whoever drains the
 * queue. The volatile fields make writes visible across threads, and toString renders the action
 * kind followed by id, x and y.
 */
package com.nortanor.multithread;

import android.view.MotionEvent;

public class TouchEvent {
	public volatile int action;
	public volatile int pointerId;
	/**
	 * Coordinates are truncated from the float positions.
	 */
	public volatile int x;
	public volatile int y;
	final TouchQueue queue;

	public TouchEvent(TouchQueue queue) {
		this.queue = queue;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Any action other than down or move prints as touch up.
		if (action == MotionEvent.ACTION_DOWN)
			builder.append("touch down, ");
		else if (action == MotionEvent.ACTION_MOVE)
			builder.append("touch dragged, ");
		else
			builder.append("touch up, ");
		builder.append(pointerId);
		builder.append(",");
		builder.append(x);
		builder.append(",");
		builder.append(y);
		return builder.toString();
	}

}
