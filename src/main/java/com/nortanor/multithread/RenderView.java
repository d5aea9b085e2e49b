/*
 * Runs a scene on its own render thread over a SurfaceView. start launches the loop once, and each
 * pass updates the current scene with the seconds since the last pass, clears the canvas to black,
 * has the scene draw, and posts the frame. stop ends the loop, waits for the thread, then disposes
 * the scene. Touches go straight to the current scene, so a scene must be set before start, touch
 * or stop.
 */
package com.nortanor.multithread;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RenderView extends SurfaceView implements Runnable {

	Thread thread = null;
	AtomicBoolean running = new AtomicBoolean();
	/**
	 * Atomic, so a scene set from one thread is seen by the render loop, which reads it afresh
	 * each frame.
	 */
	AtomicReference<Scene> screen = new AtomicReference<Scene>();
	SurfaceHolder holder;

	public RenderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		holder = getHolder();
		running.set(false);
	}

	public void start() {
		// A second start while the thread exists does nothing; stop clears thread so start can run
		// again.
		if (thread == null) {
			running.set(true);
			thread = new Thread(this);
			thread.start();
		}
	}

	public void stop() {
		running.set(false);

		if (thread != null) {
			boolean retry = true;
			while (retry) {
				// join is retried until it completes, so an interrupt cannot make stop return
				// early.
				try {
					thread.join();
					retry = false;
					thread = null;
				} catch (InterruptedException e) {
				}
			}
		}

		// A scene must have been set. It is disposed only once the render thread has ended.
		Scene scene = this.screen.get();
		scene.dispose();
	}

	  public boolean onTouchEvent(MotionEvent event)
	  {
	    return this.screen.get().handleTouch(this, event);
	  }

	public void run() {
		long currentTime = System.nanoTime();
		while (this.running.get()) {

			if (!holder.getSurface().isValid()) {
				// This path neither sleeps nor updates currentTime, so the loop spins until the
				// surface is valid and the next delta covers the whole wait.
				continue;
			}

			// Converts nanoseconds to seconds; a gap of 16,666,667 ns gives about 0.0167.
			float deltaTime = (System.nanoTime() - currentTime) / 1000000000.0f;
			currentTime = System.nanoTime();

			Scene scene = this.screen.get();
			scene.update(deltaTime);

			Canvas canvas = holder.lockCanvas();
			// The surface can go between the check above and the lock; the frame is then skipped.
			if (canvas == null) {
				continue;
			}
			canvas.drawRGB(0, 0, 0);
			scene.draw(deltaTime, canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void setScreen(Scene screen) {
		this.screen.set(screen);
	}
}
