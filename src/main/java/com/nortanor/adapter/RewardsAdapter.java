package com.nortanor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nortanor.util.BitmapUtil;
import com.nortanor.util.DisplayUtil;
import com.nortanor.util.Drawables;
import com.nortanor.util.Ids;
import com.nortanor.util.Layouts;
import com.nortanor.view.RewardsView;

public class RewardsAdapter extends ArrayAdapter {
    /**
     * BADGE_SHADOW_IDS must keep the same length and order as this array, because loadBitmaps
     * pairs the two by index.
     */
    public static final int[] BADGE_IDS = {
            Drawables.badge1,
            Drawables.badge2,
            Drawables.badge3,
            Drawables.badge4,
            Drawables.badge5,
            Drawables.badge6,
    };
    public static final int[] BADGE_SHADOW_IDS = {
            Drawables.badge1shadow,
            Drawables.badge2shadow,
            Drawables.badge3shadow,
            Drawables.badge4shadow,
            Drawables.badge5shadow,
            Drawables.badge6shadow,
    };
    Setting[] items;

    Bitmap[] badgeBitmaps;
    Bitmap[] shadowBitmaps;
    Bitmap lockBitmap;

    protected final float density;

    public RewardsAdapter(Context context, int resId, Setting[] items) {
        super(context, resId, items);
        this.items = items;

        density = DisplayUtil.getDensity(getContext().getResources().getDisplayMetrics());

        loadBitmaps();
    }

    /**
     * Decodes every badge, its shadow and the lock once, so getView hands the same bitmaps to
     * every row instead of decoding per row.
     */
    private void loadBitmaps() {
        badgeBitmaps = new Bitmap[BADGE_IDS.length];
        shadowBitmaps = new Bitmap[BADGE_IDS.length];

        final Resources resources = getContext().getResources();

        // Converts 50 dp to pixels, rounded. For example, density 1.5 gives 75 pixels.
        final int iconSize = Math.round(50 * density);

        for (int i = 0; i < BADGE_IDS.length; i++) {
            badgeBitmaps[i] = BitmapUtil.decodeScaled(resources, BADGE_IDS[i], iconSize, iconSize);
            shadowBitmaps[i] = BitmapUtil.decodeScaled(resources, BADGE_SHADOW_IDS[i], iconSize, iconSize);
        }
        lockBitmap = BitmapUtil.decodeScaled(resources, Drawables.lock, iconSize, iconSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled row keeps its inflated layout, so only a fresh row is inflated.
        if (view == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            view = li.inflate(Layouts.rewardsrow, null);
        }

        Setting s = items[position];
        // A null entry leaves the row untouched, including any content from a recycled row.
        if (s != null) {
            ((TextView) view.findViewById(Ids.name)).setText(s.getName());
            ((RewardsView) view.findViewById(Ids.rewards)).setRewards(s, badgeBitmaps, shadowBitmaps, lockBitmap);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
