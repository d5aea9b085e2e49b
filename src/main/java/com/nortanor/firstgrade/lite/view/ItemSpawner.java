/*
 * Spawns pairs of problem bubbles that rise from the bottom centre, and updates, collides, culls
 * and routes touches to them. start must run before update. Each pair takes one problem from the
 * left stack, which refills from the pool, and one from the right stack, which refills from the
 * secondary list, and then randomly picks which one appears on the left. Bursting a matching
 * bubble raises comboCount and removes its problem from the pool. The round is finished when no
 * matching problem remains in the pool.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortanor.firstgrade.lite.equation.Problem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class ItemSpawner {
  private List primaryList;
  private List secondaryList;
  
  LinkedList<FallingItem> items;
  
  float width;
  float height;
  float density;
  float speedScale;
  int level;
  
  volatile Stack leftStack;
  volatile Stack rightStack;
  /**
   * A copy of the primary list. Problems whose bubbles have burst are removed from it, so refills
   * of the left stack repeat only the problems not yet burst.
   */
  volatile List<Problem> pool;
  
  volatile float spawnTimer;
  Random random;
  
  volatile long lastNanos;

  Bitmap bitmap;
  Paint paint;
  int textSize;
  /**
   * Counts bursts, minus penalties for tapping non-matching bubbles.
   */
  volatile int comboCount;
  volatile boolean stopped;
  
  public ItemSpawner(Bitmap bitmap, float density, float width, float height,
      Paint paint, int textSize) {
    items = new LinkedList<FallingItem>();
    random = new Random();
    
    this.bitmap = bitmap;
    this.density = density;
    this.width = width;
    this.height = height;
    this.paint = paint;
    this.textSize = textSize;
    
    leftStack = new Stack();
    rightStack = new Stack();
    pool = new ArrayList<Problem>();
  }
  
  private void spawnPair() {
    if (!stopped) {
      //Build the stacks
      if (leftStack.isEmpty()) {
        leftStack.addAll(pool);
      }
      if (rightStack.isEmpty()) {
        rightStack.addAll(secondaryList);
      }
      
      boolean left = random.nextBoolean();
      //Draw from each stack.
      Problem p1;
      if (left) {
        p1 = (Problem) leftStack.pop();
      } else {
        p1 = (Problem) rightStack.pop();
      }
      Problem p2;
      if (left) {
        p2 = (Problem) rightStack.pop();
      } else {
        p2 = (Problem) leftStack.pop();
      }
  
      FallingItem leftItem = new FallingItem(bitmap, density, paint, textSize,
          p1.matches(level));
      items.add(leftItem);
      // randomInt excludes its maximum, so the left bubble drifts left by 1 to 15 units, rises by
      // 21 to 30 units (both times speedScale times density per second) and grows by 20 to 34
      // scale points per second. The right bubble mirrors it with a rightward drift of 0 to 14.
      leftItem.init(p1, width / 2 - 50 * density, height, speedScale * randomInt(-15, 0)
          * density, speedScale * randomInt(-30, -20) * density, 0, randomInt(20, 35));
      
      FallingItem rightItem = new FallingItem(bitmap, density, paint, textSize,
          p2.matches(level));
      items.add(rightItem);
      rightItem.init(p2, width / 2 + 50 * density, height, speedScale * randomInt(0, 15)
          * density, speedScale * randomInt(-30, -20) * density, 0, randomInt(20, 35));
    }
  }
  
  public int randomInt(int min, int max) {
    // min is inclusive and max is exclusive. max must exceed min, or Random.nextInt throws.
    return min + random.nextInt(max - min);
  }
  
  public void stop() {
    stopped = true;
  }
  
  public void draw(Canvas canvas) {
    if (!stopped) {
      for (FallingItem item : items) {
        item.draw(canvas);
      }
    }
  }
  
  public void start(List primaryList, List secondaryList, int level, float speedScale) {
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.level = level;
    this.speedScale = speedScale;
    
    // Clears any state left over from an earlier start.
    leftStack.removeAllElements();
    rightStack.removeAllElements();
    pool.clear();
    
    lastNanos = System.nanoTime() ;
    spawnTimer = 0;
    
    pool.addAll(this.primaryList);
    leftStack.addAll(pool);
    rightStack.addAll(this.secondaryList);
    
    // Spawns the first pair immediately instead of waiting for the timer.
    spawnPair();
  }
  
  public void update() {
    if (!stopped) { 
      long nanosSincePreviousUpdate = System.nanoTime() - lastNanos;
    
      //Remove the first as it floats away.
      if (items.size() > 0 && !items.getFirst().isOnScreen()) {
        items.removeFirst();
      }
      
      // The timer counts milliseconds scaled by speedScale, so a pair appears every 4 seconds at
      // speedScale 1 and every 2 seconds at speedScale 2.
      if (spawnTimer > 4e3f) {
        spawnPair();
        spawnTimer = 0;
      }
      spawnTimer += speedScale * nanosSincePreviousUpdate / 1e6f;
      
      for (FallingItem item : items) {
        item.update(nanosSincePreviousUpdate);
      }
  
      // Every pair is checked from both sides, because each item tests itself against the whole
      // list.
      for (FallingItem item : items) {
        item.collideWith(items);
      }
  
      lastNanos = System.nanoTime();
    }
  }
  
  /**
   * The first item that handles the release wins. A burst adds to the combo and removes its
   * problem from the pool. Tapping a non-matching bubble for the first time costs one point of
   * combo, never going below zero.
   */
  public void touchUp(float x, float y, int pointerId) {
    for (FallingItem item : items) {
      boolean wasAnswered = item.isAnswered();
      
      if (item.touchUp(x, y, pointerId)) {
        if (item.isExploded()) {
          comboCount++;
          pool.remove(item.problem);
        } else {
          //Bursting has priority over answering.
          if (!wasAnswered && item.isAnswered() && comboCount > 0) {
            comboCount--;
          }
        }
        break;
      }
    }
  }
  
  public void touchDown(float x, float y, int pointerId) {
    for (FallingItem item : items) {
      // Older items come first in the list, so they win when several items overlap the touch
      // point.
      if (item.touchDown(x, y, pointerId)) {
        break;
      }
    }
  }
  
  /**
   * Also returns true when the pool is empty.
   */
  public boolean isFinished() {
    boolean finished = true;
    
    for (Problem problem : pool) {
      if (problem.matches(level)) {
        finished = false;
        break;
      }
    }
    
    return finished;
  }
}
