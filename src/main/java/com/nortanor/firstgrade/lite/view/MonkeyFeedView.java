/*
 * Runs the fraction exercise as a Scene. A prompt asks the child to feed the monkey a given
 * fraction of a pie, and a CounterRing holds dots that start at fraction.whole. Releasing a dot
 * onto the belly plate removes one dot, and releasing on the DoneButton checks the remaining count
 * against the fraction. A correct answer finishes the level through the FractionActivity, and a
 * wrong one restores the dots. newRound rebuilds the panels for each fraction, and both it and
 * update are synchronized.
 */
package com.nortanor.firstgrade.lite.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.equation.Fraction;
import com.nortanor.firstgrade.lite.math.FractionActivity;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.multithread.Scene;
import com.nortanor.multithread.TouchEvent;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DisplayUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MonkeyFeedView extends Scene {
  Context context;
  
  //Text style
  Paint textPaint;
  
  //Scale
  final int screenWidth;
  final int screenHeight;
  final float density;
  
  Bitmap slashBitmap;
  Bitmap[] digitBitmaps;
  
  Bitmap bellyBitmap;
  Bitmap[] monkeyFrames;
  
  Matrix matrix;

  /**
   * Created once by loadMonkeyFrames and repositioned by layoutPanels for each round. answerPanel
   * and fractionPad, by contrast, are recreated every round.
   */
  TouchHint bellyPlate;
  volatile Fraction fraction;
  volatile CounterRing answerPanel;
  volatile DoneButton fractionPad;
  
  /**
   * Set while newRound rebuilds the panels. draw is not synchronized and checks this flag to skip
   * them.
   */
  AtomicBoolean busy = new AtomicBoolean();
  
  public MonkeyFeedView(Context context) {
    this.matrix = new Matrix();
    
    this.context = context;
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    density = DisplayUtil.getDensity(dm);
    
    // Must run before any newRound, because it creates the bellyPlate that layoutPanels
    // repositions.
    loadMonkeyFrames();
    loadDigits();
    
    textPaint = new Paint();
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setAntiAlias(true);
    textPaint.setColor(0xff000000);
    textPaint.setTextSize(14 * density);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }
  
  private void onTouchRelease(float x, float y, int pointerId) {
    // A dot counts as fed only when the answer panel ends a drag and the belly plate reports the
    // release point as a hit.
    if (answerPanel.endTouch(x, y, pointerId)) {
      if (bellyPlate.onTouch(x, y)) {
        answerPanel.dotCount--;
      }
    }
    
    if (fractionPad.release(x, y, pointerId)) {
      //Check answer.
      if (fractionPad.submit(x, y, answerPanel.dotCount, fraction)) {
        ((FractionActivity) context).finishLevelOnUiThread();
      } else {
        answerPanel.dotCount = fraction.whole;
        answerPanel.reset();
      }
    }
  }

  private void drawPrompt(android.graphics.Canvas canvas, Matrix matrix) {
    // With numerator 1 and denominator 4 this reads "Feed the monkey 1/4 of the pie." and is
    // centred at the top with its baseline 15 dp down.
    canvas.drawText("Feed the monkey " + fraction.numerator + "/" +
        fraction.denominator + " of the pie.", screenWidth / 2,
        Math.round(15 * density), textPaint);
  }

  private void onTouchMove(float x, float y, int pointerId) {
    answerPanel.moveTouch(x, y, pointerId);
  }

  private void onTouchPress(float x, float y, int pointerId) {
    // The same press goes to both panels, and each decides for itself whether it was hit.
    answerPanel.startTouch(x, y, pointerId);
    fractionPad.press(x, y, pointerId);
  }
  
  private void loadDigits() {
    digitBitmaps = new Bitmap[10];
    Resources res = context.getResources();
    
    int digitSize = Math.round(40 * density);
    for (int i = 0; i < 10; ++i) {
      digitBitmaps[i] = BitmapUtil.decodeScaled(res, NumberResources.digitDrawable(i), digitSize, digitSize);
    }
    
    // The slash is half as wide as a digit and just as tall.
    slashBitmap = BitmapUtil.decodeScaled(res, R.drawable.slash, digitSize / 2, digitSize);
  }
  
  private void loadMonkeyFrames() {
    Resources res = context.getResources();
    
    int[] monkeyImageSize = BitmapUtil.readSize(res, R.drawable.monkeysmile);
    
    int monkeyWidth = Math.round(150 * density);
    // Every frame is 150 dp wide, with its height scaled by the same factor to keep the aspect
    // ratio. A 300×400 image at density 2 gets scale 1 and becomes 300×400.
    float monkeyScale = (150 * density) / monkeyImageSize[0];
    int monkeyHeight = Math.round(monkeyImageSize[1] * monkeyScale);
    
    // Index 0 is the smiling face, indices 1 to 5 are the eating frames, and index 6 is the sad
    // face.
    monkeyFrames = new Bitmap[7];
    monkeyFrames[0] = BitmapUtil.decodeScaled(res, R.drawable.monkeysmile, monkeyWidth, monkeyHeight);
    monkeyFrames[1] = BitmapUtil.decodeScaled(res, R.drawable.monkeyeat1, monkeyWidth, monkeyHeight);
    monkeyFrames[2] = BitmapUtil.decodeScaled(res, R.drawable.monkeyeat2, monkeyWidth, monkeyHeight);
    monkeyFrames[3] = BitmapUtil.decodeScaled(res, R.drawable.monkeyeat3, monkeyWidth, monkeyHeight);
    monkeyFrames[4] = BitmapUtil.decodeScaled(res, R.drawable.monkeyeat4, monkeyWidth, monkeyHeight);
    monkeyFrames[5] = BitmapUtil.decodeScaled(res, R.drawable.monkeyeat5, monkeyWidth, monkeyHeight);
    monkeyFrames[6] = BitmapUtil.decodeScaled(res, R.drawable.monkeysad, monkeyWidth, monkeyHeight);
    
    int[] bellySize = BitmapUtil.readSize(res, R.drawable.monkeybelly);
    // Uses the monkey's scale so the belly overlay stays aligned with the frames.
    bellyBitmap = BitmapUtil.decodeScaled(res, R.drawable.monkeybelly,
        Math.round(bellySize[0] * monkeyScale), Math.round(bellySize[1] * monkeyScale));
    
    // The whole layout is a 470×320 dp block centred on screen. At density 2 on a 1280×800 screen,
    // monkeyLeft is 170 and monkeyTop is 80. The belly plate spans 150×250 dp at offset (280, 10).
    float monkeyLeft = (screenWidth - 470 * density) / 2;
    float monkeyTop = (screenHeight - 320 * density) / 2;
    RectF bounds = new RectF(monkeyLeft + 280 * density, monkeyTop + 10 * density, monkeyLeft + 430 * density, monkeyTop + 260 * density);
    
    bellyPlate = new TouchHint(this, bounds, monkeyFrames, bellyBitmap);
  }
  
  private void layoutPanels() {
    Resources res = context.getResources();
    
    float monkeyLeft = (screenWidth - 470 * density) / 2;
    float monkeyTop = (screenHeight - 320 * density) / 2;
    //Belly
    RectF bounds = new RectF(monkeyLeft + 280 * density, monkeyTop + 10 * density, monkeyLeft + 430 * density, monkeyTop + 260 * density);
    bellyPlate.layout(bounds);
    
    //Answer Panel
    bounds = new RectF(monkeyLeft + 20 * density, monkeyTop + 15 * density, monkeyLeft + 260 * density, monkeyTop + 255 * density);
    answerPanel = new CounterRing(this, res, bounds, fraction.whole, monkeyLeft);
    
    //Fraction pad
    bounds = new RectF(monkeyLeft + 170 * density, monkeyTop + 260 * density, monkeyLeft + 300 * density, monkeyTop + 320 * density);
    fractionPad = new DoneButton(this, bounds, fraction.numerator, fraction.denominator);
  }
  
  @Override
  public synchronized void update(float deltaTime) {
    List touchEvents = input.drain();
    
    // busy starts false, so newRound must run before the first update or draw. fraction and the
    // panels are null until then. update and newRound are synchronized, so a round is never
    // replaced while its touches are handled.
    if (!busy.get()) {
      // Converts deltaTime from seconds to milliseconds.
      bellyPlate.advance(deltaTime * 1e3f);
      answerPanel.advance(deltaTime * 1e3f);
  
      for (int i = 0, len = touchEvents.size(); i < len; i++) {
        TouchEvent event = (TouchEvent)touchEvents.get(i);
        
        if (event.action == MotionEvent.ACTION_DOWN)
          onTouchPress(event.x, event.y, event.pointerId);
        if (event.action == MotionEvent.ACTION_MOVE)
          onTouchMove(event.x, event.y, event.pointerId);
        if (event.action == MotionEvent.ACTION_UP) {
          onTouchRelease(event.x, event.y, event.pointerId);
        }
      }
    }
  }

  @Override
  public void draw(float deltaTime, Canvas canvas) {
    // Fills the whole screen with a solid colour every frame, covering the previous frame.
    canvas.drawRGB(138, 186, 119);
    
    if (!busy.get()) {
      bellyPlate.draw(canvas, matrix);
      fractionPad.draw(canvas, matrix);
      drawPrompt(canvas, matrix);
      answerPanel.draw(canvas, matrix);
    }
  }
  
  @Override
  public void dispose() {
  }

  /**
   * Rebuilding under busy means draw shows only the background until the new panels exist.
   */
  public synchronized void newRound(Fraction newFraction) {
    busy.set(true);
    
    fraction = newFraction;
    
    layoutPanels();
    
    busy.set(false);
  }

  public boolean isAnswerCorrect() {
    // Delegates to the fraction using the current number of dots left on the panel.
    return fraction.matchesRemainder(answerPanel.dotCount);
  }

  public void resetTimer() {
    // Sets the belly plate's tapTime to the current wall-clock time in milliseconds.
    bellyPlate.tapTime = System.currentTimeMillis();
  }
}
