/*
 * Exposes one level's name, maximum, stars, stored progress, secondary limit, setter and target
 * class.
 */
package com.nortanor.adapter;

import android.content.Context;

public interface Setting {
    String getName();

    int getMax();

    int getStars(Context context);

    int getProgress(Context context);

    int getSecondaryProgress();

    void setValue(Context context, int v);

    Class getTargetClass();
}
