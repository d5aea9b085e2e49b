/*
 * Keeps the fixed skip-count levels in one shared static list and builds the spoken prompts for
 * them. initLevels must run before getLevel or getPrompts, because both index the list directly
 * and would throw on an empty one. levelCount returns 5 on its own, which matches the five entries
 * initLevels adds.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.firstgrade.lite.settings.NumberResources;
import com.nortanor.util.Prompt;

import java.util.ArrayList;
import java.util.List;

public class SequenceLevels {
	public static List levels = new ArrayList();

	public static SkipCountQuestion getLevel(int level){
		return (SkipCountQuestion)levels.get(level);
	}
	public static void initLevels() {
		// The size check lets initLevels be called repeatedly without adding the five levels
		// twice.
		if (levels.size()==0) {
			levels.add(new SkipCountQuestion(2,2,4));
			levels.add(new SkipCountQuestion(30,10,0));
			levels.add(new SkipCountQuestion(30,2,4,5));
			levels.add(new SkipCountQuestion(5,2,5));
			levels.add(new SkipCountQuestion(5,10,0, 5));
		}
	}
	public static int levelCount() {
		return 5;
	}
	public static Prompt[] getPrompts(int level) {
		SkipCountQuestion skip = getLevel(level);
		// Plays the "skip count by" sound, then the sound NumberResources gives for the level's
		// step. For example, level 3, built as (5,2,5), speaks the number sound for 2.
		return new Prompt[]{new AudioPrompt(R.raw.skipcountby),new AudioPrompt(NumberResources.numberSound(skip.step))};
	}
	public static AudioPrompt[] getSequencePrompt() {
		AudioPrompt[] result = AudioPrompt.createArray(1);
		result[0].resourceId = R.raw.movethemissingnumberstocompletethesequence;
		return result;
	}
	

}
