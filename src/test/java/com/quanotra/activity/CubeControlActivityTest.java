/*
 * Robolectric tests for two settings screens. The first checks that the cube control bars start at
 * the defaults, that moving a bar updates its label, and that a new instance reads the moved
 * values back. The second checks the intent the preview screen starts and where back navigation
 * leads.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanotra.service.PhotoCubeWallpaperService;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubeControlActivityTest {

    private static String text(CubeControlActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void movedValuesAreSavedAndShownAgain() {
        CubeControlActivity screen = Robolectric.buildActivity(CubeControlActivity.class).setup().get();
        // Robolectric gives each test fresh preferences, so the defaults 5 and 50 from Utils are
        // what the labels show.
        assertEquals("5", text(screen, R.id.tvSpeed));
        assertEquals("50", text(screen, R.id.tvSize));
        ((SeekBar) screen.findViewById(R.id.sbSpeed)).setProgress(12);
        ((SeekBar) screen.findViewById(R.id.sbSize)).setProgress(80);
        assertEquals("12", text(screen, R.id.tvSpeed));

        // A second activity reads the same default preferences. apply updates the in-memory values
        // at once, so this instance already sees 12 and 80.
        CubeControlActivity again = Robolectric.buildActivity(CubeControlActivity.class).setup().get();
        assertEquals(12, ((SeekBar) again.findViewById(R.id.sbSpeed)).getProgress());
        assertEquals("80", text(again, R.id.tvSize));
    }

    @Test
    public void previewStartsTheLiveWallpaperPreviewOfTheAppsService() {
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class).setup().get();
        // The preview intent must name this app's wallpaper service as its component extra.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(screen, PhotoCubeWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The test expects back to finish the preview screen and then start the main menu.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(MainManuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
