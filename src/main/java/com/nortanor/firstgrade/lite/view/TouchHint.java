/*
 * Draws the monkey and belly pair, chooses each frame from the clock on every draw, and lets a
 * touch start the eating sequence. advance grows scroll until the pair reaches the position layout
 * computed. draw picks a frame from the time elapsed since tapTime or downTime. onTouch plays a
 * crunch sound and starts the timer. bounds is held in an AtomicReference so layout can swap it
 * while other calls read it.
 */
package com.nortanor.firstgrade.lite.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.nortanor.firstgrade.lite.math.SoundManager;

import java.util.concurrent.atomic.AtomicReference;

/** The monkey over its belly, sliding in from the right. A counter dropped on the belly plays
 * the eating frames, and resetTimer the sad ones.
 */
class TouchHint
{
	Bitmap[] frames;
	Bitmap belly;
	float startX;
	float startY;
	float frameX;
	float frameY;
	private volatile float scroll;
	AtomicReference<RectF> bounds;

	/**
	 * -1 means no sequence is running for that timer.
	 */
	volatile long downTime;
	volatile long tapTime;

	final MonkeyFeedView board;

	public TouchHint(MonkeyFeedView board, RectF bounds, Bitmap[] frames, Bitmap belly)
	{
		this.board = board;
		downTime = -1;
		tapTime = -1;
		this.bounds = new AtomicReference<RectF>();
		this.bounds.set(bounds);
		this.frames = frames;
		this.belly = belly;
	}

	public void advance(float dt)
	{
		// scroll grows by 100 dp per second when dt is in milliseconds, up to screenWidth minus
		// bounds.left, where the draw offset reaches zero.
		if (scroll < board.screenWidth - bounds.get().left)
		{
			scroll += 100*dt*board.density/1000;
		}
	}

	public void draw(Canvas canvas, Matrix matrix)
	{
		// With screenWidth 800 and left 500, the pair starts 300 px right of its layout spot and
		// slides to it.
		final float myscroll = board.screenWidth - bounds.get().left - scroll;
		matrix.setTranslate(startX+myscroll,startY);
		canvas.drawBitmap(belly, matrix, null);
		matrix.setTranslate(frameX+myscroll,frameY);
		// tapTime takes precedence and shows frames 0, 3 and 6, with 6 held until 1450 ms, then 3,
		// then 0.
		if (tapTime > 0)
		{
			final int offset = (int)(System.currentTimeMillis()-tapTime);
			if (offset < 100)
				canvas.drawBitmap(frames[0],matrix,null);
			else if (offset < 200)
				canvas.drawBitmap(frames[3],matrix,null);
			else if (offset < 1450)
				canvas.drawBitmap(frames[6],matrix,null);
			else if (offset < 1550)
				canvas.drawBitmap(frames[3],matrix,null);
			else
			{
				downTime = -1;
				canvas.drawBitmap(frames[0],matrix,null);
			}
		}
		else if (downTime > 0)
		{
			// Steps 150 ms per frame through frames 0 to 3, holds frame 4 until 1250 ms, then
			// shows 3 and 5. At 1550 ms downTime is cleared, so later draws show frame 0 directly.
			// frames needs at least seven entries.
			final int offset = (int)(System.currentTimeMillis()-downTime);
			if (offset < 150)
				canvas.drawBitmap(frames[0],matrix,null);
			else if (offset < 300)
				canvas.drawBitmap(frames[1],matrix,null);
			else if (offset < 450)
				canvas.drawBitmap(frames[2],matrix,null);
			else if (offset < 600)
				canvas.drawBitmap(frames[3],matrix,null);
			else if (offset < 1250)
				canvas.drawBitmap(frames[4],matrix,null);
			else if (offset < 1400)
				canvas.drawBitmap(frames[3],matrix,null);
			else if (offset < 1550)
				canvas.drawBitmap(frames[5],matrix,null);
			else
			{
				downTime = -1;
				canvas.drawBitmap(frames[0],matrix,null);
			}
		}
		else
			canvas.drawBitmap(frames[0],matrix,null);
	}

	/**
	 * Resets scroll so the slide-in restarts. The frame is drawn just above the centered belly,
	 * overlapping it by 10 dp.
	 */
	public void layout(RectF bounds)
	{
		scroll = 0;
		downTime = -1;
		tapTime = -1;
		this.bounds.set(bounds);
		startX = bounds.left + (bounds.width()-belly.getWidth())/2;
		// The belly sits on the bottom edge of bounds.
		startY = bounds.bottom-belly.getHeight();
		frameX = bounds.left + (bounds.width()-frames[0].getWidth())/2;
		frameY = startY-frames[0].getHeight() + 10.f*board.density;
	}

	public boolean onTouch(float x, float y)
	{
		boolean triggered;
		if (bounds.get().contains(x, y))
		{
			SoundManager.getInstance().playCrunch();
			// Setting downTime and clearing tapTime makes draw run the eating sequence rather than
			// the tap sequence.
			downTime = System.currentTimeMillis();
			tapTime = -1;
			triggered = true;
		}
		else
			triggered = false;
		return (triggered);
	}
}
