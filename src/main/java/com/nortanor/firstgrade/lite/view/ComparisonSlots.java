/*
 * Lays out three 90-dp square slots in a row inside the given bounds for a CompareView. It draws
 * them as translucent rounded boxes with a sign bitmap in each of the two gaps between them.
 * findBestSlot picks the slot that a dragged item overlaps most, and all sizes are scaled by the
 * view's density.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/* package */class ComparisonSlots {
  final CompareView view;
  
  Paint strokePaint;
  Paint fillPaint;
  RectF bounds;
  
  RectF[] slots;
  Bitmap[] digitBitmaps;
  Bitmap signBitmap;
  
  public ComparisonSlots(CompareView view, Bitmap[] digitBitmaps,
      Bitmap signBitmap, RectF bounds, int baseColor) {
    this.view = view;
    this.digitBitmaps = digitBitmaps;
    this.bounds = bounds;
    this.signBitmap = signBitmap;
    
    strokePaint = new Paint();
    strokePaint.setColor(baseColor);
    // The alpha is set after the colour so that it overrides any alpha carried by baseColor.
    strokePaint.setAlpha(100);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(2 * view.density);

    fillPaint = new Paint();
    fillPaint.setColor(baseColor);
    fillPaint.setAlpha(80);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    
    slots = new RectF[3];
    
    for (int i = 0; i < slots.length; ++i) {
      slots[i] = new RectF();
      // Slot i starts at i×90 dp plus (i+1)×50 dp from the left edge, giving slots at 50–140,
      // 190–280 and 330–420 dp, with 50-dp gaps between them.
      slots[i].left = bounds.left + i * 90 * view.density + (i + 1) * 50 * view.density;
      slots[i].top = bounds.top;
      slots[i].right = slots[i].left + 90 * view.density;
      slots[i].bottom = slots[i].top + 90 * view.density;
    }
  }

  /*
   * Finds the slot that overlaps the item the most, or -1 if none does.
   */
  public int findBestSlot(RectF item) {
    int bestIndex = -1;
    float bestScore = 0;
    
    RectF copy = new RectF();
    for (int i = 0; i < slots.length; ++i) {
      RectF slot = slots[i];
      // The intersects check ensures an overlap exists before copy is shrunk to it. The strict
      // greater-than means a tie keeps the lower index, and an item touching no slot yields -1.
      if (RectF.intersects(slot, item)) {
        copy.left = slot.left;
        copy.top = slot.top;
        copy.right = slot.right;
        copy.bottom = slot.bottom;
        
        copy.intersect(item);
        
        float score = (copy.right - copy.left) * (copy.bottom - copy.top);
        
        if (score > bestScore) {
          bestScore = score;
          bestIndex = i;
        }
      }
    }
    
    return bestIndex;
  }

  public void draw(android.graphics.Canvas canvas, Matrix matrix) {
    for (int i = 0; i < slots.length; ++i) {
      if (slots[i] != null) {
        canvas.drawRoundRect(slots[i], 5 * view.density, 5 * view.density, fillPaint);
        canvas.drawRoundRect(slots[i], 5 * view.density, 5 * view.density, strokePaint);
      }
    }

    matrix.reset();
    // The signs sit at 145 dp and 285 dp, just inside the gaps after slots 0 and 1. They are
    // vertically centred on the assumption that the sign bitmap is 40 dp tall.
    matrix.setTranslate(bounds.left + 145 * view.density,
        bounds.top + (bounds.bottom - bounds.top - 40 * view.density) / 2);
    canvas.drawBitmap(signBitmap, matrix, null);

    matrix.setTranslate(bounds.left + 285 * view.density,
        bounds.top + (bounds.bottom - bounds.top - 40 * view.density) / 2);
    canvas.drawBitmap(signBitmap, matrix, null);
  }
}
