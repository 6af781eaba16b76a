/*
 * Reuses the cube image screen for the background picture: only the toolbar title, the saved file
 * name and the placeholder drawable differ.
 */
package com.quanotra.activity;

import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * The cube image screen for the wallpaper's background picture.
 */
public class BGselectionActivity extends CubeImageActivity {

    @Override
    protected int getTitleId() {
        return R.string.background_image;
    }

    @Override
    protected String getFileName() {
        return Utils.BACKGROUND_IMAGE;
    }

    @Override
    protected int getPlaceholder() {
        return R.drawable.background;
    }
}
