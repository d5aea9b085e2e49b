/*
 * Draws a block of numRows by numCols purple cells into a new bitmap, with a darker bevel along
 * the top row and right column for a raised look. Cells step by four fifths of tileSize, and the
 * last fifth goes to the bevel. Rows are filled from the bottom of the bitmap upward, so the top
 * bevel lands above the last row. BasePlaceValueView builds its 10x10 square, 10x1 strip and
 * single cell with this method.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

public class GridTileFactory{
	
	public static Bitmap createGridBitmap(float width, float height, float tileSize,
			int numRows, int numCols) {
		Paint face = new Paint();
		face.setStyle(Style.FILL);
	    face.setColor(0xffaa87de);
		face.setAntiAlias(true);
		face.setDither(true);
	    
	    Paint stroke = new Paint();
	    stroke.setStyle(Style.STROKE);
	    stroke.setColor(0xffffffff);
	    stroke.setAntiAlias(true);
	    stroke.setDither(true);
	    stroke.setStrokeWidth(1.0f);
	    stroke.setStrokeJoin(Join.BEVEL);
	    
	    Paint top = new Paint();
	    top.setStyle(Style.FILL);
	    top.setColor(0xff220055);
	    top.setAntiAlias(true);
	    top.setDither(true);
	    
	    Paint right = new Paint();
	    right.setStyle(Style.FILL);
	    right.setColor(0xff5a2ca0);
	    right.setAntiAlias(true);
	    right.setDither(true);
	    
	    RectF rect = new RectF();
	    Path rightPath = new Path();
	    Path topPath = new Path();
	 
	    Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), 
	    		Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    
	    // For tileSize 19, the bevel is 3.8 px deep and each cell is 15.2 px.
	    float thickness = tileSize/5;
	    for (int row=0; row<numRows; row++){
	    	// Row 0 sits on the bottom edge, and each later row is one cell step higher.
	    	rect.bottom = height - row*(tileSize - thickness);
	    	rect.top = rect.bottom - tileSize + thickness;
	    	for (int col=0; col<numCols; col++){
	    		rect.left = col*(tileSize - thickness);
	    		rect.right = rect.left + tileSize - thickness;
	    		canvas.drawRect(rect, face);
	    		canvas.drawRect(rect, stroke);
	    		
	    		// Only the last column gets the right-hand parallelogram, which runs up and right
	    		// by thickness from the cell's right edge.
	    		if (col == numCols - 1){
		    		rightPath.reset();
		    		rightPath.moveTo(rect.right, rect.top);
		    		rightPath.lineTo(rect.right + thickness, rect.top - thickness);
		    		rightPath.lineTo(rect.right + thickness, rect.bottom - thickness);
		    		rightPath.lineTo(rect.right, rect.bottom);
		    		rightPath.lineTo(rect.right, rect.top);
		    		canvas.drawPath(rightPath, right);
		    		canvas.drawPath(rightPath, stroke);
	    		}
	    		
	    		// The last row is the topmost, so only it carries the top bevel.
	    		if (row == numRows - 1){
		    		topPath.reset();
		    		topPath.moveTo(rect.left, rect.top);
		    		topPath.lineTo(rect.left + thickness, rect.top - thickness);
		    		topPath.lineTo(rect.right + thickness, rect.top - thickness);
		    		topPath.lineTo(rect.right, rect.top);
		    		topPath.lineTo(rect.left, rect.top);
		    		canvas.drawPath(topPath, top);
		    		canvas.drawPath(topPath, stroke);
	    		}
	    	}
	    }
		return bitmap;
	}

}
