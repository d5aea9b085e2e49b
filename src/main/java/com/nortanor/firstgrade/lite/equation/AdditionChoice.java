/*
 * A four-choice addition problem; the correct choice is first plus second.
 */
package com.nortanor.firstgrade.lite.equation;

public class AdditionChoice extends ChoiceProblem {
	public AdditionChoice(int x, int y, int[] wrong) {
		super(x, y, Operation.add, wrong);
	}
}
