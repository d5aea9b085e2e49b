/*
 * Runs a comparison puzzle: three number tiles sit above a bar holding a greater-than or less-than
 * sign, and the player drags each tile into a slot of the bar. setCompare stores the Equation and
 * builds the tiles and the bar, so it must run before the view draws or handles touches, because
 * onDraw and every touch handler dereference items and compareBar. Touches are routed by pointer
 * id: down presses tiles, move drags them, and up releases them and tests the drop against the
 * bar. A correct drop plays a sound and snaps the tile, and when every tile is locked the level is
 * finished through the hosting CompareActivity.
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

import com.nortanor.firstgrade.lite.equation.Equation;
import com.nortanor.firstgrade.lite.equation.Operation;
import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.math.CompareActivity;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.firstgrade.lite.math.SoundManager;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DialogUtil;
import com.nortanor.util.DisplayUtil;

import java.util.Random;

public class CompareView extends View {
	/**
	 * Fourteen color pairs. initLayout picks one pair at random per question, giving the first
	 * color to the bar and the second to all three tiles so they match.
	 */
	public static int[][] COLOR_PAIRS = new int[][] { { 0xffddff55, 0xff8080ff },
			{ 0xffe5ff80, 0xffd45500 }, { 0xff99ff55, 0xff0066ff }, { 0xffddff55, 0xffff00ff },
			{ 0xffffd42a, 0xffff0000 }, { 0xff99ff55, 0xff5f5fd3 }, { 0xff00ff00, 0xffffd42a },
			{ 0xffffd42a, 0xffff6600 }, { 0xffffffff, 0xff00ccff }, { 0xffb3ff80, 0xffff6600 },
			{ 0xffffff00, 0xffff6600 }, { 0xffddff55, 0xff0000ff }, { 0xff99ff55, 0xffd45500 },
			{ 0xffffffff, 0xffff00ff } };

	Matrix matrix = new Matrix();
	final float density;
	Random random = new Random();
	final int screenHeight, screenWidth;

	Bitmap[] digitBitmaps;
	Bitmap blankBitmap;
	DragTile[] items;
	ComparisonSlots compareBar;
	Equation question;
	Bitmap gtBitmap;
	Bitmap ltBitmap;

	public CompareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		density = DisplayUtil.getDensity(dm);
		loadBitmaps();
	}

	private void initLayout() {
		// Centers a 470dp by 320dp block on the screen. For example, an 800px-wide screen at
		// density 1 gives a left edge of (800 - 470) / 2 = 165px.
		float left = (screenWidth - 470 * density) / 2;
		float top = (screenHeight - 320 * density) / 2;
		items = new DragTile[3];
		int colorIndex = random.nextInt(COLOR_PAIRS.length);
		for (int i = 0; i < items.length; i++) {
			float y = top + 50 * density;
			// Tiles are 90dp squares at left+50dp, left+190dp and left+330dp, with 50dp gaps
			// between them, so the last tile ends 50dp short of the block's 470dp width.
			float x = left + 50 * (i + 1) * density + 90 * i * density;
			RectF itemPos = new RectF(x, y, x + 90 * density, y + 90 * density);
			items[i] = new DragTile(itemPos, question.values[i], digitBitmaps, blankBitmap, density,
					COLOR_PAIRS[colorIndex][1]);
		}
		// The bar spans the full 470dp width and sits from 190dp to 280dp below the block top,
		// under the tiles.
		RectF barPos = new RectF(left, top + 190 * density, left + 470 * density, top + 280 * density);
		compareBar = new ComparisonSlots(this, digitBitmaps, (question.operation == Operation.gt ? gtBitmap
				: ltBitmap), barPos, COLOR_PAIRS[colorIndex][0]);
	}

	private void handleTouchUp(MotionEvent event) {
		// index of the pointer this event is about
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);
		DragTile item;
		for (int i = 0; i < items.length; i++) {
			item = items[i];
			// A non-null rectangle from release is treated as the dropped tile and matched to the
			// closest bar slot, and a null result skips the tile.
			RectF pos = item.release(x, y, id);
			if (pos != null) {
				int slot = compareBar.findBestSlot(pos);
				// Only slot indexes 0 to 2 count, and any other index ignores the drop silently. A
				// wrong slot plays the erase sound and the loop goes on, while a right one snaps
				// the tile and returns at once.
				if (slot >= 0 && slot < 3) {
					if (question.checkAnswer(slot, item.value)) {
						SoundManager.getInstance().playDing();
						item.snapTo(compareBar.slots[slot]);
						// allItemsDone reads each tile's locked flag, so the level ends only on a
						// drop after which no tile is unlocked.
						if (allItemsDone()) {
							SoundManager.getInstance().playPraise();
							DialogUtil.getInstance().getCorrectMessage().show();
							((CompareActivity) getContext()).finishLevel();
						}
						return;
					}
					SoundManager.getInstance().playErase();
				}
			}
		}
	}

	private void loadBitmaps() {
		digitBitmaps = new Bitmap[10];
		Resources res = getResources();
		// Digits and signs are decoded as 40dp squares, for example 80px at a density of 2.
		int digitSize = Math.round(40 * density);
		for (int i = 0; i < 10; i++) {
			digitBitmaps[i] = BitmapUtil.decodeScaled(res, NumberResources.digitDrawable(i), digitSize, digitSize);
		}
		gtBitmap = BitmapUtil.decodeScaled(res, R.drawable.gt, digitSize, digitSize);
		ltBitmap = BitmapUtil.decodeScaled(res, R.drawable.lt, digitSize, digitSize);
	}

	private void handleTouchMove(MotionEvent event) {
		float x;
		float y;
		int id;
		// ACTION_MOVE carries every active pointer in one event, so each pointer's position and id
		// are passed to every tile.
		for (int i = 0; i < event.getPointerCount(); i++) {
			x = event.getX(i);
			y = event.getY(i);
			id = event.getPointerId(i);
			for (DragTile item : items) {
				item.drag(x, y, id);
			}
		}
	}

	private void handleTouchDown(MotionEvent event) {
		// The acting pointer's index is packed into the action bits; it is 0 for ACTION_DOWN and
		// names the newly placed finger for ACTION_POINTER_DOWN.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);
		for (DragTile item : items) {
			item.press(x, y, id);
		}
	}

	private boolean allItemsDone() {
		for (DragTile item : items) {
			if (!item.locked) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Clears the view to black, then draws the bar before the tiles so that a dragged tile is
		// painted over it.
		canvas.drawRGB(0, 0, 0);
		compareBar.draw(canvas, matrix);
		for (int i = 0; i < items.length; i++) {
			items[i].draw(canvas, matrix);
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
		// Returning true for every action keeps the rest of each gesture coming to this view after
		// ACTION_DOWN.
		return true;
	}

	public void setCompare(Equation question) {
		this.question = question;
		initLayout();
		// postInvalidate lets this setter be called from a thread other than the UI thread.
		postInvalidate();
	}
}
