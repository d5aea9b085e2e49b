/*
 * Supplies five fixed addition problems and builds spoken prompts for them. One prompt reads the
 * two addends as a question. The hint checks the learner's ones, tens and hundreds against the sum
 * and coaches the lowest place that is wrong.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.Prompt;

import java.util.ArrayList;
import java.util.List;

public class AdditionProblems {
	public static List problems = new ArrayList();
	
	static {
		// Each ChoiceProblem rejects a wrong choice equal to the sum, so a bad entry here fails
		// when this class is first loaded.
		problems.add(new AdditionChoice(5, 12, new int[]{7, 14, 27}));
		problems.add(new AdditionChoice(15, 2, new int[]{7, 27, 12}));
		problems.add(new AdditionChoice(16, 10, new int[]{6, 16, 25}));
		problems.add(new AdditionChoice(15, 4, new int[]{54, 14, 51}));
		problems.add(new AdditionChoice(21, 21, new int[]{22, 11, 23}));
	}

	public static int getCount() {
		// Matches the number of problems added above.
		return 5;
	}

	public static AdditionChoice getAdditionProblem(int set) {
		return (AdditionChoice) problems.get(set);
	}

	public static Prompt[] getAdditionHint(int set, int ones, int tens, int hundreds) {
		List prompts = new ArrayList();

		int sum = getAdditionProblem(set).getAnswer();
		int x = getAdditionProblem(set).first;
		int y = getAdditionProblem(set).second;

		int xOnes = x % 10;
		int yOnes = y % 10;
		int xTens = ((x % 100) / 10 ) * 10;
		int yTens = ((y % 100) / 10 ) * 10;
		int xHundreds = (x / 100) * 100;
		int yHundreds = (y / 100) * 100;

		// Tens and hundreds arrive as place values, such as 20 rather than 2. For 5 + 12 = 17 with
		// ones 7 and tens 0, the ones match but 10 differs from 0, so the hint says add the tens,
		// 0 plus 10.
		if (sum % 10 != ones) {
			prompts.add(new AudioPrompt(R.raw.addtheones));
			NumberResources.addNumberSounds(xOnes, prompts);
			prompts.add(new AudioPrompt(R.raw.plus));
			NumberResources.addNumberSounds(yOnes, prompts);
		} else if (((sum % 100) / 10) * 10 != tens) {
			prompts.add(new AudioPrompt(R.raw.addthetens));
			NumberResources.addNumberSounds(xTens, prompts);
			prompts.add(new AudioPrompt(R.raw.plus));
			NumberResources.addNumberSounds(yTens, prompts);
		} else if ((sum / 100) * 100 != hundreds) {
			prompts.add(new AudioPrompt(R.raw.addthehundreds));
			NumberResources.addNumberSounds(xHundreds, prompts);
			prompts.add(new AudioPrompt(R.raw.plus));
			NumberResources.addNumberSounds(yHundreds, prompts);
		} else
			prompts.add(new AudioPrompt(R.raw.readtheplacevaluegridstofindtheanswer));

		return (Prompt[]) prompts.toArray(new Prompt[prompts.size()]);
	}

	public static Prompt[] buildAdditionQuestions(int index, boolean placeValue) {
		List prompts = new ArrayList();
		
		// The instruction is spoken only in place-value mode; the addends are always read.
		if (placeValue)
			prompts.add(new AudioPrompt(R.raw.move1sand10stoshowthesumof));
		
		NumberResources.addNumberSounds(getAdditionProblem(index).first, prompts);
		prompts.add(new AudioPrompt(R.raw.plus));
		NumberResources.addNumberSounds(getAdditionProblem(index).second, prompts);
		
        return (Prompt[]) prompts.toArray(new AudioPrompt[prompts.size()]);
	}
}
