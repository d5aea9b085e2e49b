/*
 * Holds five three-number ordering puzzles, filled on the first loadProblems call, and picks the
 * spoken instruction that matches each puzzle's direction.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.math.R;

import java.util.ArrayList;
import java.util.List;

public class CompareProblems {
	public static List problems = new ArrayList();

	public static Equation getProblem(int index) {
		return (Equation) problems.get(index);
	}

	public static void loadProblems() {
		// The size check keeps repeated calls from adding duplicates; getProblem before the first
		// call throws.
		if (problems.size() == 0) {
			problems.add(new Equation(0, 2, 5, Operation.lt));
			problems.add(new Equation(9, 3, 6, Operation.lt));
			problems.add(new Equation(3, 13, 10, Operation.lt));
			problems.add(new Equation(8, 16, 4, Operation.lt));
			problems.add(new Equation(55, 5, 15, Operation.lt));
		}
	}

	public static int getCount() {
		return 5;
	}

	public static AudioPrompt[] getQuestions(int set) {
		AudioPrompt[] prompts = AudioPrompt.createArray(1);
		
		// gt asks for highest to lowest; any other operation asks for lowest to highest.
		prompts[0].resourceId = getProblem(set).operation == Operation.gt ? R.raw.arrangethenumbersfromhighesttolowest : R.raw.arrangethenumbersfromlowesttohighest;

		return prompts;
	}
}
