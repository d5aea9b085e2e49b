/*
 * Holds three numbers and the order they must be arranged in. The expected sequence is computed
 * once at construction, so checkAnswer is just a slot lookup.
 */
package com.nortanor.firstgrade.lite.equation;

public class Equation {
	public int values[] = new int[3];
	public Operation operation;
	
	public int[] answers;


	public Equation(int first, int second, int third, Operation op) {
		values[0] = first;
		values[1] = second;
		values[2] = third;
		operation = op;
		
		answers = computeAnswers();
	}

	private int[] computeAnswers() {
		int[] ans = new int[3];
		
		switch(operation) {
		// lt gives ascending order: (9, 3, 6) yields answers 3, 6, 9; gt reverses it.
		case lt:
			ans[0] = findMin();
			ans[2] = findMax();
			ans[1] = findMiddle(ans[0], ans[2]);
			break;
		case gt:
			ans[0] = findMax();
			ans[2] = findMin();
			ans[1] = findMiddle(ans[0], ans[2]);
			break;
		default:
			throw new RuntimeException("No such operation");
		}

		return ans;
	}

	private int findMin() {
		int min = Integer.MAX_VALUE;
		
		for (int i=0; i < values.length; i++) {
			if (values[i] < min)
				min = values[i];
		}
		
		return min;
	}
	/**
	 * Returns the first value that differs from both ends; with a repeated value, as in (5, 5, 7),
	 * none is found and this throws.
	 */
	private int findMiddle(int first, int last) {
		for (int i=0; i < values.length; i++) {
			if (values[i] != first && values[i] != last)
				return values[i];
		}
		
		throw new RuntimeException("Can't find middle number");
	}

	private int findMax() {
		int max = 0;
		
		for (int i=0; i < values.length; i++) {
			if (values[i] > max)
				max = values[i];
		}
		
		return max;
	}

	public boolean checkAnswer(int index, int answer) {
		return (answer == answers[index]);
	}
}
