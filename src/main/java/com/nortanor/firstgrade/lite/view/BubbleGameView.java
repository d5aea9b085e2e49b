/*
 * Runs one bubble-popping round on a Scene. Each frame draws a radial-gradient background with a
 * seabed strip, a number tile holding the target number, the current score and the previous score.
 * startRound builds matching and reversed problem lists and hands them to a new ItemSpawner.
 * update forwards queued touches to that spawner and advances its bubbles. After each release the
 * score is taken from the spawner's comboCount. Once the spawner reports it is finished,
 * checkRoundEnd tells the BubbleGameActivity whether the round passed. The busy and paused flags
 * keep update and draw away from the spawner while a round is being rebuilt.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.equation.Operation;
import com.nortanor.firstgrade.lite.equation.Problem;
import com.nortanor.firstgrade.lite.math.BubbleGameActivity;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.multithread.Scene;
import com.nortanor.multithread.TouchEvent;
import com.nortanor.util.AnimationController;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DisplayUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BubbleGameView extends Scene {
  Context context;
  protected AnimationController animationController;
  
  StarRating scoreLabel;
  StarRating lastScoreLabel;
  NumberTile answerPad;
  RectF bounds;

  protected Matrix matrix;
  protected float screenWidth;
  protected float screenHeight;
  protected float density;
  
  Bitmap[] digitBitmaps;

  /**
   * Built by startRound from Problem.generateProblems for the target index and handed to the
   * spawner as its primary list.
   */
  private volatile List matchingProblems;
  /**
   * Built by startRound from Problem.generateProblemsReversed and handed to the spawner as its
   * secondary list.
   */
  private volatile List otherProblems;
  
  Paint backgroundPaint;
  
  private volatile ItemSpawner itemSpawner;
  private Bitmap bottomBitmap;
  private Bitmap bubbleBitmap;
  
  private Paint textPaint;
  private int textSize;
  Typeface typeface;
  
  /**
   * While either flag is set, update ignores touches and does not advance items. draw skips the
   * bubbles while busy, and skips everything except the background while paused.
   */
  AtomicBoolean busy = new AtomicBoolean();
  AtomicBoolean paused = new AtomicBoolean();
  /**
   * Stays -1 until the first startRound sets the target number.
   */
  volatile int selectedIndex = -1;
  
  public BubbleGameView(Context context,
      AnimationController animationController, Typeface typeface) {
    this.context = context;
    this.animationController = animationController;

    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    this.screenHeight = dm.heightPixels;
    this.screenWidth = dm.widthPixels;
    this.density = DisplayUtil.getDensity(dm);
    
    this.matrix = new Matrix();
    
    textPaint = new Paint();
    textPaint.setTypeface(typeface);
    textPaint.setColor(0xffffffff);
    textPaint.setTextAlign(Paint.Align.CENTER);
    // Kept in unscaled units. The paint gets textSize times density here, and FallingItem later
    // rescales it by its own size scale and bubble scale.
    textSize = 28;
    textPaint.setTextSize(textSize * density);
    textPaint.setAntiAlias(true);
    
    backgroundPaint = new Paint();
    backgroundPaint.setDither(true);
    
    this.typeface = typeface;
    
    // loadDigits must run first because loadResources builds answerPad from digitBitmaps.
    loadDigits();
    loadResources();
    
    // Starting paused means draw never reaches itemSpawner, which is still null, until startRound
    // has created one.
    paused.set(true);
  }
  
  private void drawBottom(Canvas canvas) {
    matrix.reset();
    canvas.drawRect(bounds, backgroundPaint);
    // Anchors the seabed bitmap to the bottom edge of the screen.
    matrix.setTranslate(0, screenHeight - bottomBitmap.getHeight());
    canvas.drawBitmap(bottomBitmap, matrix, null);
  }
  
  private void loadDigits() {
    digitBitmaps = new Bitmap[10];
    Resources res = context.getResources();
    
    int digitSize = Math.round(40 * density);
    for (int i = 0; i < 10; ++i) {
      digitBitmaps[i] = BitmapUtil.decodeScaled(res, NumberResources.digitDrawable(i), digitSize, digitSize);
    }
  }
  
  protected void loadResources() {
    int[] bitmapDimensions = BitmapUtil.readSize(context.getResources(), R.drawable.undertheseabottom);
    // Scales the image so its width matches the screen, and uses the same factor for the height to
    // keep the aspect ratio. For example, an 800×400 image on a 1080-pixel-wide screen gets scale
    // 1.35 and becomes 1080×540.
    float scale = screenWidth / bitmapDimensions[0];
    bottomBitmap = BitmapUtil.decodeScaled(context.getResources(),
        R.drawable.undertheseabottom,
        Math.round(bitmapDimensions[0] * scale),
        Math.round(bitmapDimensions[1] * scale));
    
    bounds = new RectF(0, 0, screenWidth, screenHeight);
    
    // The gradient is centred at the top middle with a radius of half the screen width, and CLAMP
    // fills everything beyond that radius with the outer colour.
    RadialGradient shader = new RadialGradient(screenWidth / 2, 0, screenWidth / 2, 0xff37abc8, 0xff1a4475, Shader.TileMode.CLAMP);
    backgroundPaint.setShader(shader);
    
    bubbleBitmap = BitmapUtil.decodeScaled(context.getResources(),
        R.drawable.onebubble,
        Math.round(density * 80),
        Math.round(density * 80));
    
    //Number pad
    RectF padBounds = new RectF((screenWidth - 70 * density) / 2, 0, (screenWidth + 70 * density) / 2, 40 * density);
    // The tile is 70 dp wide and 40 dp tall, centred at the top. At density 2 on a 1080-pixel
    // screen it spans x from 470 to 610.
    answerPad = new NumberTile(padBounds, -1, digitBitmaps, density);
    
    //text
    RectF scoreBounds = new RectF(screenWidth - 80 * density, (screenHeight - 70 * density) / 2, screenWidth, (screenHeight + 70 * density) / 2);
    // The score label is 80 dp wide at the right edge, 70 dp tall and vertically centred. The
    // last-score label mirrors it at the left edge.
    scoreLabel = new StarRating(scoreBounds, context.getResources(), density, "Score");
    
    RectF lastScoreBounds = new RectF(0, (screenHeight - 70 * density) / 2, 80 * density, (screenHeight + 70 * density) / 2);
    lastScoreLabel = new StarRating(lastScoreBounds, context.getResources(), density, "Last Score");
  }
  
  @Override
  public void update(float deltaTime) {
    // The queue is drained on every frame, so touches that arrive while busy or paused are dropped
    // rather than replayed later.
    List touchEvents = input.drain();
    
    if (!busy.get() && !paused.get()) {
      for (int i = 0, len = touchEvents.size(); i < len; i++) {
        TouchEvent event = (TouchEvent)touchEvents.get(i);
        if (event.action == MotionEvent.ACTION_DOWN)
          onTouchDown(event.x, event.y, event.pointerId);
        if (event.action == MotionEvent.ACTION_MOVE)
          onTouchMove(event.x, event.y, event.pointerId);
        if (event.action == MotionEvent.ACTION_UP) {
          onItemReleased(event.x, event.y, event.pointerId);
        }
      }
      
      updateItems(deltaTime);
    }
  }

  @Override
  public void draw(float deltaTime, Canvas canvas) {
    drawBottom(canvas);
    
    if (!paused.get()) {
      scoreLabel.drawStars(canvas, matrix);
      answerPad.draw(canvas, matrix);
      // The last score is drawn only when its index is non-negative. startRound copies that index
      // from the finished round's scoreLabel.
      if (lastScoreLabel.getIndex() >= 0) {
        lastScoreLabel.drawStars(canvas, matrix);
      }
      
      if (!busy.get()) {
        itemSpawner.draw(canvas);
      }
    }
  }
  
  public void onTouchDown(int x, int y, int pointerId) {
    if (itemSpawner != null) {
      itemSpawner.touchDown(x, y, pointerId);
    }
  }
  
  @Override
  public void dispose() {
    
  }

  /**
   * index is the target number; max, count and operation go to the problem generators; speedScale
   * speeds up both the bubbles and the spawn interval. Both flags are raised first and cleared
   * last, so the game thread never sees a half-built round.
   */
  public void startRound(int index, int max, int count,
      Operation operation, float speedScale) {
    busy.set(true);
    paused.set(true);
    
    selectedIndex = index;
    
    answerPad.value = index;
    
    matchingProblems = Problem.generateProblems(index, max, count,
        operation);
    otherProblems = Problem.generateProblemsReversed(index, max,
        count, operation);
    
    // Copies the finished round's earned, maximum and index into the last-score label before the
    // current score is reset.
    if (scoreLabel != null) {
      lastScoreLabel.setProgress(scoreLabel.getEarned(),
          scoreLabel.getMaximum(), scoreLabel.getIndex());
    }
    // The maximum score for the round is count.
    scoreLabel.setProgress(0, count, selectedIndex);
    
    itemSpawner = new ItemSpawner(bubbleBitmap, density, screenWidth, screenHeight,
        textPaint, textSize);
    itemSpawner.start(matchingProblems, otherProblems, index, speedScale);
    
    paused.set(false);
    busy.set(false);
  }
  
  /**
   * A round passes at 80 percent or more: with count 10, 8 earned gives 0.8, which passes. Setting
   * busy stops update from handling touches until the next startRound. The cast requires context
   * to be a BubbleGameActivity.
   */
  public void checkRoundEnd() {
    float progress = scoreLabel.getFraction();
    busy.set(true);
    if (progress >= 0.8f) {
      ((BubbleGameActivity)context).refreshOnUiThread(true);
    } else {
      ((BubbleGameActivity)context).refreshOnUiThread(false);                        
    }
  }
  
  public void updateItems(float deltaTime) {
    if (itemSpawner != null) {
      itemSpawner.update();
    }
  }
  
  public void onItemReleased(int x, int y, int pointerId) {
    itemSpawner.touchUp(x, y, pointerId);
    
    // After every release the score is overwritten with the spawner's running combo count.
    scoreLabel.setEarned(itemSpawner.comboCount);
    
    // The stopped check makes the round end get reported once, and stop() then freezes the
    // spawner's update and draw.
    if (itemSpawner.isFinished() && !itemSpawner.stopped) {
      checkRoundEnd();
      itemSpawner.stop();
    }
  }

  public void onTouchMove(int x, int y, int pointerId) {
  }
}
