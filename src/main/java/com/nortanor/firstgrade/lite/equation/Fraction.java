/*
 * Describes numerator out of denominator of a whole count, with checks on the count left after the
 * part is taken.
 */
package com.nortanor.firstgrade.lite.equation;

public class Fraction {
    public int numerator;
    public int denominator;
    public int whole;
	
	public Fraction(int n, int d, int w) {
		numerator = n;
		denominator = d;
		whole = w;
	}
	
	public boolean matchesRemainder(int value) {
        // The part is numerator * whole / denominator in integer division; for 1/2 of 4 the part
        // is 2, so only a remainder of 2 matches.
        return value == whole - (numerator * whole / denominator);
	}
	
	public boolean matchesRatio(int value, int n, int d) {
        // Cross-multiplies, so 2/4 matches 1/2.
        return matchesRemainder(value) && numerator * d == denominator * n;
	}
	
	public boolean isBelowPart(int value) {
        return whole - value < (numerator * whole / denominator);
	}
	public boolean isAbovePart(int value) {
        return whole - value > (numerator * whole / denominator);
	}
}
