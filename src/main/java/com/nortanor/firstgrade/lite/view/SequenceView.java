/*
 * Runs a skip-counting puzzle: eight loose number tiles are scattered above a row of slots built
 * from the sequence's values, and the player drags the right tile into each open slot. setSeq must
 * run before drawing or touch handling, because it builds both the tiles and the row. A correct
 * drop fills the slot and removes the tile by nulling its array entry, so every loop that follows
 * skips null entries. When the row reports it is complete, a praise sound and message play and the
 * host SequenceActivity finishes with a delay.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.equation.SkipCountQuestion;
import com.nortanor.firstgrade.lite.math.SequenceActivity;
import com.nortanor.firstgrade.lite.math.SoundManager;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DialogUtil;
import com.nortanor.util.DisplayUtil;

import java.util.Random;

public class SequenceView extends View {
	/**
	 * Fourteen color pairs. Here the first color goes to every loose tile and the second to the
	 * slot row.
	 */
	public static int[][] COLOR_PAIRS = new int[][] { { 0xffddff55, 0xff8080ff },
			{ 0xffe5ff80, 0xffd45500 }, { 0xff99ff55, 0xff0066ff }, { 0xffddff55, 0xffff00ff },
			{ 0xffffd42a, 0xffff0000 }, { 0xff99ff55, 0xff5f5fd3 }, { 0xff00ff00, 0xffffd42a },
			{ 0xffddff55, 0xffff00ff }, { 0xffffd42a, 0xffff6600 }, { 0xffffffff, 0xff00ccff },
			{ 0xffb3ff80, 0xffff6600 }, { 0xffffff00, 0xffff6600 }, { 0xffddff55, 0xff0000ff },
			{ 0xff99ff55, 0xffd45500 } };

	Matrix matrix = new Matrix();
	final float density;
	Random random = new Random();
	final int screenHeight, screenWidth;

	Bitmap[] digitBitmaps;
	DragTile[] items;
	SlotRow sequenceBar;
	SkipCountQuestion sequence;

	public SequenceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		density = DisplayUtil.getDensity(dm);
		loadBitmaps();
	}

	private void initLayout() {
		float left = (screenWidth - 470 * density) / 2;
		float top = (screenHeight - 320 * density) / 2;
		int colorIndex = random.nextInt(COLOR_PAIRS.length);
		items = new DragTile[8];
		// area is a fifth of the screen width in dp, and offset bounds the random jitter. offset
		// is kept at least 1 because nextInt needs a positive bound. For example, 800px at density
		// 1 gives area 160 and offset 95, so a 65dp tile plus at most 94dp of jitter stays inside
		// its 160dp fifth.
		int area = Math.round(screenWidth / (5 * density));
		int offset = Math.max(1, area - 65);
		// first five tiles in a staggered top row, the rest spread out in a lower row
		for (int i = 0; i < items.length; i++) {
			float x, y;
			if (i < 5) {
				// Each top-row tile gets up to 14dp of vertical jitter, and odd tiles drop up to a
				// further 79dp, which makes the stagger.
				y = top + 50 * density + random.nextInt(15) * density + (i % 2) * random.nextInt(80) * density;
				x = (i % 5) * area * density + random.nextInt(offset) * density;
			} else {
				y = top + 50 * density + random.nextInt(15) * density + 80 * density;
				// Tiles 5 to 7 take i % 5 = 0, 1, 2, doubled, so they land in the first, third and
				// fifth fifths of the screen, 80dp below the top row.
				x = 2 * ((i % 5)) * area * density + random.nextInt(offset) * density;
			}
			RectF itemPos = new RectF(x, y, x + 65 * density, y + 65 * density);
			// sequence.choices needs at least eight entries, one for each tile.
			items[i] = new DragTile(itemPos, sequence.choices[i], digitBitmaps, density, COLOR_PAIRS[colorIndex][0]);
		}
		int[] values = sequence.values();
		// The slot row is 390dp wide, inset 40dp inside the centered 470dp block, and sits from
		// 230dp to 300dp below its top.
		RectF barPos = new RectF(left + 40 * density, top + 230 * density, left + 430 * density, top + 300 * density);
		sequenceBar = new SlotRow(this, digitBitmaps, barPos, values, COLOR_PAIRS[colorIndex][1]);
	}

	private void handleTouchUp(MotionEvent event) {
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);
		DragTile item;
		for (int i = 0; i < items.length; i++) {
			item = items[i];
			if (item != null) {
				RectF pos = item.release(x, y, id);
				if (pos != null) {
					int slot = sequenceBar.findBestSlot(pos);
					// Only a non-negative slot index counts. A match copies the value into both
					// the slot's tile and tileValues so the two stay in step, and then the tile is
					// removed. A mismatch plays the erase sound and leaves the tile loose.
					if (slot >= 0) {
						if (sequence.valueAt(slot) == item.value) {
							SoundManager.getInstance().playDing();
							items[i] = null;
							sequenceBar.tiles[slot].value = sequence.valueAt(slot);
							sequenceBar.tileValues[slot] = sequence.valueAt(slot);
							if (sequenceBar.isComplete()) {
								SoundManager.getInstance().playPraise();
								DialogUtil.getInstance().getCorrectMessage().show();
								((SequenceActivity) getContext()).finishWithDelay();
							}
						} else {
							SoundManager.getInstance().playErase();
						}
					}
				}
			}
		}
	}

	private void loadBitmaps() {
		digitBitmaps = new Bitmap[10];
		Resources r = getResources();
		int digitSize = Math.round(40 * density);
		for (int i = 0; i < 10; i++) {
			digitBitmaps[i] = BitmapUtil.decodeScaled(r, NumberResources.digitDrawable(i), digitSize, digitSize);
		}
	}

	private void handleTouchMove(MotionEvent event) {
		float x;
		float y;
		int id;
		for (int i = 0; i < event.getPointerCount(); i++) {
			x = event.getX(i);
			y = event.getY(i);
			id = event.getPointerId(i);
			for (DragTile item : items) {
				// Entries nulled by correct drops are skipped here, as in the press handler and
				// onDraw.
				if (item != null) {
					item.drag(x, y, id);
				}
			}
		}
	}

	private void handleTouchDown(MotionEvent event) {
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);
		for (DragTile item : items) {
			if (item != null) {
				item.press(x, y, id);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawRGB(0, 0, 0);
		// The row is drawn before the remaining loose tiles, so a dragged tile appears above the
		// slots.
		sequenceBar.draw(canvas, matrix);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				items[i].draw(canvas, matrix);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			handleTouchDown(motionEvent);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			handleTouchUp(motionEvent);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(motionEvent);
			invalidate();
			break;
		}
		return true;
	}

	public void setSeq(SkipCountQuestion sequence) {
		this.sequence = sequence;
		// initLayout reads the new sequence's choices and values, so the field is assigned first,
		// and postInvalidate allows the call to come from a thread other than the UI thread.
		initLayout();
		postInvalidate();
	}
}
