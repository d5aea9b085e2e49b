/*
 * Draws a pie ring split into board.fraction.whole slices, with dotCount copies of a wedge bitmap
 * placed around it, and lets one pointer drag the last wedge away. advance slides the ring in from
 * the left, and draw reads the shared board state along with the touch fields that startTouch,
 * moveTouch and endTouch update. Those touch fields are volatile, so a write made on one thread is
 * seen by another. A drag can only start while at least one wedge remains, and reset clears any
 * drag.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.util.BitmapUtil;

/** Counter for fractions.  Drag counters to form a circular pie.
 *
 */
class CounterRing
{
	Bitmap dotBitmap;
	RectF bounds;
	/**
	 * Number of wedges on the ring; the one at index dotCount-1 is the wedge a drag picks up.
	 */
	volatile int dotCount;

	private int radius;
	Paint ringPaint;
	Paint textPaint;

	private int labelOffset;

	volatile boolean active;
	volatile float touchX;
	volatile float touchY;
	/**
	 * -1 means no pointer owns the drag.
	 */
	volatile int pointerId;

	final MonkeyFeedView board;

	/**
	 * Left edge of the ring in pixels. It starts 132 dp plus the given offset to the left of zero
	 * and grows in advance until it reaches bounds.left.
	 */
	private volatile float offset;

	public CounterRing(MonkeyFeedView board, Resources res, RectF bounds, int count, float offset)
	{
		pointerId = -1;
		this.board = board;
		// radius must be set before sizeFor runs below, because sizeFor scales the wedge to it.
		radius = Math.round(100.f*board.density);
		labelOffset = Math.round(20.f*board.density);
		// The natural size is read first so decodeScaled can produce exactly the size sizeFor
		// picks while keeping the aspect ratio.
		final int[] size = BitmapUtil.readSize(res, NumberResources.pieDrawable(count));
		final int[] sizes = sizeFor(count, size[0], size[1]);
		dotBitmap = BitmapUtil.decodeScaled(res, NumberResources.pieDrawable(count), sizes[0], sizes[1]);
		this.bounds = bounds;
		dotCount = count;
		ringPaint = new Paint();
		ringPaint.setColor(0xFFFFFFFF);
		ringPaint.setStyle(Style.STROKE);
		ringPaint.setStrokeWidth(2.f*board.density);
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextSize(8.f*board.density);
		this.offset = -offset-132.f*board.density;
		reset();
	}

	void startTouch(final float x, final float y, final int pointerId)
	{
		if (bounds.contains(x, y) && dotCount > 0)
		{
			active = true;
			touchX = x;
			touchY = y;
			this.pointerId = pointerId;
		}
	}

	/**
	 * Picks the decoded wedge size from its natural size w by h. Four or more pieces fix the width
	 * at radius, so at radius 100 a 200 by 150 image becomes 100 by 75. Two or three pieces fix
	 * the height at radius instead. One or fewer pieces get a full 2*radius square. Integer
	 * division truncates, and a zero w or h throws ArithmeticException in the branch that divides
	 * by it.
	 */
	private int[] sizeFor(int count, int w, int h)
	{
		final int[] s = new int[2];
		if (count >= 4)
		{
			final int unitWidth = radius;
			final int unitHeight = h*unitWidth/w;
			s[0] = unitWidth;
			s[1] = unitHeight;
		}
		else if (count > 1)
		{
			final int unitHeight = radius;
			final int unitWidth = w*unitHeight/h;
			s[0] = unitWidth;
			s[1] = unitHeight;
		}
		else
		{
			s[0] = radius*2;
			s[1] = radius*2;
		}
		return s;
	}

	final void moveTouch(final float x, final float y, final int pointerId)
	{
		// Moves are ignored unless they come from the pointer that started the drag.
		if (pointerId == this.pointerId && active)
		{
			touchX = x;
			touchY = y;
		}
	}

	/**
	 * Returns true when this pointer owned the drag, so the caller knows a wedge was dropped; x
	 * and y are not read.
	 */
	final boolean endTouch(final float x, final float y, final int pointerId)
	{
		boolean wasActive = false;
		if (pointerId == this.pointerId)
		{
			wasActive = true;
			active = false;
			this.pointerId = -1;
			touchX = 0;
			touchY = 0;	
		}
		return wasActive;
	}

	public void reset()
	{
		active = false;
		pointerId = -1;
		touchX = 0;
		touchY = 0;
	}

	/**
	 * Moves the ring right by 100*dt*density/1000 pixels per call, which is 100 dp per second if
	 * dt is in milliseconds. It stops once offset reaches bounds.left, and the last step can
	 * overshoot by up to one increment.
	 */
	public void advance(float dt)
	{
		if (offset < bounds.left)
			offset += 100*dt*board.density/1000;
	}

	public void draw(Canvas canvas, Matrix matrix)
	{
		// Drawing is limited to 1 to 16 slices, which keeps the angle and the integer rotation
		// below defined.
		if (board.fraction.whole > 0 && board.fraction.whole <= 16)
		{
            double angle = 2*Math.PI/board.fraction.whole;
            double ang;
            final float centerX = radius+labelOffset+offset;
            final float centerY = radius+labelOffset+bounds.top;
            // The ring is drawn half the label offset inside radius, with the labels outside it and
            // the counters at radius.
            final float ringRadius = radius-labelOffset/2.f;
    		canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
            matrix.reset();
        	if (board.fraction.whole > 1)
        	{
				for (int i=0;i<board.fraction.whole;++i)
		        {
					// Spokes start at angle PI, pointing left, and because sin is subtracted from
					// y they advance counterclockwise on screen.
					ang = Math.PI + i*angle;
			        float targetX = centerX + (float)(ringRadius*Math.cos(ang));
			        float targetY = centerY - (float)(ringRadius*Math.sin(ang));
		            canvas.drawLine(targetX, targetY,
		            		centerX, centerY, ringPaint);
		        }
				for (int i=board.fraction.whole-1;i>=0;--i)
		        {
					// Labels sit mid-slice at radius+labelOffset/2, outside the ring. For whole=4,
					// i=0 gives 225 degrees (lower left) with label 4, and i=3 gives 45 degrees
					// (upper right) with label 1. The extra 4 dp moves the baseline down.
					ang = Math.PI + angle/2.0 + i*angle;
			        float targetX = (float)(centerX + (radius+labelOffset/2.f)*Math.cos(ang));
			        float targetY = (float)(centerY - (radius+labelOffset/2.f)*Math.sin(ang));
		            canvas.drawText(String.valueOf(board.fraction.whole-i), targetX, targetY+4.f*board.density, textPaint);
		        }
        	}

	        for (int i=0;i<dotCount;++i)
			{
				matrix.reset();
	        	if (board.fraction.whole > 1)
	        		matrix.preTranslate(labelOffset+offset, radius+labelOffset+bounds.top);
				matrix.preRotate(-i*360/board.fraction.whole, radius, 0);
				// The wedge being dragged stays in place at alpha 120 of 255 while an enlarged
				// copy follows the finger.
				if (active && i==dotCount-1)
				{
					Paint dragPaint = new Paint();
					dragPaint.setAlpha(120);
					canvas.drawBitmap(dotBitmap, matrix, dragPaint);
				}
				else
					canvas.drawBitmap(dotBitmap, matrix, null);
			}

			if (active)
			{
				matrix.reset();
				// setTranslate followed by preScale applies the scale first, so the 1.1x copy is
				// centered on the touch point.
				matrix.setTranslate(touchX-1.1f*dotBitmap.getWidth()/2,touchY-1.1f*dotBitmap.getHeight()/2);
				matrix.preScale(1.1f, 1.1f);
				canvas.drawBitmap(dotBitmap, matrix, null);
			}
		}
	}
}
