package com.nortanor.multithread;

/**
 * Pooled touch record whose fields are rewritten on reuse. Do not keep one past the next drain.
 */
public class TouchEvent {
	public volatile int action;
	public volatile int pointerId;
	public volatile int x;
	public volatile int y;
	final TouchQueue queue;

	public TouchEvent(TouchQueue queue) {
		this.queue = queue;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Any action other than 0 or 2 prints as touch up.
		if (action == 0)
			builder.append("touch down, ");
		else if (action == 2)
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
