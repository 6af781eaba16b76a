/*
 * Renders one wallpaper frame into an offscreen bitmap and checks which pictures it draws. When
 * files are saved in the application folder, the frame shows the saved background and cube images;
 * otherwise it shows the bundled background and cube drawables. NATIVE graphics mode keeps real
 * pixels so the colours can be read back. A pixel near the corner samples the background, and the
 * centre pixel samples the cube picture.
 */
package com.quanotra.service;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCubeWallpaperServiceTest {

    /**
     * Writes a 16x16 single-colour PNG under the given name in the folder
     * Utils.createApplicationFolder returns. Because the image has a single colour, any pixel read
     * back matches however the engine scales it, and PNG is lossless, so quality 100 has no
     * effect.
     */
    private static void save(String name, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(Utils.createApplicationFolder(), name))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void frameShowsBackgroundAtCornerAndCubePictureAtCentre() throws Exception {
        save(Utils.BACKGROUND_IMAGE, Color.RED);
        save(Utils.CUBE_IMAGE, Color.BLUE);
        Bitmap frame = drawFrame();
        // (2,2) lies near the corner of the 200x300 frame, where only the background shows, and
        // (100,150) is its exact centre, where the cube picture is drawn.
        assertEquals(Color.RED, frame.getPixel(2, 2));
        assertEquals(Color.BLUE, frame.getPixel(100, 150));
    }

    @Test
    public void withNothingSavedThePlaceholdersShow() {
        Bitmap frame = drawFrame();
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The expected colours are each drawable's top-left pixel.
        assertEquals(BitmapFactory.decodeResource(res, R.drawable.background).getPixel(0, 0), frame.getPixel(2, 2));
        assertEquals(BitmapFactory.decodeResource(res, R.drawable.cube).getPixel(0, 0), frame.getPixel(100, 150));
    }

    private static Bitmap drawFrame() {
        // create() runs onCreate; the engine is then built directly and drawFrame gets a canvas
        // over a 200x300 bitmap, so no surface or display is needed.
        PhotoCubeWallpaperService service = Robolectric.buildService(PhotoCubeWallpaperService.class).create().get();
        PhotoCubeWallpaperService.CubeEngine engine = (PhotoCubeWallpaperService.CubeEngine) service.onCreateEngine();
        Bitmap frame = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        return frame;
    }
}
