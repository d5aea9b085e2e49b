/*
 * Lists settings as reward rows: each row shows the setting's name and hands the setting, together
 * with badge, shadow and lock bitmaps, to a RewardsView that draws them. The bitmaps are decoded
 * once when the adapter is built, and the same arrays are shared by every row, so binding a row
 * does no image decoding.
 */
package com.nortanor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortanor.firstgrade.lite.math.R;
import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DisplayUtil;
import com.nortanor.view.RewardsView;

public class RewardsAdapter extends ArrayAdapter {
    /**
     * Badge drawables indexed in step with BADGE_SHADOW_IDS; loadBitmaps reads both at the same
     * index, so the shadow array must be at least as long as this one.
     */
    public static final int[] BADGE_IDS = {
            R.drawable.badge1,
            R.drawable.badge2,
            R.drawable.badge3,
            R.drawable.badge4,
            R.drawable.badge5,
            R.drawable.badge6,
    };
    public static final int[] BADGE_SHADOW_IDS = {
            R.drawable.badge1shadow,
            R.drawable.badge2shadow,
            R.drawable.badge3shadow,
            R.drawable.badge4shadow,
            R.drawable.badge5shadow,
            R.drawable.badge6shadow,
    };
    Setting[] items;

    Bitmap[] badgeBitmaps;
    Bitmap[] shadowBitmaps;
    Bitmap lockBitmap;

    protected final float density;

    public RewardsAdapter(Context context, int resId, Setting[] items) {
        super(context, resId, items);
        this.items = items;

        // Must be set before loadBitmaps, which sizes every icon from it.
        density = DisplayUtil.getDensity(getContext().getResources().getDisplayMetrics());

        loadBitmaps();
    }

    private void loadBitmaps() {
        badgeBitmaps = new Bitmap[BADGE_IDS.length];
        shadowBitmaps = new Bitmap[BADGE_IDS.length];

        final Resources resources = getContext().getResources();

        // Icons are 50 density-scaled units square, rounded to whole pixels; a density of 1.5
        // gives 75 by 75.
        final int iconSize = Math.round(50 * density);

        for (int i = 0; i < BADGE_IDS.length; i++) {
            badgeBitmaps[i] = BitmapUtil.decodeScaled(resources, BADGE_IDS[i], iconSize, iconSize);
            shadowBitmaps[i] = BitmapUtil.decodeScaled(resources, BADGE_SHADOW_IDS[i], iconSize, iconSize);
        }
        lockBitmap = BitmapUtil.decodeScaled(resources, R.drawable.lock, iconSize, iconSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            view = li.inflate(R.layout.rewardsrow, null);
        }

        Setting s = items[position];
        // A null item leaves the row as it was inflated or recycled, so a reused view keeps its
        // old name and rewards.
        if (s != null) {
            ((TextView) view.findViewById(R.id.name)).setText(s.getName());
            ((RewardsView) view.findViewById(R.id.rewards)).setRewards(s, badgeBitmaps, shadowBitmaps, lockBitmap);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
