package com.quanotra.service;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

/**
 * The live wallpaper: the background picture filling the screen, and over it a cube whose faces
 * show the cube picture, turning about its vertical axis at the speed and size set on the cube
 * control screen.
 */
public class PhotoCubeWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CubeEngine();
    }

    public class CubeEngine extends Engine {

        private static final long FRAME_DELAY = 40;
        /** Distance of the eye from the cube's axis, in cube half-sizes. */
        private static final float EYE_DISTANCE = 5f;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private Bitmap background;
        private Bitmap cubeImage;
        private int speed;
        private int size;
        private float angle;
        private boolean visible;

        public CubeEngine() {
            load();
        }

        /** Reads the saved pictures and settings, with the screens' defaults where none is saved. */
        private void load() {
            background = Utils.loadImage(PhotoCubeWallpaperService.this, Utils.BACKGROUND_IMAGE, R.drawable.background);
            cubeImage = Utils.loadImage(PhotoCubeWallpaperService.this, Utils.CUBE_IMAGE, R.drawable.cube);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(PhotoCubeWallpaperService.this);
            speed = pref.getInt(Utils.CUBE_SPEED, Utils.DEFAULT_SPEED);
            size = pref.getInt(Utils.CUBE_SIZE, Utils.DEFAULT_SIZE);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            handler.removeCallbacks(drawRunner);
            if (visible) {
                load();
                draw();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        private void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                drawFrame(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            angle = (angle + speed / 2f) % 360;
            if (visible)
                handler.postDelayed(drawRunner, FRAME_DELAY);
        }

        /**
         * Draws the background stretched over the canvas and the cube at the current angle in its
         * centre. Each of the four side faces that turns towards the eye is drawn in perspective.
         */
        public void drawFrame(Canvas canvas) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), paint);
            float half = Math.min(width, height) * (0.2f + 0.6f * size / 100f) / 2;
            float[] src = {0, 0, cubeImage.getWidth(), 0, cubeImage.getWidth(), cubeImage.getHeight(), 0, cubeImage.getHeight()};
            for (int face = 0; face < 4; face++) {
                double normal = Math.toRadians(angle + face * 90);
                if (Math.cos(normal) <= 0)
                    continue;
                float[] dst = new float[8];
                // The face's left and right edges stand at 45 degrees either side of its normal.
                for (int edge = 0; edge < 2; edge++) {
                    double corner = normal + Math.toRadians(edge == 0 ? -45 : 45);
                    float x = (float) (Math.sqrt(2) * Math.sin(corner));
                    float depth = EYE_DISTANCE / (EYE_DISTANCE - (float) (Math.sqrt(2) * Math.cos(corner)));
                    float screenX = width / 2f + x * depth * half;
                    dst[edge * 2] = screenX;
                    dst[edge * 2 + 1] = height / 2f - depth * half;
                    dst[6 - edge * 2] = screenX;
                    dst[7 - edge * 2] = height / 2f + depth * half;
                }
                Matrix matrix = new Matrix();
                // A face seen edge-on has no area and no mapping.
                if (matrix.setPolyToPoly(src, 0, dst, 0, 4))
                    canvas.drawBitmap(cubeImage, matrix, paint);
            }
        }
    }
}
