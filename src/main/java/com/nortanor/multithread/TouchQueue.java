/*
 * Buffers touches between the thread that calls onTouch and a consumer that calls drain. onTouch
 * turns each MotionEvent into pooled TouchEvents added to pending, and drain returns the previous
 * batch to the pool, moves pending into ready and hands ready back. Both methods run under the
 * queue's lock, which also guards the pool.
 */
package com.nortanor.multithread;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchQueue {
	List ready = new ArrayList();
	List pending = new ArrayList();
	ObjectPool pool;

	public TouchQueue() {
		TouchEventFactory factory = new TouchEventFactory(this);
		// Up to 100 spare events are kept; more are created on demand, and extras are dropped on
		// release.
		this.pool = new ObjectPool(factory, 100);
	}

	// Recycles the previous batch and returns the events queued since the last call.
	public List drain() {
		synchronized (this) {
			int len = this.ready.size();
			for (int i = 0; i < len; i++) {
				this.pool.release(this.ready.get(i));
			}
			this.ready.clear();

			// The returned list is the queue's own ready list, and its events stay valid only
			// until the next drain, which recycles them and refills the list; onTouch never writes
			// to ready.
			this.ready.addAll(this.pending);
			this.pending.clear();
			return this.ready;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			// Pointer downs are queued as ACTION_DOWN, and pointer ups and cancels as ACTION_UP.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			int pointerIndex = event.getActionIndex();
			int pointerId = event.getPointerId(pointerIndex);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				TouchEvent touch = (TouchEvent) this.pool.acquire();
				touch.action = MotionEvent.ACTION_DOWN;
				touch.pointerId = pointerId;
				touch.x = ((int) event.getX(pointerIndex));
				touch.y = ((int) event.getY(pointerIndex));
				this.pending.add(touch);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				TouchEvent touch1 = (TouchEvent) this.pool.acquire();
				touch1.action = MotionEvent.ACTION_UP;
				touch1.pointerId = pointerId;
				touch1.x = ((int) event.getX(pointerIndex));
				touch1.y = ((int) event.getY(pointerIndex));
				this.pending.add(touch1);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move carries every active pointer, so one MOVE event is queued per pointer,
				// each with its own id and position.
				int pointerCount = event.getPointerCount();
				for (int i = 0; i < pointerCount; i++) {
					pointerIndex = i;
					pointerId = event.getPointerId(pointerIndex);
					TouchEvent touch2 = (TouchEvent) this.pool.acquire();
					touch2.action = MotionEvent.ACTION_MOVE;
					touch2.pointerId = pointerId;
					touch2.x = ((int) event.getX(pointerIndex));
					touch2.y = ((int) event.getY(pointerIndex));
					this.pending.add(touch2);
				}
			}

			// Always reports the touch as handled.
			return true;
		}
	}
}
