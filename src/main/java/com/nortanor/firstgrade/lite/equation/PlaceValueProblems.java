/*
 * Supplies five target numbers to show by place value. One prompt reads each number. The hint
 * checks the learner's ones, tens and hundreds against the number, lowest place first.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.Prompt;

import java.util.ArrayList;
import java.util.List;

public class PlaceValueProblems {
	public static List problems = new ArrayList();
	
	static {
		problems.add(new ValueHolder(116));
		problems.add(new ValueHolder(106));
		problems.add(new ValueHolder(16));
		problems.add(new ValueHolder(6));
		problems.add(new ValueHolder(61));
	}

	public static int getCount() {
		return 5;
	}

	public static ValueHolder getProblem(int set) {
		return (ValueHolder) problems.get(set);
	}

	public static Prompt[] getPlaceValueHint(int set, int ones, int tens, int hundreds) {
		int value = getProblem(set).value;
		
		// For 116: hundreds 1, tens 1, ones 6.
		int vHundreds = value / 100;
		int vTens = (value % 100) / 10;
		int vOnes = value % 10;
		
		List prompts = new ArrayList();
		
		if (vOnes != ones) {
			prompts.add(new AudioPrompt(R.raw.move));
			NumberResources.addNumberSounds(vOnes, prompts);
			prompts.add(new AudioPrompt(R.raw.ones));
		} else if (vTens * 10 != tens) {
			prompts.add(new AudioPrompt(R.raw.move));
			NumberResources.addNumberSounds(vTens, prompts);
			prompts.add(new AudioPrompt(R.raw.tens));
		} else if (vHundreds * 100 != hundreds) {
			prompts.add(new AudioPrompt(R.raw.move));
			NumberResources.addNumberSounds(vHundreds, prompts);
			prompts.add(new AudioPrompt(R.raw.hundreds));
		} else {
			// All places match, so the learner is asked to press the number itself.
			prompts.add(new AudioPrompt(R.raw.pressthenumber));
			NumberResources.addNumberSounds(value, prompts);
		}
		
        return (Prompt[]) prompts.toArray(new AudioPrompt[prompts.size()]);
	}

	public static Prompt[] buildPlaceValueQuestions(int index, boolean placeValue) {
		int value = getProblem(index).value;
		List prompts = new ArrayList();
		
		// The instruction is spoken only in place-value mode; the number is always read.
		if (placeValue)
			prompts.add(new AudioPrompt(R.raw.move1s10sand100storepresent));
		
		NumberResources.addNumberSounds(value, prompts);
		
        return (Prompt[]) prompts.toArray(new AudioPrompt[prompts.size()]);
	}
}
