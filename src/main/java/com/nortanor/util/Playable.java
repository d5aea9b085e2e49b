/*
 * Contract that AnimationController.animate reads to place clips back to back.
 */
package com.nortanor.util;

/**
 * A clip that AnimationController can play: a raw resource and how long it lasts in ms.
 */
public interface Playable {
	int getResourceId();

	int getDuration();
}
