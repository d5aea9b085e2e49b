/*
 * setRewards turns a Setting into the array of bitmaps to draw plus an optional lock, then asks
 * for a new layout and a redraw. onMeasure and onDraw read only that array and the lock, so
 * nothing shows until setRewards has run.
 */
package com.nortanor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nortanor.adapter.Setting;

/**
 * One lesson's six badges in a row: the earned ones as the badge, the rest as its shadow, and the
 * lock after them while the lesson's free part is below its full size.
 */
public class RewardsView extends View {
	Bitmap[] shown = new Bitmap[0];
	Bitmap lock;

	public RewardsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRewards(Setting setting, Bitmap[] badges, Bitmap[] shadows, Bitmap lock) {
		// Stars come from the Setting and pick how many leading slots show the badge.
		int earned = setting.getStars(getContext());
		shown = new Bitmap[badges.length];
		for (int i = 0; i < badges.length; i++) {
			// With 2 stars earned, indices 0 and 1 get badges and the rest their shadows; shadows
			// must be at least as long as badges.
			shown[i] = i < earned ? badges[i] : shadows[i];
		}
		this.lock = setting.getSecondaryProgress() < setting.getMax() ? lock : null;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height of the first bitmap sets a square cell; with no badges the view measures 0 by
		// 0.
		int size = shown.length > 0 ? shown[0].getHeight() : 0;
		// One extra cell is reserved for the lock even when none is drawn; the measure specs are
		// ignored.
		setMeasuredDimension(size * (shown.length + 1), size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = 0;
		for (Bitmap badge : shown) {
			canvas.drawBitmap(badge, x, 0, null);
			// The lock, when set, lands right after the last badge, at the summed badge widths.
			x += badge.getWidth();
		}
		if (lock != null) {
			canvas.drawBitmap(lock, x, 0, null);
		}
	}
}
