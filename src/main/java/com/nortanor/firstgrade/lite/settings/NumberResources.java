/*
 * Maps small numbers to drawable and raw sound resource IDs through fixed switch tables, and
 * builds the spoken clip sequence for any number from 0 to 999 out of those tables. Each lookup
 * throws a RuntimeException for a value outside its table instead of returning a fallback.
 * addNumberSounds is the only method that combines lookups: it splits a number into hundreds, tens
 * and units and appends one AudioPrompt per spoken part to the caller's list, in speaking order.
 * The two denominator tables share the same range and differ only in singular or plural clips.
 */
package com.nortanor.firstgrade.lite.settings;

import com.nortanor.firstgrade.lite.equation.AudioPrompt;
import com.nortanor.firstgrade.lite.math.R;

import java.util.List;

public class NumberResources {
	public static int digitDrawable(int value) {
		// Accepts only 0 to 9; any other value throws a RuntimeException with no message.
		int resource = 0;
		switch(value) {
		case 0 : resource = R.drawable.zero; break;
		case 1 : resource = R.drawable.one; break;
		case 2 : resource = R.drawable.two; break;
		case 3 : resource = R.drawable.three; break;
		case 4 : resource = R.drawable.four; break;
		case 5 : resource = R.drawable.five; break;
		case 6 : resource = R.drawable.six; break;
		case 7 : resource = R.drawable.seven; break;
		case 8 : resource = R.drawable.eight; break;
		case 9 : resource = R.drawable.nine; break;
		default : throw new RuntimeException();
		}
		return resource;
	}
	
	/** Add the numeric sound for up to a 3-digit number including any audio for 
	 * tens, hundreds and everything in between.
	 */
	public static void addNumberSounds(int value, List<AudioPrompt> sounds) {
		// Values up to 20 need one clip each, since numberSound has a clip for every number from 0
		// to 20; a negative value reaches numberSound and throws.
		if(value <= 20) {
			int resource = numberSound(value);
			sounds.add(new AudioPrompt(resource));
		} else {
			// Example: 345 gives hundreds = 3, so the three hundred clip comes first; the
			// remainder 45 is over 20, giving tens 4 and units 5, so forty then five follow.
			int hundreds = value / 100;
			if(hundreds > 0) {
				// A value of 1000 or more gives hundreds of 10 or more, which numberSound rejects
				// with an exception.
				int hundredResource = numberSound(hundreds * 100);
				sounds.add(new AudioPrompt(hundredResource));
			}
			
			// A multiple of 100, such as 200, stops after the hundreds clip.
			if(value % 100 > 0) {
				// Remainders from 1 to 20 use a single clip: 112 gives one hundred then twelve,
				// and 110 gives one hundred then ten.
				if(value % 100 <= 20) {
					int resource = numberSound(value % 100);
					sounds.add(new AudioPrompt(resource));
				} else {
					// Example: 67 gives tens 6 and units 7, so sixty then seven; for values over
					// 99 the remainder is taken first, so 367 gives the same tens and units.
					int tens = ((value % 100) / 10);
					int units = (value % 10);

					int tensResource = numberSound(tens * 10);
					sounds.add(new AudioPrompt(tensResource));
					// A units digit of 0, as in 40 or 340, adds no clip after the tens.
					if(units > 0) {
						int unitsResource = numberSound(units);
						sounds.add(new AudioPrompt(unitsResource));
					}
				}
			}
		}
	}
	
	/**
	 * Accepts 1 to 16; 0 and anything above 16 throw a RuntimeException.
	 */
	public static int pieDrawable(int value) {
		int resource = 0;
		switch(value) {
		case 1 : resource = R.drawable.pie1; break;
		case 2 : resource = R.drawable.pie2; break;
		case 3 : resource = R.drawable.pie3; break;
		case 4 : resource = R.drawable.pie4; break;
		case 5 : resource = R.drawable.pie5; break;
		case 6 : resource = R.drawable.pie6; break;
		case 7 : resource = R.drawable.pie7; break;
		case 8 : resource = R.drawable.pie8; break;
		case 9 : resource = R.drawable.pie9; break;
		case 10 : resource = R.drawable.pie10; break;
		case 11 : resource = R.drawable.pie11; break;
		case 12 : resource = R.drawable.pie12; break;
		case 13 : resource = R.drawable.pie13; break;
		case 14 : resource = R.drawable.pie14; break;
		case 15 : resource = R.drawable.pie15; break;
		case 16 : resource = R.drawable.pie16; break;
		default : throw new RuntimeException("No such side");
		}
		return resource;
	}
	
	/**
	 * Covers 0 to 20, the tens from 30 to 90 and the hundreds from 100 to 900; any other value,
	 * such as 21 or 150, throws with the value in the message, so larger numbers must be split
	 * first, as addNumberSounds does.
	 */
	public static int numberSound(int value) {
		int sound = 0;
		switch(value) {
		case 0 : sound = R.raw.zero; break;
		case 1 : sound = R.raw.one; break;
		case 2 : sound = R.raw.two; break;
		case 3 : sound = R.raw.three; break;
		case 4 : sound = R.raw.four; break;
		case 5 : sound = R.raw.five; break;
		case 6 : sound = R.raw.six; break;
		case 7 : sound = R.raw.seven; break;
		case 8 : sound = R.raw.eight; break;
		case 9 : sound = R.raw.nine; break;
		case 10 : sound = R.raw.ten; break;
		case 11 : sound = R.raw.eleven; break;
		case 12 : sound = R.raw.twelve; break;
		case 13 : sound = R.raw.thirteen; break;
		case 14 : sound = R.raw.fourteen; break;
		case 15 : sound = R.raw.fifteen; break;
		case 16 : sound = R.raw.sixteen; break;
		case 17 : sound = R.raw.seventeen; break;
		case 18 : sound = R.raw.eighteen; break;
		case 19 : sound = R.raw.nineteen; break;
		case 20 : sound = R.raw.twenty; break;
		case 30 : sound = R.raw.thirty; break;
		case 40 : sound = R.raw.forty; break;
		case 50 : sound = R.raw.fifty; break;
		case 60 : sound = R.raw.sixty; break;
		case 70 : sound = R.raw.seventy; break;
		case 80 : sound = R.raw.eighty; break;
		case 90 : sound = R.raw.ninety; break;
		case 100 : sound = R.raw.onehundred; break;
		case 200 : sound = R.raw.twohundred; break;
		case 300 : sound = R.raw.threehundred; break;
		case 400 : sound = R.raw.fourhundred; break;
		case 500 : sound = R.raw.fivehundred; break;
		case 600 : sound = R.raw.sixhundred; break;
		case 700 : sound = R.raw.sevenhundred; break;
		case 800 : sound = R.raw.eighthundred; break;
		case 900 : sound = R.raw.ninehundred; break;   
		default : throw new RuntimeException("No such numberic sound: " + value);
		}
		return sound;
	}
	
	/**
	 * Denominator 1 maps to the plain one clip, 2 to 10 map to plural clips, and anything else
	 * throws with the value in the message.
	 */
	public static int pluralDenominatorSound(int value) {
		int sound;
		switch(value) {
		case 1 : sound = R.raw.one; break;
		case 2 : sound = R.raw.halves; break;
		case 3 : sound = R.raw.thirds; break;
		case 4 : sound = R.raw.fourths; break;
		case 5 : sound = R.raw.fifths; break;
		case 6 : sound = R.raw.sixths; break;
		case 7 : sound = R.raw.sevenths; break;
		case 8 : sound = R.raw.eighths; break;
		case 9 : sound = R.raw.ninths; break;
		case 10 : sound = R.raw.tenths; break;
		default : throw new RuntimeException("No such denominator sound: " + value);
		}
		return sound;
	}
	
	/**
	 * Same range as pluralDenominatorSound, with singular clips for 2 to 10 and the plain one clip
	 * for 1; other values throw.
	 */
	public static int denominatorSound(int value) {
		int sound;
		switch(value) {
		case 1 : sound = R.raw.one; break;
		case 2 : sound = R.raw.half; break;
		case 3 : sound = R.raw.third; break;
		case 4 : sound = R.raw.fourth; break;
		case 5 : sound = R.raw.fifth; break;
		case 6 : sound = R.raw.sixth; break;
		case 7 : sound = R.raw.seventh; break;
		case 8 : sound = R.raw.eighth; break;
		case 9 : sound = R.raw.ninth; break;
		case 10 : sound = R.raw.tenth; break;
		default : throw new RuntimeException("No such denominator sound: " + value);
		}
		return sound;
	}
}
