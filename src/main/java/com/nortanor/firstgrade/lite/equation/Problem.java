/*
 * Represents an addition or subtraction of two operands and generates drill sets of them.
 * generateProblems builds every problem with one fixed answer and samples from that pool.
 * generateProblemsReversed instead draws random problems whose answer is anything but that value.
 * All randomness comes from one shared Random, and only add and sub are supported.
 */
package com.nortanor.firstgrade.lite.equation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Problem {
	public int first;
	public int second;
	public Operation operation;

	static Random random = new Random();

	public Problem() {
	}

	public Problem(int x, int y, Operation op) {
		first = x;
		second = y;
		operation = op;
	}
	
	private static List buildDescendingSubtractions(int range, int max) {
		List problems = new ArrayList(range);

		// Every problem here has the answer range: for range 2 and max 5 it yields 5-3, 4-2, 3-1
		// and 2-0; a max below range gives an empty list.
		for (int i=max; i >= range; i--) {
			Problem p = new Problem();
			p.first = i;
			p.second = i - range;
			p.operation = Operation.sub;

			problems.add(p);
		}

		return problems;
	}

	private static List randomAdditionsAvoiding(int range, int answer, int count) {
		List problems = new ArrayList(count);

		for (int i=0; i < count; i++) {
			Problem p = randomAddition(range);
			
			// Redraws until the sum differs from answer; if every possible draw matches, as with
			// max 1 and answer 0, this never ends.
			while(p.matches(answer)) {
				p = randomAddition(range);
			}
			
			problems.add(p);
		}

		return problems;
	}

	public static List generateProblems(int range, int max, int count, Operation op) {
		switch (op) {
		case add:
			return sampleWithoutRepeats(buildAscendingAdditions(range), count);
		case sub:
			return sampleWithoutRepeats(buildDescendingSubtractions(range, max), count);
		default:
			throw new RuntimeException("No such operation.");
		}
	}

	private static List sampleWithoutRepeats(List all, int count) {
		List problems = new ArrayList(count);
		List copy = new ArrayList(all);

		for (int i=0; i < count; i++) {
			// Once the pool is used up it is refilled, so items repeat only after all have been
			// drawn; an empty pool makes nextInt throw.
			if (copy.size() == 0) {
				copy.addAll(all);
			}
			Problem p = (Problem) copy.remove(random.nextInt(copy.size()));

			problems.add(p);
		}
		Collections.shuffle(problems, random);

		return problems;
	}

	private static List buildAscendingAdditions(int range) {
		List problems = new ArrayList(range);

		// Builds every split of range into two addends, range + 1 problems: for 3, that is 0+3,
		// 1+2, 2+1 and 3+0.
		for (int i=range; i >= 0; i--) {
			Problem p = new Problem();
			p.first = range - i;
			p.second = i;
			p.operation = Operation.add;

			problems.add(p);
		}

		return problems;
	}

	private static List randomSubtractionsAvoiding(int range, int answer, int count) {
		List problems = new ArrayList(count);

		for (int i=0; i < count; i++) {
			Problem p = randomSubtraction(range);
			
			while(p.matches(answer)) {
				p = randomSubtraction(range);
			}
			
			problems.add(p);
		}

		return problems;
	}

	public static List generateProblemsReversed(int range, int max, int count, Operation op) {
		switch (op) {
		case add:
			// The arguments swap roles here: max bounds the operands and range becomes the answer
			// to avoid.
			return randomAdditionsAvoiding(max, range, count);
		case sub:
			return randomSubtractionsAvoiding(max, range, count);
		default:
			throw new RuntimeException("No such operation.");
		}
	}

	private static Problem randomAddition(int max) {
		Problem p = new Problem();
// The sum is drawn below max, which must be positive; first is taken from 0 to the sum and second
// gets the rest.
int questionValue = random.nextInt(max);
		if (questionValue != 0)
			p.first = random.nextInt(questionValue + 1); // zero problems for 0 ok
		else
			p.first = 0;
		p.second = questionValue - p.first;
		p.operation = Operation.add;

		return p;
	}

	private static Problem randomSubtraction(int max) {
		Problem p = new Problem();
		p.first = random.nextInt(max);
		// second is at most first, so the difference is never negative.
		p.second = random.nextInt(p.first + 1); // zero problems ok for 0
		p.operation = Operation.sub;

		return p;
	}

	public int getAnswer() {
		switch (operation) {
		case add:
			return first + second;
		case sub:
			return first - second;
		default:
			throw new RuntimeException("No such operation.");
		}
	}

	public boolean matches(int answer) {
		switch (operation) {
		case add:
			return (first + second == answer);
		case sub:
			return (first - second == answer);
		default:
			throw new RuntimeException("No such operation.");
		}
	}

	public String toText() {
		String text;
		switch (operation) {
		case add:
			text = first + "+" + second;
			break;
		case sub:
			text = first + "-" + second;
			break;
		default:
			throw new RuntimeException("No such operation.");
		}

		return text;
	}
}
