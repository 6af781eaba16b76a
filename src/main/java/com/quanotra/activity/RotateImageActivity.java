/*
 * Rotates and mirrors the shared working bitmap in Utils.tempBitmap, shown in a DemoView. The left
 * and right rotation buttons and the horizontal flip button each replace Utils.tempBitmap at once
 * with a transformed copy and show it again. Because of this, leaving through the toolbar keeps
 * those changes, even though no result is set. Save stores the view's result bitmap, sets
 * Utils.isEdited, returns result code 9 and finishes.
 */
package com.quanotra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quanotra.utility.Utils;
import com.quanotra.widgets.DemoView;
import com.sollario.dphotocubelivewallpaper.R;

public class RotateImageActivity extends TopParentActivity implements View.OnClickListener {

    private DemoView ivImage;
    private Button tvSave;
    private Toolbar toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotate_image);
        bindView();
        init();
        addListner();
        loadAd();
    }

    private void loadAd() {

        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest request = new AdRequest.Builder().build();
        nAd.loadAd(request);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void init() {

        ivImage.setBitmap(Utils.tempBitmap);
        toolbar.setTitle(R.string.rotation);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
    }

    private void bindView() {

        ivImage = (DemoView) findViewById(R.id.ivRotate);
        tvSave = (Button) findViewById(R.id.tvSave);
        toolbar = (Toolbar) findViewById(R.id.toolbar_rotate);
        // The three transform buttons are connected here, not in addListner; all clicks go to
        // onClick.
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.ivRigth).setOnClickListener(this);
        findViewById(R.id.ivFlipHorizontal).setOnClickListener(this);
    }

    private void addListner() {
        tvSave.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                Utils.isEdited = true;
                // The shared bitmap is replaced by whatever DemoView.getResultBitmap returns for
                // this view.
                Utils.tempBitmap = ivImage.getResultBitmap(ivImage);
                Intent intent = new Intent();
                setResult(9, intent);
                finish();
                break;
            case R.id.ivLeft:
                // The two rotation buttons rotate by 90 degrees in opposite directions. Each click
                // stacks on the already transformed bitmap, so four clicks return to the starting
                // orientation.
                Utils.tempBitmap = RotateBitmap(Utils.tempBitmap, -90);
                ivImage.setBitmap(Utils.tempBitmap);
                break;
            case R.id.ivRigth:

                Utils.tempBitmap = RotateBitmap(Utils.tempBitmap, 90);
                ivImage.setBitmap(Utils.tempBitmap);
                break;
            case R.id.ivFlipHorizontal:

                Utils.tempBitmap = flip(Utils.tempBitmap, Direction.HORIZONTAL);
                ivImage.setBitmap(Utils.tempBitmap);
                break;
        }
    }

    /**
     * Rotates about the centre of the bitmap, and createBitmap sizes the output to the transformed
     * bounds. For example, 90 degrees turns a 400x300 bitmap into 300x400. The true flag turns on
     * filtering while the bitmap is transformed.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, source.getWidth() / 2, source.getHeight() / 2);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public enum Direction {
        VERTICAL, HORIZONTAL;
    }

    /**
     * A scale of -1 on one axis mirrors the bitmap along that axis: HORIZONTAL uses x and VERTICAL
     * uses y. A null type falls to the else branch and returns src unchanged.
     */
    public static Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
