/*
 * A source palette showing one ones cell, one tens strip and one hundreds square stacked top to
 * bottom, from which a piece of each place can be dragged. It follows the same press, move and
 * release cycle as AbacusColumns. onPress picks a place from how far down in bounds the finger
 * lands, onMove follows that pointer, and onRelease returns the place and clears it. drawDragged
 * draws the picked bitmap enlarged under the finger. All sizes come from the owning view's density
 * and sizeDp.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

class ThreeDigitColumn{
	RectF bounds;
	Bitmap onesBitmap;
	Bitmap tensBitmap;
	Bitmap hundredsBitmap;
	
	int activePlace;
	int activePointer;
	
	float touchX;
	float touchY;
	
	Paint textPaint;
	
	/**
	 * The constructor reads density from the view at once, so the view must have it set.
	 */
	final BasePlaceValueView view;
	
	public ThreeDigitColumn(final BasePlaceValueView view, RectF bounds, 
			Bitmap onesBitmap, Bitmap tensBitmap, Bitmap hundredsBitmap){
		this.view = view;
		activePlace = -1;
		activePointer = -1;
		this.bounds = bounds;
		this.onesBitmap = onesBitmap;
		this.tensBitmap = tensBitmap;
		this.hundredsBitmap = hundredsBitmap;
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff000000);
		textPaint.setTextSize(8f * view.density);
	}
	
	public void reset(){
		activePlace = -1;
		activePointer = -1;
		touchX = 0;
		touchY = 0;
	}
	
	public void onPress(float x, float y, int pointerId){
		if (bounds.contains(x, y)){
			// Bands from the top of bounds: below 70 dp picks ones and 70-170 dp picks tens. The
			// rest picks hundreds, matching where draw puts the cell (20 dp), strip (70 dp) and
			// square (180 dp).
			if (y < bounds.top + 70*view.density){
				activePlace = 1;
			}else if (y < bounds.top + 170*view.density){
				activePlace = 10;
			}else{
				activePlace = 100;
			}
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}	
	}
	
	public boolean contains(float x, float y){
		return bounds.contains(x, y);
	}
	
	public void onMove(float x, float y, int pointerId){
		if (pointerId == activePointer && activePlace > 0){
			touchX = x;
			touchY = y;
		}
	}
	
	public int onRelease(float x, float y, int pointerId){
		int place = -1;
		// Only the pressing pointer gets its place back; any other pointer gets -1 and leaves the
		// pick in place.
		if (pointerId == activePointer){
			place = activePlace;
			activePlace = -1;
			activePointer = -1;
			touchX = 0;
			touchY = 0;
		}
		return place;
	}
	
	protected void draw(Canvas canvas, Matrix matrix){
		// beadDimension is the hundred-square's pixel side, the same size as gridTile, and it is
		// centred across the column.
		int beadDimension = Math.round(view.sizeDp*view.density);
		float baseOffset = 180*view.density;
		float groupXOffset = (bounds.right - bounds.left - beadDimension)/2f;
		matrix.setTranslate(bounds.left + groupXOffset, 
				bounds.top + baseOffset);
		canvas.drawBitmap(hundredsBitmap, matrix, null);
		
		float hundredsXOffset = textPaint.measureText("100");
    	// The "100" label sits a tenth of beadDimension below the square (integer division).
    	float hundredsYOffset = beadDimension + beadDimension/10 + baseOffset;
    	canvas.drawText("100", bounds.left + groupXOffset + (beadDimension)/2
    			- hundredsXOffset/2f, 
    			bounds.top + hundredsYOffset,
				textPaint);
       
    	baseOffset = 70*view.density;
		float tensXOffset = 35*view.density;
		float tensYOffset = beadDimension + beadDimension/10 + baseOffset;
		// The strip and cell start (beadDimension - beadDimension/10)/2 past the group's left
		// edge, which roughly centres a piece a tenth as wide as the square.
		matrix.setTranslate(bounds.left + groupXOffset + (beadDimension-beadDimension/10)/2, 
				bounds.top + baseOffset);
		canvas.drawBitmap(tensBitmap, matrix, null);
    	canvas.drawText("10", bounds.left + groupXOffset + tensXOffset, 
    			bounds.top + tensYOffset, 
    			textPaint);
    	
    	baseOffset = 20*view.density;
		float onesXOffset = 37*view.density;
		float onesYOffset = beadDimension/5 + baseOffset;
		matrix.setTranslate(bounds.left + groupXOffset + (beadDimension-beadDimension/10)/2, 
				bounds.top + baseOffset);
		canvas.drawBitmap(onesBitmap, matrix, null);
    	canvas.drawText("1", bounds.left + groupXOffset + Math.round(onesXOffset), 
    			bounds.top + Math.round(onesYOffset), 
    			textPaint);
	}
	
	public void drawDragged(Canvas canvas, Matrix matrix){
		Bitmap bead;
		if (activePlace > 0){
			float scale;
			if (activePlace == 100){
				scale = 1.1f;
				bead = hundredsBitmap;
			}else if (activePlace == 10){
				bead = tensBitmap;
				scale = 1.2f;
			}else{
				bead = onesBitmap;
				scale = 6f;
			}
			// Uses the same centring and zoom per place as AbacusColumns.drawDragged: 1.1 for
			// hundreds, 1.2 for tens and 6 for ones.
			matrix.setTranslate(touchX - bead.getWidth()*scale/2f, 
					touchY - bead.getHeight()*scale/2f );
			matrix.preScale(scale, scale);
			canvas.drawBitmap(bead, matrix, null);
		}
	}
}
