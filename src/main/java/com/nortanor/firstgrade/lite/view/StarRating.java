/*
 * Paints a text label and a grid of filled and empty stars for earned out of maximum. setProgress
 * updates the three counts under the object's lock, and drawStars reads them when painting,
 * fetching earned through the synchronized getter. getFraction gives the earned share.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.BitmapUtil;

public class StarRating{
	protected Bitmap starFilled;
	protected Bitmap starEmpty;
	RectF bounds;
	protected final float scale;
	
	volatile int earned;
	volatile int maximum;
	
	volatile int index;
	
	Paint textPaint;
	String label;
	Rect textBounds = new Rect();
	
	public StarRating(RectF bounds, Resources resources, float scale,
			String label){
		// An index of -1 means none: drawStars then shows the bare label without the " for n"
		// suffix.
		index = -1;
		this.scale = scale;
		this.bounds = bounds;
		loadStars(resources);
		textPaint = new Paint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff00ff00);
		textPaint.setTextSize(9f * scale);
		this.label = label;
	}

	public synchronized int getEarned(){
		return earned;
	}
	
	public synchronized void setEarned(int n){
		earned = n;
	}
	
	public synchronized void setProgress(int earned, int maximum, int index){
		this.earned = earned;
		this.maximum = maximum;
		this.index = index;
	}
	
	protected void loadStars(Resources resources){
		int dim = Math.round(16 * scale);
		starFilled = BitmapUtil.decodeScaled(resources,
			R.drawable.star, dim, dim);

		starEmpty = BitmapUtil.decodeScaled(resources,
			R.drawable.emptystar, dim, dim);
	}
	
	protected void drawStars(Canvas canvas, Matrix matrix){
		int textHeight;
		
		// For example, label "Level" with index 3 gives "Level for 3".
		String text = label + (index >= 0 ? " for " + index : "");
		
		if (text.length() > 0){
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// The measured text height pushes the star grid down below the label.
			textHeight = textBounds.bottom - textBounds.top;
			canvas.drawText(text, 
	    			bounds.left, 
	    			bounds.top + textHeight, 
					textPaint);
		}else{
			textHeight = 0;
		}
		
		float leftX = 0;
		int dim = Math.round(16 * scale);
		
		// No stars are drawn when maximum is below 5. The grid is always 5 wide, and numRows rows
		// deep: 1 up to 5, 2 up to 10, 3 above, so at most 15 stars appear.
		if (maximum >= 5){
			int numRows = 1;
			if (maximum > 5 && maximum <= 10){
				numRows = 2;
			}else if (maximum > 10){
				numRows = 3;
			}
			int colHeight = dim/2;
			// A smaller maximum moves the grid lower. With dim 16, colHeight is 8, so maximum 10
			// gives h = 8 and maximum 15 gives 0.
			int h = colHeight * (15-maximum)/5;
			int earned = getEarned();
			int starnum = 0;
			int v = h + textHeight + 2;
			
			// Stars are counted down each column before moving right. With 2 rows, earned 3 fills
			// both stars of column 0 and the top star of column 1.
			for (int col=0; col<5; col++){
				matrix.reset();
				matrix.preTranslate(bounds.left + leftX, bounds.top);
				// Each column starts from a fresh matrix at its top, and every row then steps one
				// star height down.
				matrix.preTranslate(col*dim, v);
				for (int row=0; row<numRows; row++){
					if (starnum < earned){
						canvas.drawBitmap(starFilled, matrix, null);
					}else{
						canvas.drawBitmap(starEmpty, matrix, null);
					}
					matrix.preTranslate(0, dim);
					starnum++;
				}
			} 
		}
	}

	public synchronized int getMaximum() {
		return maximum;
	}

	public synchronized int getIndex() {
		return index;
	}
	
	/**
	 * For example, 6 of 10 gives 0.6; when maximum is 0, the float division gives NaN or infinity.
	 */
	public synchronized float getFraction(){
		return earned * 1f/maximum;
	}
}
