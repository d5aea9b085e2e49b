/*
 * Supplies five fixed subtraction problems and builds spoken prompts for them. One prompt reads
 * both numbers as a question. The hint checks the learner's ones, tens and hundreds against the
 * difference and coaches the lowest place that is wrong.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.Prompt;

import java.util.ArrayList;
import java.util.List;

public class SubtractionProblems {
	public static List problems = new ArrayList();
	
	static {
		// Each ChoiceProblem rejects a wrong choice equal to the difference, so a bad entry here
		// fails when this class is first loaded.
		problems.add(new SubtractionChoice(17, 5, new int[]{2, 20, 22}));
		problems.add(new SubtractionChoice(8, 3, new int[]{15, 12, 9}));
		problems.add(new SubtractionChoice(18, 3, new int[]{13, 28, 53}));
		problems.add(new SubtractionChoice(24, 12, new int[]{2, 34, 22}));
		problems.add(new SubtractionChoice(68, 38, new int[]{20, 3, 52}));
	}

	public static int getCount() {
		// Matches the number of problems added above.
		return 5;
	}

	public static SubtractionChoice getSubtractionProblem(int set) {
		return (SubtractionChoice) problems.get(set);
	}

	public static Prompt[] getSubtractionHint(int set, int ones, int tens, int hundreds) {
		List prompts = new ArrayList();

		// Despite its name, sum holds the difference first minus second.
		int sum = getSubtractionProblem(set).getAnswer();
		int x = getSubtractionProblem(set).first;
		int y = getSubtractionProblem(set).second;

		int xOnes = x % 10;
		int yOnes = y % 10;
		int xTens = ((x % 100) / 10 ) * 10;
		int yTens = ((y % 100) / 10 ) * 10;
		int xHundreds = (x / 100) * 100;
		int yHundreds = (y / 100) * 100;

		// Tens and hundreds arrive as place values. For 17 - 5 = 12 with ones 2 and tens 0, 10
		// differs from 0, so the hint says subtract the tens, 10 minus 0.
		if (sum % 10 != ones) {
			prompts.add(new AudioPrompt(R.raw.subtracttheones));
			NumberResources.addNumberSounds(xOnes, prompts);
			prompts.add(new AudioPrompt(R.raw.minus));
			NumberResources.addNumberSounds(yOnes, prompts);
		} else if (((sum % 100) / 10) * 10 != tens) {
			prompts.add(new AudioPrompt(R.raw.subtractthetens));
			NumberResources.addNumberSounds(xTens, prompts);
			prompts.add(new AudioPrompt(R.raw.minus));
			NumberResources.addNumberSounds(yTens, prompts);
		} else if ((sum / 100) * 100 != hundreds) {
			prompts.add(new AudioPrompt(R.raw.subtractthehundreds));
			NumberResources.addNumberSounds(xHundreds, prompts);
			prompts.add(new AudioPrompt(R.raw.minus));
			NumberResources.addNumberSounds(yHundreds, prompts);
		} else
			prompts.add(new AudioPrompt(R.raw.readtheplacevaluegridstofindtheanswer));

		return (Prompt[]) prompts.toArray(new Prompt[prompts.size()]);
	}

	public static Prompt[] buildSubtractionQuestions(int index, boolean placeValue) {
		List prompts = new ArrayList();
		
		// The instruction is spoken only in place-value mode; both numbers are always read.
		if (placeValue)
			prompts.add(new AudioPrompt(R.raw.move1sand10stoshowthedifferenceof));
		
		NumberResources.addNumberSounds(getSubtractionProblem(index).first, prompts);
		prompts.add(new AudioPrompt(R.raw.minus));
		NumberResources.addNumberSounds(getSubtractionProblem(index).second, prompts);
		
        return (Prompt[]) prompts.toArray(new AudioPrompt[prompts.size()]);
	}
}
