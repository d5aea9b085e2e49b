/*
 * Tests turn it on per class with Config(shadows), then read lastFrame or set lost from the test
 * thread while a lesson's render thread locks and posts frames through the holder that getHolder
 * returns.
 */
package com.nortanor.firstgrade.lite.math;

import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the device's display surface, which Robolectric lacks: the surface is valid and
 * every frame gets a fresh recording canvas, the last of which the tests read. While lost is set,
 * the surface is gone by the time a frame locks it, and the lock gives no canvas.
 */
@Implements(SurfaceView.class)
public class LiveSurfaceView extends ShadowSurfaceView {
	/**
	 * Volatile because the render thread writes it and waitFor reads it on the test thread.
	 */
	static volatile Canvas lastFrame;
	/**
	 * Set by the test thread and read at every lock.
	 */
	static volatile boolean lost;

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return true;
			}
		};

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			// A null canvas is what lockCanvas gives for a surface that has gone away.
			return lost ? null : new Canvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Only the last posted canvas is kept; its recorded drawing history is what the tests
			// query.
			lastFrame = canvas;
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// One holder per shadow, so every getHolder call on a view returns the same holder and
		// surface.
		return holder;
	}
}
