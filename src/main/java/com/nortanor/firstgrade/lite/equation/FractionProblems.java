/*
 * Holds five fractions, added on the first loadFractions call, and turns each into spoken prompts.
 * getQuestionSet reads only the numerator and piece word when the pieces equal the whole, and adds
 * an "out of every" clause otherwise. buildQuestions gives either a press-the-number or a
 * feed-the-monkey variant. Every method reads the list, so loadFractions must run first.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.Prompt;

import java.util.ArrayList;
import java.util.List;

public class FractionProblems {
	public static List fractions = new ArrayList();

	public static Fraction getFraction(int index) {
		return (Fraction) fractions.get(index);
	}

	public static void loadFractions() {
		// The size check keeps repeated calls from adding duplicates.
		if (fractions.size() == 0) {
			fractions.add(new Fraction(2, 3, 3));
			fractions.add(new Fraction(1, 4, 4));
			fractions.add(new Fraction(1, 2, 2));
			fractions.add(new Fraction(2, 4, 4));
			fractions.add(new Fraction(1, 2, 4));
		}
	}

	public static Prompt[] buildQuestions(final int index, boolean pressNumber) {
		final List prompts = new ArrayList();
		
		if (pressNumber) {
			prompts.add(new AudioPrompt(R.raw.pressthenumber));
			prompts.add(new AudioPrompt(NumberResources.numberSound(getFraction(index).numerator)));
			prompts.add(new AudioPrompt(getPieceWordRes(index)));
		} else {
			prompts.add(new AudioPrompt(R.raw.feedthemonkey));
			prompts.add(new AudioPrompt(NumberResources.numberSound(getFraction(index).numerator)));
			// "Out of" fits when each piece is one item, as in 2 of 3 of 3; 1 of 2 of 4 uses "out
			// of every".
			prompts.add(new AudioPrompt(getFraction(index).denominator == getFraction(index).whole ? R.raw.outof : R.raw.outofevery));
			prompts.add(new AudioPrompt(NumberResources.numberSound(getFraction(index).denominator)));
			prompts.add(new AudioPrompt(R.raw.equalpieces));
		}
		
		return (Prompt[]) prompts.toArray(new AudioPrompt[prompts.size()]);
	}

	public static int getCount() {
		return 5;
	}

	public static Prompt[] getQuestionSet(int set) {
		// Of the five fractions, only index 4, one half of four, takes the detailed path.
		if (getFraction(set).denominator == getFraction(set).whole)
				return buildSimpleQuestions(set);
		else
			return buildDetailedQuestions(set);
	}

	public static Prompt[] buildSimpleQuestions(int set) {
		AudioPrompt[] prompts = AudioPrompt.createArray(4);
		prompts[0].resourceId = R.raw.feedthemonkey;
		prompts[1].resourceId = NumberResources.numberSound(getFraction(set).numerator);
		prompts[2].resourceId = getPieceWordRes(set);
		prompts[3].resourceId = R.raw.ofthepie;

		return prompts;
	}

	public static Prompt[] buildDetailedQuestions(int set) {
		AudioPrompt[] prompts = AudioPrompt.createArray(9);
		prompts[0].resourceId = R.raw.feedthemonkey;
		prompts[1].resourceId = NumberResources.numberSound(getFraction(set).numerator);
		prompts[2].resourceId = getPieceWordRes(set);
		prompts[3].resourceId = R.raw.ofthepie;
		prompts[4].resourceId = R.raw.thats;
		// Repeats the numerator sound read in slot 1.
		prompts[5].resourceId = prompts[1].resourceId;
		prompts[6].resourceId = R.raw.outofevery;
		prompts[7].resourceId = NumberResources.numberSound(getFraction(set).denominator);
		prompts[8].resourceId = R.raw.equalpieces;

		return prompts;
	}

	public static int getPieceWordRes(int set) {
		// A numerator of 1 takes the singular piece word, as for index 1 (1/4); others take the
		// plural, as for index 0 (2/3).
		return getFraction(set).numerator == 1 ? NumberResources.denominatorSound(getFraction(set).denominator) : NumberResources.pluralDenominatorSound(getFraction(set).denominator);
	}
}
