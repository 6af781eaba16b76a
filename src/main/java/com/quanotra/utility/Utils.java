package com.quanotra.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * State shared by the screens, and the app folder where the cube and background pictures are
 * saved for the wallpaper.
 */
public class Utils {

    public static boolean SplashScreen;
    /** The picture being edited by the cube image, background, rotate and effect screens. */
    public static Bitmap tempBitmap;
    public static boolean isEdited;

    public static final String CUBE_IMAGE = "cube_image.png";
    public static final String BACKGROUND_IMAGE = "background_image.png";
    /** Keys and defaults of the cube's settings in the default shared preferences. */
    public static final String CUBE_SPEED = "cube_speed";
    public static final String CUBE_SIZE = "cube_size";
    public static final int DEFAULT_SPEED = 5;
    public static final int DEFAULT_SIZE = 50;

    /**
     * Makes the app's folder on external storage if it is missing, and returns it.
     */
    public static File createApplicationFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCubeLiveWallpaper");
        folder.mkdirs();
        return folder;
    }

    /**
     * The picture saved under the given name in the app folder, else the placeholder drawable.
     */
    public static Bitmap loadImage(Context context, String fileName, int placeholder) {
        Bitmap bitmap = BitmapFactory.decodeFile(new File(createApplicationFolder(), fileName).getPath());
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), placeholder);
    }
}
