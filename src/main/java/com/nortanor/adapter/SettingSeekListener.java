package com.nortanor.adapter;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Carries a user's drag on one row's SeekBar into that row's Setting and value label.
 */
class SettingSeekListener implements SeekBar.OnSeekBarChangeListener {
    SeekBar seekBar;
    Setting setting;
    TextView valueView;
    final SettingsAdapter adapter;

    public SettingSeekListener(SettingsAdapter adapter, SeekBar sb, Setting s,
                               TextView tv) {
        this.adapter = adapter;
        seekBar = sb;
        setting = s;
        valueView = tv;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Ignores changes that are not fromUser, such as setProgress while binding, so that
        // binding never writes a value back.
        if (seekBar == this.seekBar && fromUser) {
            // The secondary progress is the highest level allowed. Dragging past it sets the bar
            // back to max, a call that is not fromUser, and max is stored below.
            int max = seekBar.getSecondaryProgress();
            if (progress > max) {
                seekBar.setProgress(max);
                progress = max;
            }
            // Writes and relabels only when the value differs from the stored one.
            if (setting.getProgress(adapter.getContext().getApplicationContext()) != progress) {
                valueView.setText((progress + 1) + " of " + setting.getMax());
                setting.setValue(adapter.getContext().getApplicationContext(),
                        progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
