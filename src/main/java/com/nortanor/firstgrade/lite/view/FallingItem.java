/*
 * A bubble whose x and y are its centre and whose scale is a percentage of the bitmap size. update
 * moves it by its velocity and grows or shrinks it over the elapsed nanoseconds. draw shows the
 * problem text, or the answer once the bubble has been tapped. On release, a bubble marked
 * splitOnTap bursts into five shrinking children that carry on moving, while any other bubble is
 * only marked as tapped. collideWith lets a bubble bounce off the bubbles below it.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.math.SoundManager;

import java.util.List;
import java.util.Random;

public class FallingItem {
  /**
   * Multiplies the text size and the children's burst speeds. ItemSpawner passes the screen
   * density here.
   */
  float sizeScale;
  
  Matrix matrix;
  Bitmap bitmap;
  volatile float x;
  volatile float y;
  volatile float velocityX;
  volatile float velocityY;
  int width;
  int height;
  
  Problem problem;
  Paint paint;
  int textSize;
  
  /**
   * Holds a percentage from 0 to 100, so the half-extent is width×scale/200. A 160-pixel bitmap at
   * scale 50 draws 80 pixels wide with a half-extent of 40.
   */
  volatile float scale;
  volatile float scaleSpeed;
  volatile boolean exploded = false;
  volatile boolean tapped = false;
  
  /**
   * Set by ItemSpawner from whether the problem matches the target level.
   */
  boolean splitOnTap;
  FallingItem[] children;
  /**
   * A value of -1 means no pointer is currently holding this item.
   */
  volatile int pointerId;
  Random random = new Random();
  
  public FallingItem(Bitmap bitmap, float sizeScale) {
    matrix = new Matrix();
    exploded = false;
    this.sizeScale = sizeScale;
    
    this.bitmap = bitmap;
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();
  }
  
  public FallingItem(Bitmap bitmap, float sizeScale, Paint paint, int textSize,
      boolean splitOnTap) {
    this(bitmap, sizeScale);
    this.paint = paint;
    this.textSize = textSize;
    this.splitOnTap = splitOnTap;
  }
  
  /**
   * A box test against the scaled half-extents around the centre.
   */
  private boolean contains(float x, float y) {
    return x >= this.x - width * scale / 200
        && x <= this.x + width * scale / 200
        && y >= this.y - height * scale / 200
        && y <= this.y + height * scale / 200;
  }
  
  /**
   * The children start at the current centre with scale 25 and no problem, so they draw no text.
   * Once exploded, the parent stops drawing itself and only draws its children.
   */
  private void explode() {
    children = new FallingItem[5];
    for (int i = 0; i < children.length; ++i) {
      children[i] = new FallingItem(bitmap, sizeScale);
      float velocityX = randomSpeed() * sizeScale;
      float velocityY = randomSpeed() * sizeScale;
      // scaleSpeed lies in -30..-21, so each child shrinks from 25 to 0 in about 0.8 to 1.2
      // seconds.
      float scaleSpeed = random.nextInt(10) - 30;
      children[i].init(null, x, y, velocityX, velocityY, 25,
          scaleSpeed);
      
    }
    
    exploded = true;
    SoundManager.getInstance().playPop();
  }
  
  public void update(long nanosSincePreviousUpdate) {
    // The scale is capped at 100. A spawned bubble starts at 0 and grows by 20 to 34 per second,
    // so it reaches full size in roughly 3 to 5 seconds.
    scale = Math.min(100, scale + (scaleSpeed * nanosSincePreviousUpdate / 1e9f));
    // Stops a shrinking child from reaching a negative scale.
    if (scale < 0) scale = 0;
    x += velocityX * nanosSincePreviousUpdate / 1e9f;
    y += velocityY * nanosSincePreviousUpdate / 1e9f;
    
    if (exploded) {
      for (FallingItem child : children) {
        child.update(nanosSincePreviousUpdate);
      }
    }
  }
  
  public void draw(Canvas canvas) {    
    if (!exploded && scale > 0.1f) {
      matrix.setTranslate(x - width * scale / 200, y - height * scale / 200);
      matrix.preScale(scale / 100, scale / 100);
      canvas.drawBitmap(bitmap, matrix, null);
      
      if (problem != null) {
        paint.setTextSize(textSize * sizeScale * scale / 100);
        if (!isAnswered()) {
          // Places the text baseline one sixth of the drawn height below the centre.
          canvas.drawText(problem.toText(), x,
              y + height * scale / 600, paint);
        } else {
          canvas.drawText(String.valueOf(problem.getAnswer()), x, y
              + height * scale / 600, paint);
        }
      }
    }
    
    if (exploded) {
      for (FallingItem child : children) {
        child.draw(canvas);
      }
    }
  }
  
  public void init(Problem problem, float x, float y, float vX,
      float vY, float scale, float scaleSpeed) {
    this.problem = problem;
    this.scale = scale;
    this.scaleSpeed = scaleSpeed;
    this.x = x;
    // Shifts the centre down by the half-extent, so the y passed in is the top edge. With scale 0,
    // as ItemSpawner uses, there is no shift.
    this.y = y + height * this.scale / 200;
    this.velocityX = vX;
    this.velocityY = vY;
    this.pointerId = -1;
  }
  
  /**
   * Two bubbles touch when their centres are closer than the sum of their radii. Only a bubble
   * lying below or level with this one (distY ≥ 0) counts. This bubble then takes that bubble's
   * vertical speed minus 5, which is 5 faster upward, and the two swap horizontal speeds.
   */
  public void collideWith(List list) {
    if (isDone()) return;
    
    for (Object o : list) {
      FallingItem bubble = (FallingItem) o;
      if (bubble == this || bubble.isDone()) continue;
      // Find the distance between the two spheres
      float distX = bubble.x - x;
      float distY = bubble.y - y;
      float distance = (float) Math.sqrt(distX * distX + distY * distY);
      
      if (distance <= this.width * this.scale / 200 + bubble.width
          * bubble.scale / 200 && distY >= 0) {
        this.velocityY = bubble.velocityY - 5;
        float temp = this.velocityX;
        this.velocityX = bubble.velocityX;
        bubble.velocityX = temp;
      }
    }
  }
  
  public boolean isOnScreen() {
    // Becomes false only once the bubble is a full bitmap height above the top of the screen.
    return !(y + height < 0);
  }
  
  public boolean touchDown(float x, float y, int pointerId) {
    if (contains(x, y)) {
      this.pointerId = pointerId;
      return true;
    }
    return false;
  }
  
  public boolean touchUp(float x, float y, int pointerId) {
    boolean handled = false;
    // Only the pointer that pressed the item can act on it. The release must also land inside an
    // item that has not yet exploded, and the pointer is cleared either way.
    if (this.pointerId == pointerId) {
      if (contains(x, y) && !exploded) {
        if (splitOnTap) {
          explode();
        } else {
          tapped = true;
        } 
        handled = true;
      } 
      this.pointerId = -1;
    } 
    return handled;
  }
  
  public boolean isDone() {
    return exploded || y + height < 0;
  }
  
  public boolean isExploded() {
    return exploded;
  }
  
  public boolean isAnswered() {
    return tapped;
  }
  
  /**
   * Returns a magnitude from 20 to 49 with a random sign.
   */
  public int randomSpeed() {
    int speed = 20 + random.nextInt(30);
    if (!random.nextBoolean()) {
      speed *= -1;
    }
    
    return speed;
  }
}
