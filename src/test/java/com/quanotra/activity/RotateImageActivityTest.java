/*
 * Checks the rotate and flip screen on a two-colour picture passed in through the shared
 * Utils.tempBitmap, then checks that save hands the edited picture back. NATIVE graphics mode
 * keeps real pixel data, so getPixel reads what each turn actually produced. Each tap leaves its
 * result in Utils.tempBitmap, which the assertions read afresh after every step.
 */
package com.quanotra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateImageActivityTest {

    @Test
    public void leftRightAndFlipTurnThePictureAndSaveReturnsIt() {
        // Left half red, right half blue.
        Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 4; x < 8; x++)
            for (int y = 0; y < 4; y++)
                picture.setPixel(x, y, Color.BLUE);
        Utils.tempBitmap = picture;
        // isEdited starts false, so the later true can only come from save.
        Utils.isEdited = false;
        RotateImageActivity screen = Robolectric.buildActivity(RotateImageActivity.class).setup().get();

        screen.findViewById(R.id.ivLeft).performClick();
        // A left turn of the 8x4 picture gives 4x8, and column x moves to row 7-x. Blue columns
        // 4..7 land in rows 3..0, so (1,1) is blue, and red columns 0..3 land in rows 7..4, so
        // (1,6) is red.
        assertEquals(4, Utils.tempBitmap.getWidth());
        assertEquals(8, Utils.tempBitmap.getHeight());
        assertEquals(Color.BLUE, Utils.tempBitmap.getPixel(1, 1));
        assertEquals(Color.RED, Utils.tempBitmap.getPixel(1, 6));

        // A right turn undoes the left one: the picture is 8 wide again with red back on the left.
        screen.findViewById(R.id.ivRigth).performClick();
        assertEquals(8, Utils.tempBitmap.getWidth());
        assertEquals(Color.RED, Utils.tempBitmap.getPixel(1, 1));

        // The horizontal flip mirrors the columns without changing the size, so blue moves to the
        // left half and red to the right.
        screen.findViewById(R.id.ivFlipHorizontal).performClick();
        assertEquals(8, Utils.tempBitmap.getWidth());
        assertEquals(Color.BLUE, Utils.tempBitmap.getPixel(1, 1));
        assertEquals(Color.RED, Utils.tempBitmap.getPixel(6, 1));

        Bitmap shown = Utils.tempBitmap;
        screen.findViewById(R.id.tvSave).performClick();
        // Save finishes with result code 9, sets isEdited and keeps the same bitmap object in
        // Utils.tempBitmap.
        assertEquals(9, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        assertTrue(Utils.isEdited);
        assertSame(shown, Utils.tempBitmap);
    }
}
