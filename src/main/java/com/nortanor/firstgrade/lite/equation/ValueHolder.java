/*
 * Mutable box around one int, so a value can be passed by reference and changed in place.
 */
package com.nortanor.firstgrade.lite.equation;

public class ValueHolder {
	public int value;
	public ValueHolder(int value) {
		this.value = value;
		
	}

}
