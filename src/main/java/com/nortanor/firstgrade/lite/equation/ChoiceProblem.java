/*
 * Builds a problem whose four choices are three wrong values and the answer, in random order.
 */
package com.nortanor.firstgrade.lite.equation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceProblem extends Problem {
	public int[] choices = new int[4];
	
	public ChoiceProblem(int x, int y, Operation op, int[] wrong) {
		super(x, y, op);
		List list = new ArrayList();
		
		for (int i=0; i < wrong.length; i++) {
			list.add(wrong[i]);
		}
		list.add(getAnswer()); 
		Collections.shuffle(list);
		
		for (int i=0; i < choices.length; i++) {
			choices[i] = (Integer) list.get(i);
		}
		
		// Only the first three wrong values are checked; one equal to the answer makes the
		// constructor throw.
		for (int i=0; i < 3; i++) {
			if (wrong[i] == getAnswer())
				throw new RuntimeException("Equation Invalid:" + x + " - " + y);
		}
	}
}
