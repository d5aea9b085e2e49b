/*
 * Creates a fresh object for ObjectPool when its free list is empty.
 */
package com.nortanor.multithread;

public interface ObjectFactory {

	public abstract Object create();

}
