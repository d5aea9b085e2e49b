/*
 * Runs a place-value building screen: the prompt names a number, and the player moves 1, 10 and
 * 100 blocks from a three-digit column onto a board, then presses Done. Releases move blocks
 * between the column and the board, and a release on Done compares the board total with the
 * target. setValue stores the target, builds the column, the board and the button, and sets the
 * prompt before any draw, because onDraw uses all of them.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.equation.ValueHolder;
import com.nortanor.firstgrade.lite.math.BaseScreenActivity;
import com.nortanor.firstgrade.lite.math.SoundManager;
import com.nortanor.util.DialogUtil;

public class PlaceValuesView extends BasePlaceValueView {
	NumberTile doneButton;
	ValueHolder placeValue;
	String promptText;
	Paint textPaint = new Paint();

	public PlaceValuesView(Context context, AttributeSet attrs) {
		super(context, attrs, 80);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		// The text is 16dp, black and centered on its x coordinate, so the x passed to drawText in
		// onDraw is the prompt's midpoint.
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onTouchUp(MotionEvent event) {
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);
		int value = abacus.onRelease(x, y, id);
		// Only block values 1, 10 and 100 move between the column and the board, and other release
		// values are ignored.
		if((value == 1 || value == 10 || value == 100) && digitColumn.contains(x, y)) {
			SoundManager.getInstance().playCheck(value);
			abacus.removeBead(value);
		}

		value = digitColumn.onRelease(x, y, id);
		if((value == 1 || value == 10 || value == 100) && abacus.canAddBead(x, y, value)) {
			SoundManager.getInstance().playCheck(value);
			abacus.addBead(value);
		}
		if(doneButton.release(x, y, id)) {
			// Only the board total is compared with the target value. A miss resets the board to 0
			// and resets the column, so the child starts again from an empty board.
			if(placeValue.value == abacus.getValue()) {
				SoundManager.getInstance().playPraise();
				DialogUtil.getInstance().getCorrectMessage().show();
				((BaseScreenActivity) getContext()).finishLevel();
			} else {
				SoundManager.getInstance().playTryAgain();
				DialogUtil.getInstance().getTryAgainMessage().show();
				abacus.reset(0);
				digitColumn.reset();
			}
		}
	}

	@Override
	protected void onTouchMove(MotionEvent event) {
		float x;
		float y;
		int id;

		for(int i = 0; i < event.getPointerCount(); i++) {
			x = event.getX(i);
			y = event.getY(i);
			id = event.getPointerId(i);
			digitColumn.onMove(x, y, id);
			abacus.onMove(x, y, id);
		}
	}

	protected void layoutViews() {
		float col1Width = (screenWidth - 470 * density) / 4;
		float top = (screenHeight - 320 * density) / 2;

		RectF leftPos = new RectF(0, top + 40 * density, col1Width + 120 * density, top + 320 * density);
		digitColumn = new ThreeDigitColumn(this, leftPos, cellTile, stripTile, gridTile);

		RectF rightPos = new RectF(col1Width + 120 * density, top + 40 * density, screenWidth, top + 270 * density);
		abacus = new AbacusColumns(rightPos, cellTile, stripTile, gridTile, density, 80);

		float startX = col1Width + 120 * density;
		// The Done button is 80dp wide, centered within the board's horizontal range, and placed
		// from 270dp to 320dp below the block top, under the board.
		float centerX = startX + (screenWidth - startX) / 2;
		RectF pos = new RectF(centerX - 40 * density, top + 270 * density, centerX + 40 * density, top + 320 * density);
		doneButton = new NumberTile(pos, placeValue.value, digitBitmaps, density, "Done");
	}

	@Override
	protected void onTouchDown(MotionEvent event) {
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);

		digitColumn.onPress(x, y, id);
		abacus.onPress(x, y, id);
		doneButton.press(x, y, id);
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawBackground(canvas);

		// The x value is the middle of the strip between a 120dp left margin and a 50dp right
		// margin. For example, 800px at density 1 gives 120 + 315 = 435px.
		canvas.drawText(promptText, 120 * density + (screenWidth - 120 * density - 50 * density) / 2, 25 * density, textPaint);

		doneButton.draw(canvas, matrix);
		abacus.draw(canvas, matrix);
		digitColumn.draw(canvas, matrix);
		//draw beads on top of columns
		abacus.drawDragged(canvas, matrix);
		digitColumn.drawDragged(canvas, matrix);

	}

	public void setValue(ValueHolder value) {
		placeValue = value;
		layoutViews();
		// layoutViews reads placeValue, so it runs after the assignment. The prompt is built
		// before postInvalidate, so the first draw already has text.
		promptText = "Move 1s, 10s and 100s to show " + placeValue.value;
		postInvalidate();
	}
}
