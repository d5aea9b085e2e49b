/*
 * Draws a rounded button that shows a target as digit bitmaps, either value alone or value slash
 * level when level exceeds 1, above a "Done" caption, and it checks a submitted wedge count
 * against that target. press and release track one pointer, and release accepts at most one tap
 * per 3000 ms. submit compares the count with the board's Fraction, then plays praise with a
 * dialog or one of three hint sounds. The digit and slash bitmaps live on the shared
 * MonkeyFeedView, and the constructor itself fills board.slashBitmap.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nortanor.firstgrade.lite.equation.Fraction;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.firstgrade.lite.math.SoundManager;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DialogUtil;

class DoneButton
{
	protected int value;
	protected int level;

	final MonkeyFeedView board;
	volatile int pressId;
	volatile boolean pressed;
	volatile long pressTime;

	Paint strokePaint;
	Paint fillPaint;
	Paint pressedPaint;
	Paint textPaint;
	RectF bounds;
	Matrix matrix;


	public DoneButton(final MonkeyFeedView fractionBoard, final RectF bounds, final int value, final int level)
	{
		matrix = new Matrix();
		pressed = false;
		pressTime = -1;
		pressId = -1;
		this.board = fractionBoard;
		// Replaces the board's slash bitmap, 20 dp wide by 40 dp tall, each time a button is
		// built; draw later reads it from the board.
		board.slashBitmap =
		BitmapUtil.decodeScaled(board.context.getResources(),
				R.drawable.slash,
				Math.round(40.f*board.density/2),
				Math.round(40.f*board.density));
		this.value = value;
		this.level = level;
		this.bounds = bounds;
		strokePaint = new Paint();
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(2.f*board.density);
		// Both gradients run top to bottom with their colors swapped, so the pressed state shows
		// the fill reversed.
		LinearGradient grad1 = new LinearGradient(this.bounds.left, this.bounds.top,
				this.bounds.left,
				this.bounds.bottom,
				0xDD97DDEE, 0xA037ABC8, Shader.TileMode.CLAMP);
		fillPaint = new Paint();
		fillPaint.setShader(grad1);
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
		textPaint.setTextSize(12.f*board.density);
		textPaint.setTextAlign(Align.CENTER);
	}

	/**
	 * Records the pointer and the pressed flag only for a touch inside bounds; a touch outside
	 * leaves the earlier state as it was.
	 */
	final void press(final float x, final float y, final int pointerId)
	{
		if (bounds.contains(x, y))
		{
			pressId = pointerId;
			pressed = true;
		}
	}

	/**
	 * Draws value relative to the caller's matrix, which must already hold the origin because
	 * preTranslate accumulates. 34 draws digit 3 raised 1 dp, then digit 4 22 dp to its right. 7
	 * draws only digit 7, 22 dp right and 2 dp up, in the second digit's column. digitBitmaps is
	 * indexed by digit, so value must be 0 to 99.
	 */
	private void drawValue(Canvas canvas, Matrix matrix)
	{
		if ((value/10) != 0)
		{
			matrix.preTranslate(0, Math.round(-1.f*board.density));
			canvas.drawBitmap(board.digitBitmaps[value/10], matrix, null);
			matrix.preTranslate(Math.round(22.f*board.density), 0);
			canvas.drawBitmap(board.digitBitmaps[value%10], matrix, null);
		}
		else
		{
			matrix.preTranslate(Math.round(22.f*board.density), Math.round(-2.f*board.density));
			canvas.drawBitmap(board.digitBitmaps[value], matrix, null);
		}
	}

	/**
	 * Clears pressed only for the pointer that pressed. Returns true when the release lands inside
	 * bounds more than 3000 ms after the last accepted release; pressTime starts at -1, so the
	 * first such release passes. A rejected release leaves pressTime unchanged.
	 */
	final boolean release(final float x, final float y, final int pointerId)
	{
		boolean isPressed = false;
		if (pointerId == pressId)
		{
			pressed = false;
			final long setTime = System.currentTimeMillis();
			if (bounds.contains(x, y) && setTime-pressTime > 3000)
			{
				pressTime = System.currentTimeMillis();
				isPressed = true;
			}
		}
		return isPressed;
	}

	/**
	 * Uses the same two-digit layout as drawValue, but 6 dp lower and without the single-digit
	 * shift, so a one-digit denominator starts at the matrix origin; level must be 0 to 99.
	 */
	private void drawLevel(Canvas canvas, Matrix matrix)
	{
		if ((level/10) != 0)
		{
			matrix.preTranslate(0, Math.round(6.f*board.density));
			canvas.drawBitmap(board.digitBitmaps[level/10], matrix, null);
			matrix.preTranslate(Math.round(22.f*board.density), 0);
			canvas.drawBitmap(board.digitBitmaps[level%10], matrix, null);
		}
		else
		{
			matrix.preTranslate(0, Math.round(6.f*board.density));
			canvas.drawBitmap(board.digitBitmaps[level], matrix, null);
		}
	}

	public void draw(Canvas canvas, Matrix matrix)
	{
		if (pressed)
			canvas.drawRoundRect(bounds, 5*board.density, 5*board.density, pressedPaint);
		else
			canvas.drawRoundRect(bounds, 5*board.density, 5*board.density, fillPaint);
		canvas.drawRoundRect(bounds, 5.f*board.density, 5.f*board.density, strokePaint);
		// When level is above 1 the button shows value/level, with the numerator at the left edge,
		// the slash 53 dp in and the denominator 64 dp in. Otherwise only value is drawn, starting
		// 24 dp in.
		if (level > 1)
		{
			matrix.reset();
			matrix.preTranslate(bounds.left, bounds.top+Math.round(2.f*board.density));
			drawValue(canvas, matrix);
			matrix.reset();
			matrix.preTranslate(bounds.left+Math.round(53.f*board.density),
					bounds.top+Math.round(6.f*board.density));
			canvas.drawBitmap(board.slashBitmap, matrix, null);
			matrix.reset();
			matrix.preTranslate(bounds.left+Math.round(64.f*board.density),
					bounds.top+Math.round(2.f*board.density));
			drawLevel(canvas, matrix);
		}
		else
		{
			matrix.reset();
			matrix.preTranslate(bounds.left+Math.round(24.f*board.density),bounds.top+Math.round(2.f*board.density));
			drawValue(canvas, matrix);
		}
		// The caption is centered horizontally with its baseline 6 dp above the bottom; the width
		// is rounded and then halved in integer math.
		canvas.drawText("Done", Math.round(bounds.right-bounds.left)/2+bounds.left,
				bounds.bottom-Math.round(6.f*board.density),
				textPaint);
	}

	/**
	 * x and y are not read. The count is correct when fraction.matchesRatio accepts it together
	 * with value and level. Otherwise the board timer is reset and a hint sound is chosen, with
	 * isBelowPart checked before isAbovePart.
	 */
	public boolean submit(float x, float y, int dotCount, Fraction fraction)
	{
		boolean correct = false;
		if (fraction.matchesRatio(dotCount, value, level))
		{
			SoundManager.getInstance().playPraise();
			correct = true;
			DialogUtil.getInstance().getCorrectMessage().show();
		}
		else
		{
			board.resetTimer();
			if (fraction.isBelowPart(dotCount))
				SoundManager.getInstance().playHungry();
			else if (fraction.isAbovePart(dotCount))
				SoundManager.getInstance().playTooFull();
			else
				SoundManager.getInstance().playTryAgain();
		}
		return correct;
	}
}
