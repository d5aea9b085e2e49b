/*
 * Models three place-value columns (hundreds, tens, ones) of a counting area, keeping a bead count
 * for each and drawing the beads as bitmaps. Touch handling is a cycle. onPress picks a non-empty
 * column under the finger and remembers the pointer, onMove follows that pointer, and onRelease
 * returns the picked place (100, 10 or 1) and clears the selection. The caller then decides
 * whether to call removeBead, or, after checking canAddBead, addBead. draw renders the resting
 * beads, and drawDragged renders the picked bead enlarged under the finger.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

class AbacusColumns{
	int beadSize = 80;
	
	RectF bounds;
	RectF hundredsBounds;
	RectF tensBounds;
	RectF onesBounds;
	
	Paint dashPaint;
	Path dashPath;
	
	Paint highlightPaint;
	
	Paint textPaint;
	
	Bitmap onesBead;
	Bitmap tensBead;
	Bitmap hundredsBead;
	
	protected int onesCount = 0;
	protected int tensCount = 0;
	protected int hundredsCount = 0;
	
	float touchX;
	float touchY; 
	
	int selectedPlace = -1;
	int activePointer = -1;
	
	final float scale;
	
	public AbacusColumns(RectF bounds, Bitmap onesBead, 
			Bitmap tensBead, Bitmap hundredsBead, float scale, int beadSize){
		dashPaint = new Paint();
		dashPath = new Path();
		this.beadSize = beadSize;
		this.bounds = bounds;
		// The columns split the width unevenly: hundreds gets 1.2 thirds, tens 1.0 and ones 0.8.
		// For a width of 300, thirdWidth is 100, so from bounds.left hundreds spans 0-120, tens
		// 120-220 and ones 220-300.
		float thirdWidth = (bounds.right - bounds.left)/3f;
		hundredsBounds = new RectF(bounds.left, bounds.top, bounds.left+1.2f*thirdWidth, bounds.bottom);
		tensBounds = new RectF(bounds.left + 1.2f*thirdWidth, bounds.top, bounds.left+2.2f*thirdWidth, bounds.bottom);
		onesBounds = new RectF(bounds.left + 2.2f*thirdWidth, bounds.top, bounds.left+3f*thirdWidth, bounds.bottom);
		this.onesBead = onesBead;
		this.tensBead = tensBead;
		this.hundredsBead = hundredsBead;
		this.scale = scale;
		highlightPaint = new Paint();
		// At alpha 100 of 255, the bead being dragged shows faded in its resting place while it is
		// drawn again under the finger.
		highlightPaint.setAlpha(100);
		
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		textPaint.setTextSize(12f*scale);
		
		dashPaint.setColor(0xffa02c89);
		dashPaint.setStyle(Style.STROKE);
		dashPaint.setStrokeWidth(1.0f*scale);
		// The dash and the gap are each one stroke width long, so the column dividers look dotted.
		dashPaint.setPathEffect(new DashPathEffect(new float[]{1.0f*scale, 1.0f*scale}, 0));
	}
	
	public int getValue(){
		// For example, 2 hundreds, 3 tens and 4 ones give 234.
		return hundredsCount*100 + tensCount*10 + onesCount;
	}
	
	/**
	 * The first matching column wins, and an empty column can't be picked. Pressing one leaves
	 * selectedPlace at -1, so there is nothing to drag.
	 */
	public void onPress(float x, float y, int pointerId){
		if (hundredsBounds.contains(x,  y) && (hundredsCount > 0)){
			selectedPlace = 100;
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}else if (tensBounds.contains(x,  y) && (tensCount > 0)){
			selectedPlace = 10;
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}else if (onesBounds.contains(x, y) && (onesCount > 0)){
			selectedPlace = 1;
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}
	}
	
	/**
	 * Callers pass the place returned by onRelease; since onPress only selects a non-empty column,
	 * a bead exists to take away. Any other place value is ignored.
	 */
	public void removeBead(int place){
		if (place == 1){
			onesCount--;
		}else if (place == 10){
			tensCount--;
		}else if (place == 100){
			hundredsCount--;
		}
	}
	
	/**
	 * This method doesn't cap the count itself; canAddBead is what keeps each column at 9 or
	 * fewer. Any other place value is ignored.
	 */
	public void addBead(int place){
		if (place == 1){
			onesCount++;
		}else if (place == 10){
			tensCount++;
		}else if (place == 100){
			hundredsCount++;
		}
	}
	
	public void onMove(float x, float y, int pointerId){
		// Moves from any other pointer, or when nothing was picked, are ignored, so a second
		// finger can't take over the drag.
		if (pointerId == activePointer && selectedPlace > 0){
			touchX = x;
			touchY = y;
		}
	}
	
	/**
	 * Only the pointer that started the pick gets its place back. Any other pointer gets -1 and
	 * leaves the current selection untouched.
	 */
	public int onRelease(float x, float y, int pointerId){
		int place = -1;
		if (pointerId == activePointer){
			place = selectedPlace;
			selectedPlace = -1;
			activePointer = -1;
			touchX = 0;
			touchY = 0;
		}
		return place;
	}
	
	/**
	 * Empties all three columns and drops any drag in progress.
	 */
	public void reset(int val){
		onesCount = 0;
		tensCount = 0;
		hundredsCount = 0;
		selectedPlace = -1;
		activePointer = -1;
		touchX = 0;
		touchY = 0;
	}
	
	public void draw(Canvas canvas, Matrix matrix){
		// The dotted dividers are inset from the top and bottom by a seventh of the area's height.
		float padding = (bounds.bottom - bounds.top)/7f;
		
		dashPath.reset();
		dashPath.moveTo(hundredsBounds.right, bounds.top + padding);
		dashPath.lineTo(hundredsBounds.right, bounds.bottom - padding);
		canvas.drawPath(dashPath, dashPaint);
		
		dashPath.reset();
		dashPath.moveTo(tensBounds.right, bounds.top + padding);
		dashPath.lineTo(tensBounds.right, bounds.bottom - padding);
		canvas.drawPath(dashPath, dashPaint);
		
		//Hundreds
		int beadWidth = Math.round(beadSize * scale);
		int beadHorizontalPadding = Math.round(8 * scale);
		int beadVerticalPadding = Math.round(112 * scale);
		// The hundreds group is five staggered steps wide (four offsets plus one bead width) and
		// is centred in its column.
		float groupXOffset = (hundredsBounds.right - hundredsBounds.left - 
				(4*beadHorizontalPadding + beadWidth))/2f;
		// Looping from the highest index down draws bead 0 last, so it sits on top. The
		// highlighted bead is index count-1, the one a drag takes away.
		for (int i = hundredsCount - 1; i >= 0; i--){
			float x = hundredsBounds.left + groupXOffset + (i%5) * beadHorizontalPadding;
			// Beads 0-4 form the lower row at 2*beadVerticalPadding, and beads 5-8 a row one
			// padding higher. Within a row, each step (i%5) moves a bead right and up by
			// beadHorizontalPadding, giving a diagonal stack.
			float y = hundredsBounds.top + 
					(2 - i/5) * beadVerticalPadding - 6*scale - 
					beadHorizontalPadding*(i%5) - beadWidth;
			
			matrix.setTranslate(x, y);
			if ((selectedPlace == 100) && (i == hundredsCount - 1)){
				canvas.drawBitmap(hundredsBead, matrix, highlightPaint);
			}else{
				canvas.drawBitmap(hundredsBead, matrix, null);
			}
		}
		
		//Tens
		beadVerticalPadding = Math.round(110 * scale);
		beadHorizontalPadding = Math.round(15 * scale);
		// When centring the tens group, each bead counts as a tenth of beadWidth wide.
		groupXOffset = (tensBounds.right - tensBounds.left - 
				(4*beadHorizontalPadding+ beadWidth/10f))/2f;
		for (int i = tensCount - 1; i >= 0; i--){
			float x = tensBounds.left + groupXOffset + (i%5) * beadHorizontalPadding;
			// Tens sit side by side, 15*scale apart, with no vertical stagger; beads 5-8 form a
			// second row 110*scale higher.
			float y = tensBounds.top + (2 - i/5) * beadVerticalPadding - 
					2*scale - beadWidth;
			matrix.setTranslate(x, y);
			if ((selectedPlace == 10) && (i == tensCount - 1)){
				canvas.drawBitmap(tensBead, matrix, highlightPaint);
			}else{
				canvas.drawBitmap(tensBead, matrix, null);
			}
		}
		
		//Ones
		int beadVerticalOffset = Math.round(210 * scale);
		groupXOffset = 
				(onesBounds.right - onesBounds.left - beadWidth/10f)/3f;
		for (int i = onesCount - 1; i >= 0; i--){
			float x = onesBounds.left + groupXOffset;
			float y = onesBounds.top + 
					beadVerticalOffset - (i%5)*beadHorizontalPadding - scale*110*(i/5);
			matrix.setTranslate(x, y);
			if ((selectedPlace == 1) && (i == onesCount - 1)){
				canvas.drawBitmap(onesBead, matrix, highlightPaint);
			}else{
				canvas.drawBitmap(onesBead, matrix, null);
			}
		}
	
	}
	
	/**
	 * The dragged bead is enlarged per place and centred on the touch point.
	 */
	public void drawDragged(Canvas canvas, Matrix matrix){
		Bitmap bead;
		if (selectedPlace > 0){
			float zoom;
			if (selectedPlace == 100){
				zoom = 1.1f;
				bead = hundredsBead;
			}else if (selectedPlace == 10){
				bead = tensBead;
				zoom = 1.2f;
			}else{
				bead = onesBead;
				zoom = 6f;
			}
			// The translate places the centre of the zoomed bitmap on the touch point. preScale
			// then scales the bitmap about its own origin before that translation. For example, a
			// 10 px ones bead at zoom 6 is 60 px wide, with its left edge at touchX - 30.
			matrix.setTranslate(touchX - bead.getWidth()*zoom/2f, 
					touchY - bead.getHeight()*zoom/2f );
			matrix.preScale(zoom, zoom);
			canvas.drawBitmap(bead, matrix, null);
		}
	}
	
	/**
	 * A drop anywhere in the whole abacus is accepted, not only on the matching column, as long as
	 * that column holds fewer than 9 beads. An unknown place gives false.
	 */
	public boolean canAddBead(float x, float y, int place){
		return bounds.contains(x, y) && (
			(place == 100 && hundredsCount < 9) || 
			(place == 10 && tensCount < 9) ||
			(place == 1 && onesCount < 9)
			);		
	}
}
