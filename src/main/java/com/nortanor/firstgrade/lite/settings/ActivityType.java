/*
 * Lists the app's activities plus a bubble-speed setting, and keeps their state as strings in the
 * default SharedPreferences. The unlocked-level count is stored under the constant's name,
 * completions under name+"completed", and per-level solved-problem bitmasks under name+level.
 * getSecondaryProgress gives each type's level count, which bounds reads and decides unlocking,
 * while getMax sets the star scale. initVersion converts older stored data once, recordCompletion
 * advances both counters together, and getStars turns the stored values into stars.
 */
package com.nortanor.firstgrade.lite.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nortanor.adapter.Setting;
import com.nortanor.firstgrade.lite.equation.AdditionProblems;
import com.nortanor.firstgrade.lite.equation.CompareProblems;
import com.nortanor.firstgrade.lite.equation.FractionProblems;
import com.nortanor.firstgrade.lite.equation.PlaceValueProblems;
import com.nortanor.firstgrade.lite.equation.SequenceLevels;
import com.nortanor.firstgrade.lite.equation.SubtractionProblems;
import com.nortanor.firstgrade.lite.math.AddLevels;
import com.nortanor.firstgrade.lite.math.CompareActivity;
import com.nortanor.firstgrade.lite.math.FractionActivity;
import com.nortanor.firstgrade.lite.math.PlaceValueAddActivity;
import com.nortanor.firstgrade.lite.math.PlaceValueSubActivity;
import com.nortanor.firstgrade.lite.math.PlaceValuesActivity;
import com.nortanor.firstgrade.lite.math.SequenceActivity;
import com.nortanor.firstgrade.lite.math.SubLevels;

import java.util.ArrayList;
import java.util.List;

public enum ActivityType implements Setting{
	add,
	sub,
	compare,
	seq,
	hundreds,
	fraction,	
	placevalueadd,
	placevaluesub,
	/**
	 * bubblespeed is a setting rather than an activity, so fromIndex never returns it and
	 * getTargetClass throws for it.
	 */
	bubblespeed, ;

	/**
	 * Values are stored as strings, and a missing key reads as "0". The result is clamped to
	 * 0..max.
	 */
	private int readPreference(Context context, String name, int max) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		String value = prefs.getString(name, "0");
		return parseBoundedInt(value, max);
		
	}
	/**
	 * max is an upper bound. E.g. "7" with bound 5 gives 5, "-3" gives 0,
	 * and a blank, null or unparsable value gives 0.
	 */
	private static int parseBoundedInt(String value, int max) {
		try {
			String trimmed = value.trim();
			// A blank string becomes 0 directly instead of going through the parse failure.
			int result = trimmed.length() > 0?Integer.parseInt(trimmed):0;
			if (result < 0) {
				result = 0;
			}
			if (result > max) {
				result = max;
			}
			return result;
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Indexes follow declaration order from 0 to 7. Index 8 (bubblespeed) and any other value
	 * throw.
	 */
	public static ActivityType fromIndex(int index) {
		switch (index) {
		case 0:
			return add;
		case 1:
			return sub;
		case 2:
			return compare;
		case 3:
			return seq;
		case 4:
			return hundreds;
		case 5:
			return fraction;
		case 6:
			return placevalueadd;
		case 7:
			return placevaluesub;
		default:
			throw new RuntimeException("No such preference");
		}}
	/**
	 * Stored as a string, so readPreference can read it back through parseBoundedInt.
	 */
	private void writeInt(int value, Context context, String name) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(name, String.valueOf(value));
		edit.commit();
	}
	/**
	 * When the stored version reads below 3, this copies each listed activity's current progress
	 * into its completed count and sets bubble speed to 1. It then stores version 3, so later
	 * calls do nothing. add and sub are not converted. A stored version above 3 is capped to 3 and
	 * also skips the conversion.
	 */
	public static void initVersion(Context context) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		int current = parseBoundedInt(prefs.getString("version", "0"), 3);
		if (current < 3) {
			compare.saveCompleted(context,compare.getProgress(context));
			seq.saveCompleted(context,seq.getProgress(context));
			hundreds.saveCompleted(context,hundreds.getProgress(context));
			fraction.saveCompleted(context,fraction.getProgress(context));
			placevalueadd.saveCompleted(context,placevalueadd.getProgress(context));
			placevaluesub.saveCompleted(context,placevaluesub.getProgress(context));
			bubblespeed.setValue(context,1);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("version", String.valueOf(3));
			edit.commit();
		}
		
	}
	/**
	 * Flips the stored flag and returns the new value. The flag defaults to true when missing, so
	 * the first toggle returns false.
	 */
	public static boolean toggleInstructions(Context context) {
		boolean instructions = !showInstructions(context);
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("instructions", instructions);
		edit.commit();
		return instructions;
	}
	public static boolean showInstructions(Context context) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("instructions", true);
	}


	@Override
	public int getSecondaryProgress() {
		switch (this) {
		case add:
			return AddLevels.freeLevelCount();
		case sub:
			return SubLevels.freeLevelCount();
		case fraction:
			return FractionProblems.getCount();
		case compare:
			return CompareProblems.getCount();
		case seq:
			return SequenceLevels.levelCount();
		case hundreds:
			return PlaceValueProblems.getCount();
		case placevalueadd:
			return AdditionProblems.getCount();
		case placevaluesub:
			return SubtractionProblems.getCount();
		case bubblespeed:
			return 4;
		default:
			throw new RuntimeException("Total unknown");
		}}
	/**
	 * Reads the bitmask for one level, capped at 2097152 (1<<21), and returns the positions of the
	 * set bits among the low 21. For example, a stored "5" gives [0, 2]. A value capped to 2097152
	 * has only bit 21 set, so it gives an empty list.
	 */
	public List getUnlockedLevels(Context context, int level){
		List result = new ArrayList();
		int value = readPreference(context,toString()+String.valueOf(level),2097152);
		for(int i=0;i<21;i++) {
			if ((value & 1) > 0) {
				result.add(i);
			}
			value = value >> 1;
		}
		return result;
	}
	/**
	 * A mask read at the 2097152 cap is treated as empty before the new bit is added. For example,
	 * problem 3 on an empty mask stores "8".
	 */
	public void setLevelBit(int problem,Context context, int level) {
		int mask = readPreference(context,toString()+String.valueOf(level),2097152);
		if (mask == 2097152){
			mask=0;
		}
		mask = mask | (1<<problem);
		writeInt(mask,context,toString()+String.valueOf(level));
	}
	/**
	 * Counts set bits the same way getUnlockedLevels lists them, so the result equals that list's
	 * size.
	 */
	public int countBits(Context context, int level) {
		int count=0;
		int value = readPreference(context,toString()+String.valueOf(level),2097152);
		for(int i=0;i<21;i++) {
			if ((value & 1) > 0) {
				count ++;
			}
			value = value >> 1;
		}
		return count;
	}
	@Override
	public String getName() {
		switch (this) {
		case add:
			return "Bubble Add";
		case sub:
			return "Bubble Subtract";
		case fraction:
			return "Fractions";
		case compare:
			return "Compare";
		case seq:
			return "Sequences";
		case hundreds:
			return "Place Values";
		case placevalueadd:
			return "Place Value Add";
		case placevaluesub:
			return "Place Value Subtract";
		case bubblespeed:
			return "Bubble Speed";
		default:
			throw new RuntimeException("No such activity");
		}}
	@Override
	public Class getTargetClass() {
		switch (this) {
		case add:
			return AddLevels.class;
		case sub:
			return SubLevels.class;
		case fraction:
			return FractionActivity.class;
		case compare:
			return CompareActivity.class;
		case seq:
			return SequenceActivity.class;
		case hundreds:
			return PlaceValuesActivity.class;
		case placevalueadd:
			return PlaceValueAddActivity.class;
		case placevaluesub:
			return PlaceValueSubActivity.class;
		default:
			throw new RuntimeException("No such activity");
		}
	}
	/**
	 * Writes without clamping. getCompletedCount caps the value to the level count when it is read
	 * back.
	 */
	public void saveCompleted(Context context, int progress){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(toString()+"completed", String.valueOf(progress));
		edit.commit();
	}
	@Override
	public int getMax() {
		switch (this) {
		case add:
			return 5;
		case sub:
			return 5;
		case fraction:
			return 50;
		case compare:
			return 50;
		case seq:
			return 50;
		case hundreds:
			return 50;
		case placevalueadd:
			return 50;
		case placevaluesub:
			return 50;
		case bubblespeed:
			return 5;
		default:
			throw new RuntimeException("Total unknown");
		}}
	@Override
	public void setValue(Context context, int progress) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(toString(), String.valueOf(progress));
		edit.commit();
		
	}
	/**
	 * add and sub never report unlocked. Every other type reports unlocked once its progress
	 * reaches its level count; for example, seq needs 5.
	 */
	public boolean isUnlocked(Context context) {
		if (equals(add)) return false;
		if (equals(sub)) return false;
		return getProgress(context)>=getSecondaryProgress();
	}
	@Override
	public int getStars(Context context) {
		if (this==add) {
			return getAddStars(context);
		}
		if (this==sub) {
			return getSubStars(context);
		}
		// Stars come from completed, which is already capped to the level count. For seq (max 50,
		// 5 levels), completed 3 gives 15/50 = 0 stars, and completed 5 gives 1. completed can
		// reach max only when the level count equals max. In that case, completed 20 of 50 gives
		// 1+2 = 3 stars, and all 50 give 6.
		int max = getMax();
		int secondary = getSecondaryProgress();
		int completed = getCompletedCount(context);
		int fifths = 5*completed/max;
		if (completed==max){
			return 6;
		} else if (completed >= secondary && max!=secondary) {
			return 1; 
		} else if (max==secondary) {
			return 1+fifths;
		} else {
			return fifths;
		}
	}
	/**
	 * Walks the add levels in order and keeps i+1 for the last level whose solved-bit count meets
	 * its target. A later level that qualifies therefore sets the result even if earlier ones do
	 * not. One star is added when the level count equals getMax.
	 */
	public int getAddStars(Context context) {
		int found = 0;
		if (equals(add)) {
			for(int i=0;i<AddLevels.freeLevelCount();i++) {
				int neededScore = AddLevels.levelTarget(i);
				int score = countBits(context, i);
				if (score >= neededScore){
					found = i+1;
				}
			}
		} 
		if (getSecondaryProgress()==getMax()) {
			return found+1;
		}
		return found;
	}

	/**
	 * Works the same way as getAddStars, but over the SubLevels targets and the sub bitmasks.
	 */
	public int getSubStars(Context context) {
		int found = 0;
		if (equals(sub)) {
			for(int i=0;i<SubLevels.freeLevelCount();i++) {
				int neededScore = SubLevels.levelTarget(i);
				int score = countBits(context, i);
				if (score >= neededScore){
					found = i+1;
				}
			}
		} 
		if (getSecondaryProgress()==getMax()) {
			return found+1;
		}
		return found;
	}
	
	public int getCompletedCount(Context context){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		return parseBoundedInt(prefs.getString(toString()+"completed", "0"),getSecondaryProgress());
	}
	@Override
	public int getProgress(Context context) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
		return parseBoundedInt(prefs.getString(toString(), "0"),getSecondaryProgress());
	}
	/**
	 * Reads both counters and writes each back plus one. The writes are unclamped but the reads
	 * are capped. For example, seq at progress 5 stores 6 yet still reads back as 5.
	 */
	public void recordCompletion(Context context){
		int completed = getCompletedCount(context);
		saveCompleted(context,completed+1 );
		int available = getProgress(context);
		setValue(context, available + 1);
	}
}
