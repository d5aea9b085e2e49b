/*
 * Arithmetic operations plus the gt and lt ordering directions used by Equation.
 */
package com.nortanor.firstgrade.lite.equation;

public enum Operation {
	add, 
	sub,
	mult,
	div,
	gt, 
	lt,
}
