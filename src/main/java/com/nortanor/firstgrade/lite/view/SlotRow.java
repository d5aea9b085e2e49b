/*
 * Lays out a horizontal row of square DragTiles inside frame, one per entry of tileValues, and
 * draws a border around them. A negative value marks an empty slot: its tile is not drawn, only
 * such slots are offered by findBestSlot, and the row is complete once none remain. Sizes come
 * from the view's density, with each slot 65 units wide.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

class SlotRow {
	
	
	final SequenceView view;
	DragTile[] tiles;
	RectF frame;
	Bitmap[] bitmaps;
	int[] tileValues;
	Paint paint;
	
	public SlotRow(SequenceView view, Bitmap[] bitmaps, RectF frame, int[] tileValues, int color) {
		this.view = view;
		this.bitmaps = bitmaps;
		this.frame = frame;
		this.tileValues = tileValues;
		paint = new Paint();
		paint.setColor(0xffe9ddaf);
		paint.setAlpha(255);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		tiles = new DragTile[tileValues.length];
		// Slot i starts i * 65 units right of frame.left; at density 2, slot i = 2 starts 260 px
		// in.
		for (int i = 0; i < tileValues.length; i++) {
			RectF bounds = new RectF();
			bounds.left = frame.left + i * 65 * view.density;
			bounds.top = frame.top;
			bounds.right = bounds.left + 65 * view.density;
			bounds.bottom = bounds.top + 65 * view.density;
			tiles[i] = new DragTile(bounds, tileValues[i], view.digitBitmaps, view.density, color);
		}
	}
	
	// Returns the index of the empty slot that overlaps tileBounds the most, or -1.
	public int findBestSlot(RectF tileBounds) {
		RectF intersectionRect = new RectF();
		float maxIntersect = 0;
		int idx = -1;
		
		for (int i = 0; i < tiles.length; i++) {
			RectF bounds = tiles[i].bounds;
			// Only empty slots (negative value) are candidates; filled slots are skipped even if
			// they overlap.
			if (RectF.intersects(bounds, tileBounds) && tileValues[i] < 0) {
				intersectionRect.left = bounds.left;
				intersectionRect.top = bounds.top;
				intersectionRect.right = bounds.right;
				intersectionRect.bottom = bounds.bottom;
				
				
				// Clips the copy of the slot rect to the tile, leaving only the overlap.
				intersectionRect.intersect(tileBounds);
				
				float area = ((intersectionRect.right - intersectionRect.left) * (intersectionRect.bottom - intersectionRect.top));
				
				// The strict comparison keeps the earlier slot on ties, and a zero-area overlap
				// never wins; a 65x65 tile shifted 20 right of a slot overlaps it by 45 * 65 =
				// 2925.
				if (area > maxIntersect) {
					maxIntersect = area;
					idx = i;
				}
			}
		}
		
		return idx;
	}
	
	public void draw(Canvas canvas, Matrix matrix) {

		RectF rounding = new RectF();
		// Three 5-unit strips in the fixed paint colour edge the frame on the left, right and
		// bottom; the top is left open.
		rounding.left = frame.left - 5 * view.density;
		rounding.top = frame.top;
		rounding.right = frame.left;
		rounding.bottom = frame.bottom;
		canvas.drawRoundRect(rounding, 2 * view.density, 2 * view.density, paint);
		
		rounding.left = frame.right;
		rounding.top = frame.top;
		rounding.right = frame.right + 5 * view.density;
		rounding.bottom = frame.bottom;
		canvas.drawRoundRect(rounding, 2 * view.density, 2 * view.density, paint);
		
		rounding.left = frame.left - 5 * view.density;
		rounding.top = frame.bottom - 5 * view.density;
		rounding.right = frame.right + 5 * view.density;
		rounding.bottom = frame.bottom;
		canvas.drawRoundRect(rounding, 2 * view.density, 2 * view.density, paint);
		
		for (int i = 0; i < tileValues.length; i++) {
			// Empty slots are skipped, so only placed values show.
			if (tileValues[i] >= 0)
			tiles[i].draw(canvas, matrix);
		}
		
	}
	
	public boolean isComplete() {
		for (int i = 0; i < tileValues.length; i++) {
			if (tileValues[i] < 0) {
				return false;
			}
		}
		
		return true;
		
	}
	
}
