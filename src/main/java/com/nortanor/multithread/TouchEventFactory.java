/*
 * Makes TouchEvents tied to one TouchQueue and serves as that queue's pool factory.
 */
package com.nortanor.multithread;

class TouchEventFactory implements ObjectFactory {
	final TouchQueue queue;

	TouchEventFactory(TouchQueue queue) {
		this.queue = queue;
	}

	public Object create() {
		return newEvent();
	}

	public TouchEvent newEvent() {
		return new TouchEvent(this.queue);
	}
}
