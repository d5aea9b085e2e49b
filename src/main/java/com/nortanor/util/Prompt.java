/*
 * Keeps the resource id in a public field that callers set directly; each subclass supplies the
 * duration.
 */
package com.nortanor.util;

/**
 * A Playable backed by a raw resource; subclasses give each clip's duration.
 */
public abstract class Prompt implements Playable {
	public int resourceId;

	public int getResourceId() {
		return resourceId;
	}

	public abstract int getDuration();
}
