/*
 * Lays out an abacus-style board with a tens column of rod beads and a ones column of small beads,
 * split by a dashed line. One pointer can pick up the last bead of either column and drag it.
 * onPress selects a place, onMove tracks the finger, drawDragged draws the enlarged bead under it
 * and onRelease hands the place back. canAddBead accepts a drop while that place holds fewer than
 * nine beads. The counts, bitmaps, paints and selection state come from AbacusColumns.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class TenBeadBoard extends AbacusColumns
{
	public TenBeadBoard(RectF bounds, Bitmap onesBead, Bitmap tensBead, Bitmap hundredsBead, float scale)
	{
		super(bounds, onesBead, tensBead, hundredsBead, scale, 120);
		// Tens get 1.9 of the three thirds and ones the remaining 1.1; this board has no hundreds
		// column, so hundredsBounds is null.
		final float colWidth = (bounds.right-bounds.left)/3;
		hundredsBounds = null;
		tensBounds = new RectF(bounds.left,bounds.top,bounds.left+colWidth*1.9f,bounds.bottom);
		onesBounds = new RectF(tensBounds.right,bounds.top,bounds.left+colWidth*3,bounds.bottom);
	}

	@Override
	public void onPress(final float x, final float y, final int pointerId)
	{
		// Tens win if both could match, and an empty column cannot be picked, so every drag starts
		// from an existing bead.
		if (tensBounds.contains(x, y) && tensCount > 0)
		{
			selectedPlace = 10;
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}
		else if (onesBounds.contains(x, y) && onesCount > 0)
		{
			selectedPlace = 1;
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}
	}


	@Override
	public void draw(Canvas canvas, Matrix matrix)
	{
		final float padding = (bounds.bottom-bounds.top)/7;
		dashPath.reset();
		dashPath.moveTo(tensBounds.right, bounds.top+padding);
		dashPath.lineTo(tensBounds.right, bounds.bottom-padding);
		canvas.drawPath(dashPath, dashPaint);
		int tensSize = Math.round(beadSize*scale/8);
		int tensSpacing = Math.round(16*scale);
		int tensOffset = Math.round(15*scale);
		// Tens beads stand 16 dp apart, and the first five (i below 5) shift another 15 dp left.
		// So i=4 lands at 64-15=49 dp and i=5 at 80 dp, leaving a 31 dp gap between the groups of
		// five. Drawing from the last index down puts lower indices on top.
		float tensLeft = (tensBounds.right-tensBounds.left-(7*tensSpacing+tensSize)-tensOffset)/2;
		float tensTop = (tensBounds.bottom-tensBounds.top-(8*tensSize))/2;
		for (int i=tensCount-1;i>=0;--i)
		{
			matrix.reset();
			matrix.preTranslate(tensBounds.left+tensLeft+i*tensSpacing - (1-i/5)*tensOffset,tensBounds.top+tensTop);
			// The last bead, which a drag removes, is drawn with highlightPaint.
			if (selectedPlace == 10 && i==tensCount-1)
			{
				canvas.drawBitmap(tensBead, matrix, highlightPaint);
			}
			else
				canvas.drawBitmap(tensBead, matrix, null);
		}

		int onesSize = Math.round(20*scale);
		float onesLeft = (onesBounds.right-onesBounds.left-(tensSize*2+onesSize))/2;
		// Ones beads stack upward in columns of five from onesTop; i=7 goes in column 1, two bead
		// sizes above the bottom row.
		float onesTop = 8*tensSize+tensTop-tensSize;
		for (int i=onesCount-1;i>=0;--i)
		{
			matrix.reset();
			matrix.preTranslate(onesBounds.left+onesLeft+(i/5)*onesSize,onesBounds.top+onesTop-(i%5)*onesSize);
			if (selectedPlace == 1 && i==onesCount-1)
			{
				canvas.drawBitmap(onesBead, matrix, highlightPaint);
			}
			else
				canvas.drawBitmap(onesBead, matrix, null);
		}
	}

	@Override
	public void onMove(final float x, final float y, final int pointerId)
	{
		if (pointerId == activePointer && selectedPlace > 0)
		{
			touchX = x;
			touchY = y;
		}
	}

	@Override
	public void drawDragged(Canvas canvas, Matrix matrix)
	{
		if (selectedPlace > 0)
		{
			float size;
			final Bitmap bead;
			if (selectedPlace == 10)
			{
				size = 1.2f;
				bead = tensBead;
			}
			else
			{
				size = 6.f;
				bead = onesBead;
			}
			// setTranslate followed by preScale centers the scaled bead on the finger. Tens beads
			// are drawn at 1.2x and ones beads at 6x.
			matrix.setTranslate(touchX-size*bead.getWidth()/2,touchY-size*bead.getHeight()/2);
			matrix.preScale(size, size);
			canvas.drawBitmap(bead, matrix, null);
		}
	}

	/** Release the bead dragged by the given pointer.
	 *
	 * @return the place of the dragged bead, or -1 if another pointer was released
	 */
	@Override
	public int onRelease(final float x, final float y, final int pointerId)
	{
		int place = -1;
		if (pointerId == activePointer)
		{
			// The place is cleared once it is returned, so each drag is reported only once.
			place = selectedPlace;
			selectedPlace = -1;
			activePointer = -1;
			touchX = 0;
			touchY = 0;
		}
		return place;
	}

	/** Check whether the given coordinates indicate it is ok to add a bead.
	 * 
	 * @param x position on screen
	 * @param y position on screen
	 * @param place the place value of the bead to add
	 * @return <b>true</b> if the bead can be added, <b>false</b> otherwise
	 */
	@Override
	public boolean canAddBead(float x, float y, int place)
	{
		// The point only needs to fall inside the whole board, not a particular column. Any other
		// place value gives false.
		return (bounds.contains(x, y) &&
			((place==100&&hundredsCount<9) ||
			(place==10&&tensCount<9) ||
			(place==1&&onesCount<9)));
	}
}
