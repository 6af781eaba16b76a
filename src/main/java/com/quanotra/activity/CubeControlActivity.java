/*
 * Shows two seek bars, one for the cube's turning speed and one for its size, each bound to an int
 * in the default shared preferences. onCreate gets the preferences before it binds the bars,
 * because bindSeekBar reads the saved value, or the default from Utils, to set the bar and its
 * label. After that, every move rewrites the label and saves the new progress.
 */
package com.quanotra.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * The cube's turning speed and size, shown and saved in the default shared preferences where the
 * wallpaper reads them.
 */
public class CubeControlActivity extends TopParentActivity {

    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cube_control);
        initToolbarAndAd(R.id.toolbar_cube_control, R.string.cube_control);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        bindSeekBar(R.id.sbSpeed, R.id.tvSpeed, Utils.CUBE_SPEED, Utils.DEFAULT_SPEED);
        bindSeekBar(R.id.sbSize, R.id.tvSize, Utils.CUBE_SIZE, Utils.DEFAULT_SIZE);
    }

    private void bindSeekBar(int seekBarId, int textId, final String key, int defaultValue) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        final TextView text = (TextView) findViewById(textId);
        int value = pref.getInt(key, defaultValue);
        // The listener is attached only after setProgress, so showing the stored value does not
        // write it back. A saved value above the bar's maximum is clamped by the SeekBar when it
        // is shown.
        seekBar.setProgress(value);
        text.setText(String.valueOf(value));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.setText(String.valueOf(progress));
                // Each change is saved at once. The wallpaper engine reads these keys again each
                // time it becomes visible.
                pref.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
