/*
 * Builds one skip-count puzzle of six terms offset, offset+step, and so on, with one or two slots
 * hidden. The public constructors mark the hidden slots and then call populate. populate places
 * each hidden term on a random tile and fills the rest with distinct random numbers below 100.
 * values() gives the board to draw, and valueAt gives the true term for checking an answer.
 */
package com.nortanor.firstgrade.lite.equation;

import java.util.Random;

/**
 * Six-slot skip-count sequence. hidden marks the slots the player fills in, and choices holds
 * eight answer tiles.
 */
public class SkipCountQuestion {
	public boolean[] hidden;
	public int step;
	private int offset;
	public int[] choices;
	/**
	 * One Random is shared by all instances, so tile layouts differ between questions built in the
	 * same run.
	 */
	static Random random =new Random();

	private SkipCountQuestion(){
	}
	/**
	 * Sizes both arrays before the public constructors mark hidden slots, because populate depends
	 * on those marks being set first.
	 */
	private SkipCountQuestion(int offset, int step){
		this.offset = offset;
		this.step = step;
		hidden = new boolean[6];
		choices = new int[8];
	}
	public SkipCountQuestion(int offset, int step, int hidden1){
		this(offset,step);
		// hidden1 must be 0-5. E.g. (2,2,4) shows 2,4,6,8,-,12 and hides 10.
		hidden[hidden1] = true;
		populate();
	}

	/**
	 * If hidden1 equals hidden2, only one slot ends up hidden and the question has a single answer
	 * tile. For example, (30,2,4,5) hides 38 and 40.
	 */
	public SkipCountQuestion(int offset, int step, int hidden1, int hidden2) {
		this(offset,step);
		hidden[hidden1] = true;
		hidden[hidden2] = true;
		populate();
	}
	private void populate() {
		// -1 marks a free tile, because 0 is a valid answer or filler value.
		for(int i=0;i<choices.length;i++){
			choices[i]=-1;
		}
		for(int i=0;i<hidden.length;i++){
			if (hidden[i]){
				// Retries random positions until it finds a free tile. With at most two hidden
				// terms among eight tiles, a free one always exists.
				int position = random.nextInt(choices.length);
				while (choices[position]!=-1){
					position = random.nextInt(choices.length);
				}
				choices[position]=valueAt(i);
			}
		}
		for(int i=0;i<choices.length;i++){
			if (choices[i]<0) {
				// Fillers are drawn from 0..99 and redrawn while they equal any tile already
				// placed, so a filler never duplicates an answer or another filler.
				int choice = random.nextInt(100);
				while (hasChoice(choice)){
					choice = random.nextInt(100);
				}
				choices[i] = choice;
			}
		}
	}
	private boolean hasChoice(int choice) {
		for(int i=0;i<choices.length;i++){
			if (choices[i]==choice) return true;
		}
		return false;
	}
	/**
	 * position is not range-checked. For example, (5,10,0,5) gives valueAt(5) = 5 + 10*5 = 55.
	 */
	public int valueAt(int position){
		return offset + (step * position);
	}
	/**
	 * @return values to display, -1 if it's empty
	 */
	public int[] values(){
		int[] result = new int[hidden.length];
		for(int i=0;i<result.length;i++){
			if (hidden[i]){
				result[i]=-1;
			} else {
				result[i]=valueAt(i);
			}
		}
		return result;
	}
}
