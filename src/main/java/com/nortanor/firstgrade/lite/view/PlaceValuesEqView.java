/*
 * Runs an equation screen with place-value blocks. The equation is drawn across the top, a column
 * of 1, 10 and 100 blocks sits on the left, a board sits on the right, and four answer tiles lie
 * under the board. Blocks dragged from the column onto the board are added, and blocks dragged
 * from the board back onto the column are removed. Releasing on an answer tile checks both the
 * picked number and the board total. setEquation must run before drawing or touch handling,
 * because it builds the column, the board and the answer tiles.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.settings.PlaceValueToast;
import com.nortanor.firstgrade.lite.equation.ChoiceProblem;
import com.nortanor.firstgrade.lite.equation.Operation;
import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.math.BaseScreenActivity;
import com.nortanor.firstgrade.lite.math.SoundManager;
import com.nortanor.util.DialogUtil;

public class PlaceValuesEqView extends BasePlaceValueView {
	NumberTile[] slots;
	Problem equation;

	public PlaceValuesEqView(Context context, AttributeSet attrs) {
		super(context, attrs, 120);
	}

	protected void drawContent(Canvas canvas, Matrix matrix) {
		matrix.reset();
		// The equation row starts 120dp right of the centered 470dp block. On an 800px screen at
		// density 1, x = 120 + 165 = 285, so the operator is at 365px, the second number at 405px
		// and the equals sign at 485px.
		float x = 120 * density + (screenWidth - 470 * density) / 2;
		matrix.setTranslate(x, 0);
		drawNumber(equation.first, canvas, matrix);
		matrix.setTranslate(x + 80 * density, 0);
		if(equation.operation == Operation.add) {
			canvas.drawBitmap(plusBitmap, matrix, null);
		} else {
			canvas.drawBitmap(minusBitmap, matrix, null);
		}
		matrix.setTranslate(x + 120 * density, 0);
		drawNumber(equation.second, canvas, matrix);
		matrix.setTranslate(x + 200 * density, 0);
		canvas.drawBitmap(equalBitmap, matrix, null);
	}

	@Override
	protected void onTouchUp(MotionEvent event) {
		// Index of the pointer that lifted, which is 0 for ACTION_UP.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);

		// block dragged off the board back onto the column
		int value = abacus.onRelease(x, y, id);
		// Only block values 1, 10 and 100 act here, and any other value returned by onRelease is
		// ignored.
		if((value == 1 || value == 10 || value == 100) && digitColumn.contains(x, y)) {
			SoundManager.getInstance().playCheck(value);
			abacus.removeBead(value);
		}

		// block dragged from the column onto the board
		value = digitColumn.onRelease(x, y, id);
		if((value == 1 || value == 10 || value == 100) && abacus.canAddBead(x, y, value)) {
			SoundManager.getInstance().playCheck(value);
			abacus.addBead(value);
		}

		// Each answer tile reports whether this pointer was released on it. A wrong check resets
		// the board to the first operand and resets the column, so the child rebuilds the sum.
		for(NumberTile slot : slots) {
			if(slot.release(x, y, id)) {
				if(checkAnswer(slot.value)) {
					((BaseScreenActivity)getContext()).finishLevel();
				} else {
					abacus.reset(equation.first);
					digitColumn.reset();
				}
			}
		}
	}

	protected boolean checkAnswer(int value) {
		// Both the picked tile and the board total must equal the answer. For example, for 23 +
		// 14, picking 37 while the board shows 36 fails.
		if(equation.matches(value) && abacus.getValue() == equation.getAnswer()) {
			SoundManager.getInstance().playPraise();
			DialogUtil.getInstance().getCorrectMessage().show();
			return true;
		}
		SoundManager.getInstance().playTryAgain();
		DialogUtil.getInstance().getTryAgainMessage().show();
		// The place-value toast appears only when the board total is wrong, so a wrong pick with a
		// correct board gets only the try-again dialog.
		if(abacus.getValue() != equation.getAnswer()) {
			PlaceValueToast.getToast().show();
		}
		return false;
	}

	@Override
	protected void onTouchMove(MotionEvent event) {
		float x;
		float y;
		int id;

		// Every active pointer is sent to both the column and the board, because ACTION_MOVE
		// batches all pointers.
		for(int i = 0; i < event.getPointerCount(); i++) {
			x = event.getX(i);
			y = event.getY(i);
			id = event.getPointerId(i);
			digitColumn.onMove(x, y, id);
			abacus.onMove(x, y, id);
		}
	}

	protected void layoutSlots() {
		float col1Width = (screenWidth - 470 * density) / 4;
		float top = (screenHeight - 320 * density) / 2;
		// The equation must be a ChoiceProblem with at least four choices, otherwise the cast or
		// the choices lookups below throw.
		ChoiceProblem choiceEquation = (ChoiceProblem) equation;

		// The column fills the left of the screen up to col1Width+120dp, and the board takes the
		// rest of the width, both starting 40dp below the block top.
		RectF leftPos = new RectF(0, top + 40 * density, col1Width + 120 * density, top + 320 * density);
		digitColumn = new TwoDigitColumn(this, leftPos, cellTile, stripTile, gridTile);

		RectF rightPos = new RectF(col1Width + 120 * density, top + 40 * density, screenWidth, top + 270 * density);
		abacus = new TenBeadBoard(rightPos, cellTile, stripTile, gridTile, density);

		slots = new NumberTile[4];

		// The four 80dp tiles use 320dp, and the leftover eqWidth is split into 3.2 units: 0.1
		// unit before the first tile, 1 unit between each pair of tiles, and 0.1 unit after the
		// last. At 800px and density 1, startX is 202.5px, eqWidth is 277.5px, one unit is about
		// 86.7px, and the first tile starts near 211.2px.
		float eqWidth = screenWidth - (col1Width + 120 * density) - 320 * density;
		float startX = col1Width + 120 * density;
		float barWidth = 3.2f;
		RectF pos = new RectF(startX + 0.1f * eqWidth / barWidth, top + 275 * density, startX + 0.1f * eqWidth / barWidth + 80
				* density, top + 315 * density);
		slots[0] = new NumberTile(pos, choiceEquation.choices[0], digitBitmaps, density);

		pos = new RectF(startX + 1.1f * eqWidth / barWidth + 80 * density, top + 275 * density, startX + 1.1f * eqWidth
				/ barWidth + 160 * density, top + 315 * density);
		slots[1] = new NumberTile(pos, choiceEquation.choices[1], digitBitmaps, density);

		pos = new RectF(startX + 2.1f * eqWidth / barWidth + 160 * density, top + 275 * density, startX + 2.1f * eqWidth
				/ barWidth + 240 * density, top + 315 * density);
		slots[2] = new NumberTile(pos, choiceEquation.choices[2], digitBitmaps, density);

		pos = new RectF(startX + 3.1f * eqWidth / barWidth + 240 * density, top + 275 * density, startX + 3.1f * eqWidth
				/ barWidth + 320 * density, top + 315 * density);
		slots[3] = new NumberTile(pos, choiceEquation.choices[3], digitBitmaps, density);
	}

	@Override
	protected void onTouchDown(MotionEvent event) {
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int id = event.getPointerId(pointerIndex);
		float x = event.getX(pointerIndex);
		float y = event.getY(pointerIndex);

		digitColumn.onPress(x, y, id);
		abacus.onPress(x, y, id);
		for(NumberTile slot : slots) {
			slot.press(x, y, id);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The background, equation, answer tiles, board and column are drawn in that order, so the
		// blocks on the board cover nothing drawn later.
		drawBackground(canvas);
		drawContent(canvas, matrix);
		for(int i = 0; i < slots.length; i++) {
			slots[i].draw(canvas, matrix);
		}
		abacus.draw(canvas, matrix);
		digitColumn.draw(canvas, matrix);
		//draw beads on top of columns
		abacus.drawDragged(canvas, matrix);
		digitColumn.drawDragged(canvas, matrix);
	}

	public void setEquation(Problem equation) {
		this.equation = equation;
		// layoutSlots reads the new equation's choices, so the field is assigned first.
		layoutSlots();
		postInvalidate();
	}
}
