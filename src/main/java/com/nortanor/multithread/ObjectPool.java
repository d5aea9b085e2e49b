/*
 * Keeps up to maxSize released objects for reuse, handing back the most recently released one
 * first and asking the factory for a new object when none are free. It has no locking of its own;
 * TouchQueue calls it only inside its synchronized blocks.
 */
package com.nortanor.multithread;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool {
	private final List free;
	private final ObjectFactory factory;
	private final int maxSize;

	public ObjectPool(ObjectFactory factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.free = new ArrayList(maxSize);
	}

	public Object acquire() {
		return (this.free.size() == 0) ? this.factory.create() : this.free
				.remove(this.free.size() - 1);
	}

	public void release(Object obj) {
		// Once maxSize objects are held, any further released object is dropped.
		if (this.free.size() < this.maxSize)
			this.free.add(obj);
	}
}
