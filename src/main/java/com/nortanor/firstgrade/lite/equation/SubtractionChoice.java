/*
 * A four-choice subtraction problem; the correct choice is first minus second.
 */
package com.nortanor.firstgrade.lite.equation;

public class SubtractionChoice extends ChoiceProblem {
	public SubtractionChoice(int x, int y, int[] wrong) {
		super(x, y, Operation.sub, wrong);
	}
}
