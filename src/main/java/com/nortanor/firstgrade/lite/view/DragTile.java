/*
 * Draws a rounded, tinted tile that shows a number as digit bitmaps and lets one pointer drag it.
 * press claims the tile for a pointer when the touch lands inside bounds, and drag moves the
 * stored touch point. While pressed, draw centres the tile on that point, and release returns a
 * tile-sized rect centred where the pointer let go. snapTo copies a target rect into bounds and
 * locks the tile, so later presses are ignored. bounds is the caller's RectF and is written to in
 * place.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class DragTile {
	RectF drawRect = new RectF();
	RectF bounds;
	protected int value;
	float touchX;
	float touchY;
	RectF snapRect = new RectF();
	/**
	 * -1 means no pointer holds the tile; release sets it back to this.
	 */
	int pointerId = -1;
	float scale;
	boolean pressed;
	Bitmap image;
	Bitmap[] digits;
	Paint strokePaint;
	Paint fillPaint;
	boolean locked = false;
	Matrix matrix = new Matrix();
	
	
	
	/**
	 * Stroke is drawn at alpha 0x64 and fill at 0x50, both replacing whatever alpha color carried.
	 */
	public DragTile(RectF bounds, int value, Bitmap[] digits, float scale, int color) {
		this.scale = scale;
		this.value = value;
		this.digits = digits;
		this.bounds = bounds;

		strokePaint = new Paint();
		strokePaint.setColor(color);
		strokePaint.setAlpha(0x64);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2 * scale);
		
		fillPaint = new Paint();
		fillPaint.setColor(color);
		fillPaint.setAlpha(0x50);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	
	public DragTile(RectF bounds, int value, Bitmap[] digits, Bitmap image, float scale, int color) {
		this.scale = scale;
		this.value = value;
		this.digits = digits;
		this.bounds = bounds;
		this.image = image;
		
		strokePaint = new Paint();
		strokePaint.setColor(color);
		strokePaint.setAlpha(0x64);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2 * scale);
		
		fillPaint = new Paint();
		fillPaint.setColor(color);
		fillPaint.setAlpha(0x50);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	
	
	// Draws a number of up to three digits centred in rect.
	private void drawNumber(int value, Canvas canvas, Matrix matrix, RectF rect, float scale, float numScale) {
		// value must be in 0..999 and digits must hold a bitmap for each of 0 to 9, since each
		// part indexes digits directly.
		int hundreds = value / 100;
		int tens = (value % 100) / 10;
		int ones = value % 10;
		
		// Offsets are measured in units scaled by scale * numScale, while preScale sizes each
		// bitmap by numScale alone.
		scale *= numScale;
		// Centres a 40-unit-high glyph vertically; a 65-unit-high rect at scale 1 gives (65 - 40)
		// / 2 = 12.5.
		float yOffset = ((rect.bottom - rect.top) - scale * 40) / 2;
		
		
		if (hundreds != 0) {
			// Three digits span 80 units and are placed at -3, 20 and 43 from the centred start.
			float xOffset = ((rect.right - rect.left) - scale * 80) / 2;
			// setTranslate replaces whatever the passed matrix held, so the caller's matrix is
			// overwritten for each digit.
			matrix.setTranslate(rect.left + xOffset - scale * 3, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[hundreds], matrix, null);
			
			matrix.setTranslate(rect.left + xOffset + scale * 20, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[tens], matrix, null);
			matrix.setTranslate(rect.left + xOffset + scale * 43, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[ones], matrix, null);
			
		} else if (tens != 0) {
			// Two digits span 65 units at offsets 0 and 25; in a 65-wide rect at scale 1, xOffset
			// is 0.
			float xOffset = ((rect.right - rect.left) - scale * 65) / 2;
			matrix.setTranslate(rect.left + xOffset, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[tens], matrix, null);
			matrix.setTranslate(rect.left + xOffset + scale * 25, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[ones], matrix, null);
		} else {
			// A single digit, including 0, is 40 units wide; in a 65-wide rect it starts 12.5 in.
			float xOffset = ((rect.right - rect.left) - scale * 40) / 2;
			matrix.setTranslate(rect.left + xOffset, rect.top + yOffset);
			matrix.preScale(numScale, numScale);
			canvas.drawBitmap(digits[ones], matrix, null);
		}
	}
	
	private void drawValue(Canvas canvas, Matrix matrix, RectF rect) {
		drawNumber(value, canvas, matrix, rect, scale, 1);
	}
	

	public void press(float x, float y, int pointerId) {
		// A locked tile, one already snapped, ignores presses, and a press outside bounds leaves
		// the tile unchanged.
		if (bounds.contains(x, y) && !locked) {
			pressed = true;
			touchX = x;
			touchY = y;
			this.pointerId = pointerId;
		}
	}
	
	
	public void draw(Canvas canvas, Matrix matrix) {
		if (pressed) {
			// While pressed, the tile is centred on the touch point and keeps the size of bounds;
			// a touch at (100, 100) on a 65x65 tile gives left and top of 67.5.
			drawRect.left = touchX - ((bounds.right - bounds.left) / 2);
			drawRect.top = touchY - ((bounds.bottom - bounds.top) / 2);
		} else {
			drawRect.left = bounds.left;
			drawRect.top = bounds.top;
		}
		
		drawRect.right =  drawRect.left + (bounds.right - bounds.left);
		drawRect.bottom = drawRect.top + (bounds.bottom - bounds.top);
		// The outline and fill share the same 5-unit corner radius.
		canvas.drawRoundRect(drawRect, 5 * scale, 5 * scale, strokePaint);
		canvas.drawRoundRect(drawRect, 5 * scale, 5 * scale, fillPaint);
		drawValue(canvas, matrix, drawRect);
	}
	
	public void snapTo(RectF rect) {
		locked = true;
		// bounds is changed in place, so whoever else holds that RectF sees the new slot too.
		bounds.left = rect.left;
		bounds.top = rect.top;
		bounds.right = rect.right;
		bounds.bottom = rect.bottom;
		
	}
	
	public void drag(float x, float y, int pointerId) {
		// Moves from other pointers, or moves after release, are ignored.
		if (pointerId == this.pointerId && pressed) {
			touchX = x;
			touchY = y;
		}
	}
	
	public RectF release(float x, float y, int pointerId) {
		// snapRect is computed from the last touch point even when the pointer does not match, and
		// it is one reused rect, so a caller must copy it before the next release.
		snapRect.left = touchX - ((bounds.right - bounds.left) / 2);
		snapRect.top = touchY - ((bounds.bottom - bounds.top) / 2);
		snapRect.right = snapRect.left + (bounds.right - bounds.left);
		snapRect.bottom = snapRect.top + (bounds.bottom - bounds.top);
		RectF rv = null;
		// Only the pointer that pressed the tile ends the drag; any other pointer gets null.
		if (pointerId == this.pointerId) {
			pressed = false;
			this.pointerId  = -1;
			touchX = 0;
			touchY = 0;
			rv = snapRect;
		}
		
		return rv;
		
	}
	
}
