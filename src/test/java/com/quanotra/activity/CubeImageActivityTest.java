/*
 * Robolectric tests of the picture screens from pick to save. A gallery pick is simulated with a
 * hinted image size, and the rotate screen is run for real with its result fed back. Saving is
 * checked by loading the file through Utils.loadImage. Both tests use the pick helper; the second
 * runs it on the background subclass.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.quanotra.utility.Utils;
import com.quanotra.widgets.DemoView;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CubeImageActivityTest {

    /** Picks a 60x20 photo on a 30x40 screen: it is scaled to 30x10. */
    private static void pick(CubeImageActivity screen) {
        // The scaling in onActivityResult reads these screen size keys; without them the photo
        // would keep its 60x20 size.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("screen_width", 30).putInt("screen_height", 40).apply();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Robolectric decodes no real pixels, so this hint fixes the size of any bitmap decoded
        // from the photo's Uri.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 60, 20);
        screen.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult calls onActivityResult with the request code of the pick intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(30, Utils.tempBitmap.getWidth());
        assertEquals(10, Utils.tempBitmap.getHeight());
    }

    @Test
    public void pickedPhotoRotatedAndSavedIsTheCubePicture() {
        CubeImageActivity screen = Robolectric.buildActivity(CubeImageActivity.class).setup().get();
        assertEquals(screen.getString(R.string.cube_image), ((Toolbar) screen.findViewById(R.id.toolbar_cube_image)).getTitle());
        pick(screen);

        screen.findViewById(R.id.btnRotate).performClick();
        Intent rotate = shadowOf(screen).getNextStartedActivity();
        // The real rotate screen works on Utils.tempBitmap. One tap on the right-rotation control
        // turns the 30x10 picture into 10x30, and the screen's save sets the result code that is
        // passed back.
        RotateImageActivity rotation = Robolectric.buildActivity(RotateImageActivity.class, rotate).setup().get();
        rotation.findViewById(R.id.ivRigth).performClick();
        rotation.findViewById(R.id.tvSave).performClick();
        shadowOf(screen).receiveResult(rotate, shadowOf(rotation).getResultCode(), null);
        assertEquals(10, Utils.tempBitmap.getWidth());
        DemoView shown = (DemoView) screen.findViewById(R.id.ivCubeImage);
        // assertSame proves the view shows the very bitmap held in the shared field.
        assertSame(Utils.tempBitmap, shown.getResultBitmap(shown));

        screen.findViewById(R.id.btnEffects).performClick();
        assertEquals(EffectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Save shows the success toast and goes back to the main menu. Reading the file back as
        // 10x30 shows that the rotation was kept.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(MainManuActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = Utils.loadImage(screen, Utils.CUBE_IMAGE, R.drawable.cube);
        assertEquals(10, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void pickedPhotoSavedIsTheBackground() {
        BGselectionActivity screen = Robolectric.buildActivity(BGselectionActivity.class).setup().get();
        assertEquals(screen.getString(R.string.background_image), ((Toolbar) screen.findViewById(R.id.toolbar_cube_image)).getTitle());
        pick(screen);
        screen.findViewById(R.id.btnSave).performClick();
        // The subclass saves under its own file name, so the background file holds the picked
        // 30x10 picture.
        assertTrue(screen.isFinishing());
        assertEquals(30, Utils.loadImage(screen, Utils.BACKGROUND_IMAGE, R.drawable.background).getWidth());
        assertEquals(10, Utils.loadImage(screen, Utils.BACKGROUND_IMAGE, R.drawable.background).getHeight());
    }
}
