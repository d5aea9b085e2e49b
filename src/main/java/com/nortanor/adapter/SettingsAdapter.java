/*
 * Shows each setting as a row with its name, a seek bar and an "n of max" label. The bar's range
 * and secondary limit come from the setting, and a SettingSeekListener attached on every bind
 * writes user drags back through setValue.
 */
package com.nortanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortanor.firstgrade.lite.math.R;

public class SettingsAdapter extends ArrayAdapter {
    Setting[] items;
    View[] views;

    public SettingsAdapter(Context context, int resId, Setting[] items) {
        super(context, resId, items);
        this.items = items;
        views = new View[this.items.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater li = LayoutInflater.from(getContext());
            view = li.inflate(R.layout.settingsrow, null);

            // Only freshly inflated rows are recorded, so a recycled row is not stored under its
            // new position.
            views[position] = view;
        }

        Setting s = items[position];
        if (s != null) {
            ((TextView) view.findViewById(R.id.name)).setText(s.getName());

            TextView tv = (TextView) view.findViewById(R.id.value);
            SeekBar sb = (SeekBar) view.findViewById(R.id.seekbar);

            // Max is set before progress so the stored value is not clamped to a previous row's
            // smaller range.
            sb.setMax(s.getMax());
            sb.setSecondaryProgress(s.getSecondaryProgress());

            int val = s.getProgress(getContext().getApplicationContext());
            sb.setProgress(val);

            // Progress counts from zero, so a stored 0 with max 5 reads "1 of 5".
            tv.setText((val + 1) + " of " + s.getMax());

            sb.setOnSeekBarChangeListener(new SettingSeekListener(this, sb, s, tv));
        }

        return view;
    }
}
