/*
 * Draws a rounded rectangle with a top-to-bottom gradient, a number of up to three digits built
 * from per-digit bitmaps, and an optional text label near the bottom. It also tracks a single
 * pointer press. press marks the tile when touched inside it, draw switches to the reversed
 * gradient while pressed, and release reports an accepted tap. All sizes are multiplied by scale,
 * which holds the density passed in.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/** A rounded rectangle tile that can display a numeral and an optional label.
 *
 */
public class NumberTile
{
	protected volatile int value;
	protected String label;
	float scale;
	Paint strokePaint;
	Paint normalPaint;
	Paint pressedPaint;
	Paint textPaint;
	RectF bounds;
	Matrix matrix = new Matrix();
	Rect textBounds = new Rect();
	/**
	 * Indexed by digit value, 0 to 9.
	 */
	Bitmap[] digits;
	volatile int pressId = -1;
	volatile boolean pressed = false;
	volatile long pressTime = -1;

	public NumberTile(RectF bounds, int value, Bitmap[] digits, float density)
	{
		this.scale = density;
		this.value = value;
		this.digits = digits;
		this.bounds = bounds;
		strokePaint = new Paint();
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(2.f*scale);
		LinearGradient grad1 = new LinearGradient(this.bounds.left, this.bounds.top,
				this.bounds.left,
				this.bounds.bottom,
				0xDD97DDEE, 0xA037ABC8, Shader.TileMode.CLAMP);
		normalPaint = new Paint();
		normalPaint.setShader(grad1);
		LinearGradient grad2 = new LinearGradient(this.bounds.left, this.bounds.top,
				this.bounds.left,
				this.bounds.bottom,
				0xA037ABC8, 0xDD97DDEE, Shader.TileMode.CLAMP);
		pressedPaint = new Paint();
		pressedPaint.setShader(grad2);
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextSize(12.f*scale);
		this.label = "";
	}

	/**
	 * label must not be null, because draw calls length on it.
	 */
	public NumberTile(RectF bounds, int value, Bitmap[] digits, float density, String label)
	{
		this(bounds, value, digits, density);
		this.label = label;
	}

	/**
	 * Splits value into hundreds, tens and ones, then centers a block 80, 65 or 40 dp wide
	 * depending on how many digits are shown, overwriting the matrix with setTranslate for each
	 * digit. Only hundreds is tested first, so 205 uses the three-digit block, drawing 2, 0 and 5
	 * at -3, 20 and 43 dp. A value of 1000 or more gives a hundreds index past 9.
	 */
	private void drawDigits(Canvas canvas, Matrix matrix)
	{
		int hundreds = value/100;
		int tens = (value%100)/10;
		int ones = value%10;
		if (hundreds != 0)
		{
			float margin = (bounds.right - bounds.left - 80*scale) / 2;
			matrix.setTranslate(margin + bounds.left-3*scale, bounds.top);
			canvas.drawBitmap(digits[hundreds], matrix, null);
			matrix.setTranslate(margin + bounds.left+20*scale, bounds.top);
			canvas.drawBitmap(digits[tens], matrix, null);
			matrix.setTranslate(margin + bounds.left+43*scale, bounds.top);
			canvas.drawBitmap(digits[ones], matrix, null);
		}
		else if (tens != 0)
		{
			float margin = (bounds.right - bounds.left - 65*scale) / 2;
			matrix.setTranslate(margin + bounds.left, bounds.top);
			canvas.drawBitmap(digits[tens], matrix, null);
			matrix.setTranslate(margin + bounds.left+25*scale, bounds.top);
			canvas.drawBitmap(digits[ones], matrix, null);
		}
		else
		{
			float margin = (bounds.right - bounds.left - 40*scale) / 2;
			matrix.setTranslate(margin + bounds.left, bounds.top);
			canvas.drawBitmap(digits[ones], matrix, null);
		}
	}

	public void press(final float x, final float y, final int pointerId)
	{
		if (bounds.contains(x, y))
		{
			pressId = pointerId;
			pressed = true;
		}
	}

	public void draw(Canvas canvas, Matrix matrix)
	{
		if (pressed)
			canvas.drawRoundRect(bounds, 5*scale, 5*scale, pressedPaint);
		else
			canvas.drawRoundRect(bounds, 5*scale, 5*scale, normalPaint);
		canvas.drawRoundRect(bounds, 5*scale, 5*scale, strokePaint);
		// A negative value hides the digits and leaves only the tile and label.
		if (value >= 0)
			drawDigits(canvas, matrix);
		if (label.length() > 0)
		{
			// Centers the label by its measured pixel width, with the baseline 6 dp above the
			// bottom edge.
			textPaint.getTextBounds(label, 0, label.length(), textBounds);
			int xOffset = textBounds.right-textBounds.left;
			xOffset = Math.round(bounds.right-bounds.left-xOffset)/2;
			canvas.drawText(label, xOffset+bounds.left, bounds.bottom-Math.round(6*scale), textPaint);
		}
	}

	/**
	 * Same rule as DoneButton.release: pressTime starts at -1, so the first inside release passes,
	 * then more than 3000 ms must elapse.
	 */
	public boolean release(final float x, final float y, final int pointerId)
	{
		boolean isPressed = false;
		if (pointerId == pressId)
		{
			pressed = false;
			final long setTime = System.currentTimeMillis();
			if (bounds.contains(x, y) && setTime-pressTime > 3000)
			{
				// The single timestamp read serves both the check and the stored time.
				pressTime = setTime;
				isPressed = true;
			}
		}
		return isPressed;
	}
}
