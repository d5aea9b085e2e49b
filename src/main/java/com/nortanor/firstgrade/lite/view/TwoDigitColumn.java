/*
 * A variant of ThreeDigitColumn that offers only the ones cell and the tens strip. onPress splits
 * bounds at 110 dp into ones above and tens below, so onRelease here returns 1, 10 or -1. draw
 * centres both pieces and their labels on the column. Its constructor takes a PlaceValuesEqView
 * and passes it on as the owning view; reset and drawDragged repeat the parent's logic.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Column with only ones and tens.
 */
class TwoDigitColumn extends ThreeDigitColumn{
	public TwoDigitColumn(final PlaceValuesEqView view, RectF bounds, Bitmap onesBitmap, Bitmap tensBitmap, Bitmap hundredsBitmap) {
		super(view, bounds, onesBitmap, tensBitmap, hundredsBitmap);
	}

	public void reset(){
		activePlace = -1;
		activePointer = -1;
		touchX = 0;
		touchY = 0;
	}
	
	public void onPress(float x, float y, int pointerId){
		if (bounds.contains(x, y)){
			// The 110 dp split matches where draw starts the tens strip.
			if (y < bounds.top + 110*view.density){
				activePlace = 1;
			}else{
				activePlace = 10;
			}
			touchX = x;
			touchY = y;
			activePointer = pointerId;
		}	
	}
	
	protected void draw(Canvas canvas, Matrix matrix){
		int beadDimension = Math.round(view.sizeDp*view.density);
		float oneBaseOffset = 40*view.density;
		
		// groupXOffset is the column's midpoint. Moving left by beadDimension/20, half a tenth of
		// the square, roughly centres a piece that narrow.
		float groupXOffset = (bounds.right - bounds.left)/2f;
		//Draw the ones
		matrix.setTranslate(bounds.left + groupXOffset - beadDimension/20, 
				bounds.top + oneBaseOffset);
		canvas.drawBitmap(onesBitmap, matrix, null);
		
		float oneXOffset = textPaint.measureText("1");
    	float oneYOffset = oneBaseOffset + beadDimension/5;
    	canvas.drawText("1", bounds.left + groupXOffset - oneXOffset/2f, 
    			bounds.top + oneYOffset,
				textPaint);
       
    	//Draw the tens
    	float tensBaseOffset = 110*view.density;
    	matrix.setTranslate(bounds.left + groupXOffset - beadDimension/20, 
    			bounds.top + tensBaseOffset);
		canvas.drawBitmap(tensBitmap, matrix, null);
		
		float tensXOffset = textPaint.measureText("10");
		// tensYOffset already includes bounds.top, so drawText uses it unchanged.
		float tensYOffset = tensBaseOffset + bounds.top + beadDimension + 
			beadDimension/10;
    	canvas.drawText("10", bounds.left + groupXOffset - tensXOffset/2f, 
    			tensYOffset, 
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
			matrix.setTranslate(touchX - bead.getWidth()*scale/2f, 
					touchY - bead.getHeight()*scale/2f );
			matrix.preScale(scale, scale);
			canvas.drawBitmap(bead, matrix, null);
		}
	}
}
