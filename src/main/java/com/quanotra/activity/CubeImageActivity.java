/*
 * Edits one picture held in the shared field Utils.tempBitmap and saves it as a PNG in the app
 * folder. onCreate loads the saved file, or the placeholder, into that field and shows it. The
 * gallery, rotate and effect buttons start other screens, and onActivityResult shows whatever the
 * field then holds. Subclasses change only the title, the file name and the placeholder, through
 * the three protected getters. Save writes the field out and leaves the screen only on success.
 */
package com.quanotra.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.quanotra.utility.Utils;
import com.quanotra.widgets.DemoView;
import com.sollario.dphotocubelivewallpaper.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picks, rotates and filters the picture on the cube's faces, and saves it in the app folder
 * where the wallpaper reads it. BGselectionActivity does the same for the background.
 */
public class CubeImageActivity extends TopParentActivity implements View.OnClickListener {

    /**
     * Request code of the gallery pick. The rotate and effect screens are started with 9 and 3,
     * and onActivityResult also checks those two numbers as result codes.
     */
    private static final int PICK_IMAGE = 100;
    private DemoView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cube_image);
        initToolbarAndAd(R.id.toolbar_cube_image, getTitleId());
        ivImage = (DemoView) findViewById(R.id.ivCubeImage);
        // The rotate and effect intents carry no picture, so those screens work on this shared
        // field, which must be set before they start.
        Utils.tempBitmap = Utils.loadImage(this, getFileName(), getPlaceholder());
        ivImage.setBitmap(Utils.tempBitmap);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnRotate).setOnClickListener(this);
        findViewById(R.id.btnEffects).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    protected int getTitleId() {
        return R.string.cube_image;
    }

    protected String getFileName() {
        return Utils.CUBE_IMAGE;
    }

    protected int getPlaceholder() {
        return R.drawable.cube;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.btnRotate:
                startActivityForResult(new Intent(this, RotateImageActivity.class), 9);
                break;
            case R.id.btnEffects:
                startActivityForResult(new Intent(this, EffectActivity.class), 3);
                break;
            case R.id.btnSave:
                save();
                break;
        }
    }

    /**
     * A failed write shows the error toast and stays on the screen. Only a successful write leaves
     * through onBackPressed. Opening the stream replaces any earlier file of the same name.
     */
    private void save() {
        File file = new File(Utils.createApplicationFolder(), getFileName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Utils.tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, R.string.image_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with data is scaled. A cancelled pick, or one with no
        // intent, falls to the else branch and returns without a redraw, because its result code
        // is neither 9 nor 3.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Bitmap picked = readBitmap(data.getData());
            if (picked == null)
                return;
            // Scaled to fit inside the screen size that the main menu saved.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // Fits the picture inside the saved screen size and keeps its shape. For example, a
            // 60x20 photo on a 30x40 screen gives min(30/60, 40/20) = 0.5, so the result is 30x10.
            // With no saved size, each ratio is 1 and the size is kept. A small photo can also be
            // scaled up.
            float scale = Math.min((float) pref.getInt("screen_width", picked.getWidth()) / picked.getWidth(),
                    (float) pref.getInt("screen_height", picked.getHeight()) / picked.getHeight());
            // Math.max keeps each side at least one pixel when a very thin picture would round to
            // zero.
            Utils.tempBitmap = Bitmap.createScaledBitmap(picked, Math.max(1, Math.round(picked.getWidth() * scale)),
                    Math.max(1, Math.round(picked.getHeight() * scale)), true);
        } else if (resultCode != 9 && resultCode != 3) {
            return;
        }
        ivImage.setBitmap(Utils.tempBitmap);
    }
}
