/*
 * Runs the effect screen under Robolectric with GPU rendering replaced. It checks that one preview
 * is made for each effect title and that tapping a preview puts that effect's filter on the GPU
 * view. It also checks that saving renders with that filter, returns result code 3 and empties the
 * preview list. Filters are compared by their fragment shader text, which is read by reflection.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Gallery;

import com.quanotra.adapter.ImageEffectsAdapter;
import com.quanotra.utility.FilterHelper;
import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EffectActivityTest.ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EffectActivityTest {

    /** Robolectric has no EGL: the GL render gives back the picture and records the filter it ran. */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        /**
         * Records the filter used by the last render, so the test can check which effect save
         * applied.
         */
        static GPUImageFilter applied;
        @RealObject GPUImage real;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            applied = ReflectionHelpers.getField(real, "filter");
            Bitmap image = ReflectionHelpers.getField(real, "currentBitmap");
            // Returns an unchanged copy of the current picture, so the 8x4 input comes back as
            // 8x4.
            return image.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private static String shader(GPUImageFilter filter) {
        return ReflectionHelpers.getField(filter, "fragmentShader");
    }

    @Test
    public void galleryPreviewsEachEffectTapSetsItAndSaveAppliesIt() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // The value reports OpenGL ES 2.0 support, which GPUImage checks before it renders.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Any AsyncTask the screen starts runs at once on the calling thread, so its work is done
        // before the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Utils.tempBitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        // isEdited is cleared first so the later assertion shows that save set it.
        Utils.isEdited = false;

        EffectActivity screen = Robolectric.buildActivity(EffectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageEffectsAdapter.TITLES.length, EffectActivity.bitmapPreview.size());
        Gallery gallery = (Gallery) screen.findViewById(R.id.image_blur_preview);
        assertEquals(ImageEffectsAdapter.TITLES.length, gallery.getAdapter().getCount());

        // Position 3 in TITLES is Invert, whose shader holds the expression checked below.
        gallery.performItemClick(null, 3, 3);
        GPUImageView view = (GPUImageView) screen.findViewById(R.id.image_blur);
        String invert = shader(FilterHelper.getFilter(screen, 3));
        assertEquals(invert, shader(view.getFilter()));
        assertTrue(invert.contains("vec3(1.0) - c"));

        // Save must render with the chosen filter, finish with result code 3 (which
        // CubeImageActivity redraws on), mark the picture edited and clear the static preview
        // list.
        screen.findViewById(R.id.tvSaveMainEffect).performClick();
        assertEquals(invert, shader(ShadowGPUImage.applied));
        assertEquals(3, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(Utils.isEdited);
        assertEquals(8, Utils.tempBitmap.getWidth());
        assertTrue(EffectActivity.bitmapPreview.isEmpty());
    }
}
