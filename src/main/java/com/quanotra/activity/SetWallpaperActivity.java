/*
 * Starts the system's live wallpaper chooser with this app's wallpaper service named as the
 * component, so the cube preview opens directly. The intent is sent from onCreate, so each new
 * instance of this screen opens the preview again.
 */
package com.quanotra.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.quanotra.service.PhotoCubeWallpaperService;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * Opens the system's live-wallpaper preview of the photo cube, where the user sets it.
 */
public class SetWallpaperActivity extends TopParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_wallpaper);
        initToolbarAndAd(R.id.toolbar_set_wallpaper, R.string.preview);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, PhotoCubeWallpaperService.class));
        startActivity(intent);
    }
}
