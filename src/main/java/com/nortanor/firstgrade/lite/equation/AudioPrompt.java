/*
 * Wraps a raw audio resource id as a Prompt and reports a fixed, hard-coded duration for it. The
 * id sits in the resourceId field inherited from Prompt. The one-argument constructor sets it, or
 * callers assign it after createArray builds blank prompts. getDuration then switches over it, and
 * any id without a case yields 0.
 */
package com.nortanor.firstgrade.lite.equation;

import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.Prompt;

public class AudioPrompt extends Prompt {

	public AudioPrompt() {}
	public AudioPrompt(int resource){
		resourceId=resource;
	}
	/**
	 * Fills every slot with its own new prompt so callers can assign resourceId straight into the
	 * elements, as SequenceLevels.getSequencePrompt does. A size of 0 gives an empty array, and a
	 * negative size throws NegativeArraySizeException.
	 */
	public static AudioPrompt[] createArray(int size){
		AudioPrompt[] result = new AudioPrompt[size];
		for(int i=0;i<size;i++){
			result[i]=new AudioPrompt();
		}
		return result;
	}
	@Override
	public int getDuration() {
		switch (resourceId) {
		case R.raw.thats:
			return 401;
		case R.raw.addthehundreds:
			return 1811;
		case R.raw.addtheones:
			return 1618;
		case R.raw.addthetens:
			return 1463;
		case R.raw.arrangethenumbersfromhighesttolowest:
			return 4356;
		case R.raw.arrangethenumbersfromlowesttohighest:
			return 4443;
		case R.raw.eight:
			return 577;
		case R.raw.eighteen:
			return 887;
		case R.raw.eighth:
			return 624;
		case R.raw.eighths:
			return 706;
		case R.raw.eighthundred:
			return 913;
		case R.raw.eighty:
			return 714;
		case R.raw.eleven:
			return 659;
		case R.raw.equalpieces:
			return 1428;
		case R.raw.feedthemonkey:
			return 1090;
		case R.raw.fifteen:
			return 918;
		case R.raw.fifth:
			return 816;
		case R.raw.fifths:
			return 910;
		case R.raw.fifty:
			return 663;
		case R.raw.five:
			return 660;
		case R.raw.fivehundred:
			return 1010;
		case R.raw.forty:
			return 814;
		case R.raw.four:
			return 600;
		case R.raw.fourhundred:
			return 1010;
		case R.raw.fourteen:
			return 978;
		case R.raw.fourth:
			return 829;
		case R.raw.fourths:
			return 1047;
		case R.raw.half:
			return 811;
		case R.raw.halves:
			return 1006;
		case R.raw.minus:
			return 768;
		case R.raw.move:
			return 700;
		case R.raw.move1s10sand100storepresent:
			return 4200;
		case R.raw.move1sand10stoshowthedifferenceof:
			return 4569;
		case R.raw.move1sand10stoshowthesumof:
			return 4190;
		case R.raw.movethemissingnumberstocompletethesequence:
			return 3850;
		case R.raw.nine:
			return 693;
		case R.raw.ninehundred:
			return 1019;
		case R.raw.nineteen:
			return 1031;
		case R.raw.ninety:
			return 846;
		case R.raw.ninth:
			return 723;
		case R.raw.ninths:
			return 1009;
		case R.raw.ofthepie:
			return 1077;
		case R.raw.one:
			return 612;
		case R.raw.onehundred:
			return 933;
		case R.raw.outof:
			return 678;
		case R.raw.outofevery:
			return 1105;
		case R.raw.plus:
			return 499;
		case R.raw.popthebubblesthatequal:
			return 2000;
		case R.raw.pressthenumber:
			return 895;
		case R.raw.seven:
			return 741;
		case R.raw.sevenhundred:
			return 1152;
		case R.raw.seventeen:
			return 1014;
		case R.raw.seventh:
			return 743;
		case R.raw.sevenths:
			return 886;
		case R.raw.seventy:
			return 856;
		case R.raw.six:
			return 754;
		case R.raw.sixhundred:
			return 1180;
		case R.raw.sixteen:
			return 1183;
		case R.raw.sixth:
			return 1036;
		case R.raw.sixths:
			return 1180;
		case R.raw.sixty:
			return 879;
		case R.raw.skipcountby:
			return 1277;
		case R.raw.subtractthehundreds:
			return 1974;
		case R.raw.subtracttheones:
			return 1824;
		case R.raw.subtractthetens:
			return 1639;
		case R.raw.ten:
			return 544;
		case R.raw.tenth:
			return 710;
		case R.raw.tenths:
			return 785;
		case R.raw.third:
			return 712;
		case R.raw.thirds:
			return 922;
		case R.raw.thirteen:
			return 791;
		case R.raw.thirty:
			return 831;
		case R.raw.three:
			return 537;
		case R.raw.threehundred:
			return 1010;
		case R.raw.twelve:
			return 769;
		case R.raw.twenty:
			return 717;
		case R.raw.two:
			return 475;
		case R.raw.twohundred:
			return 1164;
		case R.raw.zero:
			return 792;
		}
		// Reached for any resource id the switch does not list.
		return 0;
	}

}
