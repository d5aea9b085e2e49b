/*
 * Holds one process-wide SoundPool with preloaded effect clips. init creates the single instance
 * and loads every clip only when none exists yet, so repeated calls from each screen's onCreate do
 * nothing. getInstance returns null until init has run. Callers must therefore call init before
 * any play method. Each play method maps a game event to a stored sample ID and routes it through
 * playSound.
 */
package com.nortanor.firstgrade.lite.math;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

  /**
   * Shared by every caller in the process once created; it stays null until init runs.
   */
  private static SoundManager instance;
  private SoundPool soundPool;
  
  /**
   * Running counter for playPraise. It is pre-incremented, then reduced modulo the clip count to
   * pick a clip.
   */
  private int praiseIndex=0;
  private int tryAgainId;
  private int popId;
  private int crunchId;
  private int hundredCheckId;
  private int tenCheckId;
  private int oneCheckId;
  private int eraseId;
  private int dingId;
  private int[] praiseIds;
  private int[] starIds;
  private int hungryId;
  private int fullId;

  private SoundManager(){
  }

  public static SoundManager getInstance(){
    return instance;
  }

  public static void init(final Context context){
    if(instance == null){
      instance = new SoundManager();
      // At most two streams play at once on the music stream, and the last argument, 0, is the
      // sample-rate converter quality.
      instance.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

      // Each load returns a sample ID used later by play. Loading is asynchronous, so playing
      // right after init may produce no sound.
      instance.tryAgainId = instance.soundPool.load(context, R.raw.tryagain, 1);
      instance.popId = instance.soundPool.load(context, R.raw.pop, 1);
      instance.crunchId = instance.soundPool.load(context, R.raw.crunch, 1);
      instance.hundredCheckId = instance.soundPool.load(context, R.raw.hundredcheck, 1);
      instance.tenCheckId = instance.soundPool.load(context, R.raw.hundredcheck, 1);
      instance.oneCheckId = instance.soundPool.load(context, R.raw.onecheck, 1);
      instance.eraseId = instance.soundPool.load(context, R.raw.erase, 1);
      instance.dingId = instance.soundPool.load(context, R.raw.ding, 1);
      
      instance.praiseIds = new int[]{
          instance.soundPool.load(context, R.raw.amazing, 1),
          instance.soundPool.load(context, R.raw.awesome, 1),
          instance.soundPool.load(context, R.raw.beautiful, 1),
          instance.soundPool.load(context, R.raw.excellent, 1),
          instance.soundPool.load(context, R.raw.goodies, 1),
          instance.soundPool.load(context, R.raw.niceone, 1),
          instance.soundPool.load(context, R.raw.waytogo, 1),
          instance.soundPool.load(context, R.raw.yahoo, 1),
          instance.soundPool.load(context, R.raw.yippee, 1)
      };
      
      instance.starIds = new int[]{
          instance.soundPool.load(context, R.raw.youregood, 1),
          instance.soundPool.load(context, R.raw.youreastar, 1),
          instance.soundPool.load(context, R.raw.youwin, 1)
      };
      
      instance.hungryId = instance.soundPool.load(context, R.raw.hungry, 1);
      instance.fullId = instance.soundPool.load(context, R.raw.toofull, 1);
    }
  }
  
  /**
   * Stars 1 to 3, and also zero or negative counts, play starIds[0]; 4 to 5 play starIds[1]; 6 or
   * more play starIds[2]. For example, 4 stars fails the first test and passes stars <= 5, giving
   * starIds[1].
   */
  public void playStars(final int stars){
    if(stars <= 3){
      playSound(starIds[0]);
    }
    else if(stars <= 5){
      playSound(starIds[1]);
    }
    else{
      playSound(starIds[2]);
    }
  }

  public void playTooFull(){
    playSound(fullId);
  }

  /**
   * Only the values 1, 10 and 100 play a clip; any other place plays nothing.
   */
  public void playCheck(final int place){
    if(place == 1){
      playSound(oneCheckId);
    }
    else if(place == 10){
      playSound(tenCheckId);
    }
    else if(place == 100){
      playSound(hundredCheckId);
    }
  }

  public void playHungry(){
    playSound(hungryId);
  }

  public void playSound(final int id){
    final float volume = 1.0f;
    // Plays with both channels at full volume, priority 1, loop 0 so the clip plays once, and rate
    // 1.0 for normal speed.
    soundPool.play(id, volume, volume, 1, 0, 1.0f);
  }
  
  public void playTryAgain(){
    playSound(tryAgainId);
  }
  
  public void playCrunch(){
    playSound(crunchId);
  }
  
  public void playPop(){
    playSound(popId);
  }
  
  public void playErase(){
    playSound(eraseId);
  }

  public void playDing(){
    playSound(dingId);
  }

  public void playPraise(){
    // Because the index is incremented first, the first call plays praiseIds[1]. With nine clips,
    // an index of 8 becomes 9 % 9 = 0, so the clips cycle in order.
    playSound(praiseIds[++praiseIndex % praiseIds.length]);
  }
}
