/*
 * Draws the image first, then, only when progress is not negative, two bars over the bottom tenth
 * of a square of side size: the grey secondary bar, then the green progress bar over it.
 */
package com.nortanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A lesson or level icon with a progress bar along its bottom edge: the free part in grey and the
 * progress made in green. A progress of -1 shows no bar.
 */
public class LevelImageView extends ImageView {
	/**
	 * Side length in pixels given by the creator; bar geometry uses it instead of the measured
	 * size.
	 */
	private final int size;
	int progress = -1;
	int secondary;
	/**
	 * Starts at 1 so a view drawn before setProgress divides by a non-zero max.
	 */
	int max = 1;
	private final Paint paint = new Paint();

	public LevelImageView(Context context, int size) {
		super(context);
		this.size = size;
	}

	public void setProgress(int progress, int secondary, int max) {
		this.progress = progress;
		this.secondary = secondary;
		this.max = max;
		// Stored values take effect on the next draw, which invalidate requests.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress >= 0) {
			float top = size * 0.9f;
			paint.setColor(0xff606060);
			// Widths are fractions of size: with size 100, secondary 3 and max 5 the grey bar ends
			// at x 60.
			canvas.drawRect(0, top, size * secondary / (float) max, size, paint);
			paint.setColor(0xff20c020);
			canvas.drawRect(0, top, size * progress / (float) max, size, paint);
		}
	}
}
