/*
 * Abstract base view for the place-value screens. At construction it reads the screen size and
 * density, decodes the digit and operator bitmaps, and builds the hundred-square, ten-strip and
 * single-cell tiles. onTouchEvent sorts each down, up/cancel and move action into three abstract
 * hooks and redraws after each one. Subclasses provide abacus and digitColumn and route touches to
 * them. The getValue methods read the abacus counts weighted by place, so abacus must be assigned
 * before they are called.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.util.DisplayUtil;
import com.nortanor.util.BitmapUtil;

public abstract class BasePlaceValueView extends View {
	protected Bitmap cellTile;
	protected Bitmap stripTile;
	protected Bitmap gridTile;
    
	Bitmap[] digitBitmaps;
	Bitmap equalBitmap;
	Bitmap plusBitmap;
	Bitmap minusBitmap;
	
	Matrix matrix = new Matrix();
    
    final int screenHeight;
    final int screenWidth;
    final float density;
    
    AbacusColumns abacus;
    ThreeDigitColumn digitColumn;
    
    Paint fillPaint;
    
    /**
     * This is the side in dp of the hundred-square tile; it also sets the strip and cell sizes,
     * and ThreeDigitColumn places its bitmaps from it.
     */
    int sizeDp = 80;
    
    public BasePlaceValueView(Context context, AttributeSet attrs, int sizeDp) {
		super(context, attrs);
		this.sizeDp = sizeDp;
		
		DisplayMetrics metrics = 
    			getContext().getResources().getDisplayMetrics();
    	screenHeight = metrics.heightPixels;
    	screenWidth = metrics.widthPixels;
    	density = DisplayUtil.getDensity(metrics);
    	// Both loaders need density and sizeDp, so they run only after those are set.
    	loadBitmaps();
    	loadTiles();
    	
    	fillPaint = new Paint();
    	fillPaint.setStyle(Style.FILL);
	}
    
    protected void loadTiles(){
    	int width = Math.round(sizeDp * density);
    	// A cell is a tenth of the width plus a fiftieth. For 80 dp at density 2, width is 160 and
    	// size is 16 + 3 = 19. Because GridTileFactory steps cells by four fifths of size, ten
    	// cells plus the bevel still fit inside width.
    	int size = width/10 + width/50;
    	
    	gridTile = GridTileFactory.createGridBitmap(width, width, size, 
    			10, 10);
    	
    	stripTile = GridTileFactory.createGridBitmap(size, width, 
    			size, 10, 1);
    	
    	cellTile = GridTileFactory.createGridBitmap(size, size, 
    			size, 1, 1);
    }
    
    /**
     * Moves the caller's matrix in place with postTranslate, so the caller sets the start point
     * and the matrix ends at the last digit drawn. Leading zeros are skipped, and shorter numbers
     * start further right. n must be 0-999, since hundreds indexes digitBitmaps directly; for
     * example, 205 draws 2, 0 and 5.
     */
    protected void drawNumber(int n, Canvas canvas, Matrix matrix){
		int hundreds = n/100;
		int tens = (n % 100)/10;
		int ones = n % 10;
		
		if (hundreds != 0){
			matrix.postTranslate(-3* density, 0);
			canvas.drawBitmap(digitBitmaps[hundreds] , matrix, null);
			
			matrix.postTranslate(23*density, 0);
			canvas.drawBitmap(digitBitmaps[tens], matrix, null);
			
			matrix.postTranslate(23*density, 0);
			canvas.drawBitmap(digitBitmaps[ones], matrix, null);
			
		}else if (tens != 0){
			matrix.postTranslate(15*density/2f, 0);
			canvas.drawBitmap(digitBitmaps[tens], matrix, null);
			
			matrix.postTranslate(25*density, 0);
			canvas.drawBitmap(digitBitmaps[ones], matrix, null);
		}else{
			matrix.postTranslate(40*density/2f, 0);
			canvas.drawBitmap(digitBitmaps[ones], matrix, null);
		}
	}
    
    protected void drawBackground(Canvas canvas){
    	// The light left area is buffer + 120 dp wide, where buffer is a quarter of the width left
    	// after 470 dp. The rest of the screen gets the darker fill.
    	float buffer = (screenWidth - 470*density)/4f;
    	float offset = (screenHeight - 320*density)/2;
    	
    	RectF dragAreaRect = 
    			new RectF(0, 0, buffer + 120*density, screenHeight);
    	fillPaint.setColor(0xffffe6d5);
    	canvas.drawRect(dragAreaRect, fillPaint);
    	
    	RectF gridAreaRect = 
    			new RectF(buffer + 120*density, 0, screenWidth, screenHeight);
    	fillPaint.setColor(0xffe9c6af);
    	canvas.drawRect(gridAreaRect, fillPaint);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event){
    	// Masking strips the pointer-index bits, so secondary-finger events match the POINTER_DOWN
    	// and POINTER_UP cases.
    	switch (event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			onTouchDown(event);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			onTouchUp(event);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			invalidate();
			break;
		}
    	// Returning true for every event keeps the rest of the gesture coming to this view.
    	return true;
    }
    
    protected abstract void onTouchDown(MotionEvent event);
    protected abstract void onTouchUp(MotionEvent event);
    protected abstract void onTouchMove(MotionEvent event);
    
    protected void loadBitmaps(){
		digitBitmaps = new Bitmap[10];
		
		Resources res = getResources();
		// Digits and signs are all decoded square at 40 dp.
		int dim = Math.round(40*density);
		int drawableId;
		for (int i=0; i<10; i++){
			drawableId = NumberResources.digitDrawable(i);
			digitBitmaps[i] = 
				BitmapUtil.decodeScaled(res, drawableId, dim, dim);
		}
		
		equalBitmap = BitmapUtil.decodeScaled(res, R.drawable.equal, dim, dim);
		minusBitmap = 
			BitmapUtil.decodeScaled(res, R.drawable.minus, dim, dim);
		plusBitmap = 
			BitmapUtil.decodeScaled(res, R.drawable.plus, dim, dim);
	}
    
    public int getValue1(){
    	return abacus.onesCount;
    }
    
    /**
     * Each of these getters returns one place's share of the total; for example, 3 tens give 30.
     */
    public int getValue10(){
    	return abacus.tensCount * 10;
    }
    
    public int getValue100(){
    	return abacus.hundredsCount * 100;
    }
    
    
}
