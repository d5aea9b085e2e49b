/*
 * A screen driven by RenderView: update and draw run each frame on the render thread, touches
 * arrive through handleTouch into its TouchQueue, and dispose runs when the view stops.
 */
package com.nortanor.multithread;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public abstract class Scene {
	protected volatile TouchQueue input = new TouchQueue();

	public boolean handleTouch(View view, MotionEvent event) {
		return this.input.onTouch(view, event);
	}

	public abstract void update(float deltaTime);

	public abstract void draw(float deltaTime, Canvas canvas);

	public abstract void dispose();
}
