/*
 * Holds one shared long toast saying that place-value grid totals must match the answer.
 * prepareToast creates it only for the two place-value arithmetic types. getToast returns null
 * until then, and other types leave any earlier toast in place.
 */
package com.nortanor.firstgrade.lite.settings;

import android.content.Context;
import android.widget.Toast;

public class PlaceValueToast {

	static Toast toast;
	
	public static Toast getToast(){
		return toast;
	}
	private static Toast makeToast(Context context){
		return Toast.makeText(context, "Place value grids total must match answer",Toast.LENGTH_LONG);
	}
	public static void prepareToast(Context context,ActivityType type){
		switch (type) {
		case placevalueadd:
			toast = makeToast(context);
			break;
		case placevaluesub:
			toast = makeToast(context);
			break;
		default:
			break;
		}
	}
}
