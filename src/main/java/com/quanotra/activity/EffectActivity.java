/*
 * Lets the user pick a colour effect for the shared working bitmap in Utils.tempBitmap and write
 * it back to that bitmap. The bitmap is shown in a GPUImageView sized to its pixels, and a
 * background task fills the static bitmapPreview list with one preview per effect while the
 * gallery adapter is refreshed. Tapping a gallery item records its position and applies that
 * filter to the live view. When the task ends, the save button is wired: it renders the chosen
 * filter at full size into Utils.tempBitmap, returns result code 3, recycles the previews and
 * closes.
 */
package com.quanotra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quanotra.adapter.ImageEffectsAdapter;
import com.quanotra.utility.FilterHelper;
import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.insta.InstaFilter;

@SuppressLint("NewApi")
public class EffectActivity extends TopParentActivity {

    public interface BitmapReadyCallbacks {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Static, so it is shared by every instance of the screen. Index 0 holds the unfiltered base
     * and index i holds the preview for filter i. It is cleared when each task starts and emptied
     * and recycled on save.
     */
    public static List<Bitmap> bitmapPreview = new ArrayList<>();
    private GPUImageView imageBlurGLSurfaceView;
    private Button tvSaveEffect;
    /**
     * Gallery position of the last tapped effect. If nothing is tapped it stays 0, and save then
     * uses FilterHelper.getFilter(this, 0).
     */
    private int pos = 0;
    private Toolbar toolbar;
    private ImageEffectsAdapter galleryImageAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_glseffect);
        // Must run before init and setImageBlurSource, because both use the views looked up here.
        bindView();
        init();
        addListener();
        loadAd();
    }

    private void loadAd() {

        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest request = new AdRequest.Builder().build();
        nAd.loadAd(request);
    }

    private void addListener() {

    }

    private void init() {
        toolbar.setTitle(R.string.effects);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
        imageBlurGLSurfaceView.setImage(Utils.tempBitmap);
        // Sizes the view to the bitmap's pixel dimensions, so an 800x600 bitmap gets an 800x600 px
        // view. requestLayout below makes the new size take effect.
        imageBlurGLSurfaceView.getLayoutParams().height = Utils.tempBitmap.getHeight();
        imageBlurGLSurfaceView.getLayoutParams().width = Utils.tempBitmap.getWidth();
        imageBlurGLSurfaceView.requestLayout();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Bitmap handed to the preview task as the base for every filtered preview.
        Bitmap bitmap = Bitmap.createScaledBitmap(Utils.tempBitmap, Utils.tempBitmap.getWidth(),
                Utils.tempBitmap.getHeight(), false);
        // The adapter is created here, before the task starts, so notifyDataSetChanged in
        // onProgressUpdate has an adapter to call.
        setImageBlurSource();
        new BlurImageTask().execute(bitmap);

    }


    private void bindView() {
        imageBlurGLSurfaceView = (GPUImageView) findViewById(R.id.image_blur);
        toolbar = (Toolbar) findViewById(R.id.toolbar_effect);
        tvSaveEffect = (Button) findViewById(R.id.tvSaveMainEffect);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    public void setImageBlurSource() {

        this.galleryImageAdapter = new ImageEffectsAdapter(this);
        final Gallery gallery = (Gallery) findViewById(R.id.image_blur_preview);
        gallery.setSelection(5);
        gallery.setAnimationDuration(3000);
        gallery.setAdapter(this.galleryImageAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                pos = position;
                galleryImageAdapter.setSelectedItem(position);
                // If FilterHelper returns null for a position, the view keeps whatever filter it
                // already had.
                InstaFilter filter = FilterHelper.getFilter(EffectActivity.this, position);
                if (filter != null)
                    imageBlurGLSurfaceView.setFilter(filter);

            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Called only from onPostExecute, so the save button does nothing until every preview has been
     * built.
     */
    public void addSaveListener() {


        tvSaveEffect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                InstaFilter filter = FilterHelper.getFilter(EffectActivity.this, pos);
                GPUImage gpuImage = new GPUImage(EffectActivity.this);
                gpuImage.setFilter(filter);
                gpuImage.setImage(Utils.tempBitmap);
                // The filter is rendered at full resolution with a fresh GPUImage, not taken from
                // the on-screen view.
                Utils.tempBitmap = gpuImage.getBitmapWithFilterApplied();
                Intent intent = new Intent();
                setResult(3, intent);
                // Walks from the end so that remove(i) never shifts an index still to be visited.
                // Null or already recycled entries are skipped.
                for (int i = bitmapPreview.size() - 1; i >= 0; i--) {
                    Bitmap bitmap = bitmapPreview.remove(i);
                    if (bitmap != null && !bitmap.isRecycled())
                        bitmap.recycle();
                }
                finish();
                Utils.isEdited = true;
            }
        });

    }

    /**
     * Builds a filtered preview bitmap for every effect shown in the gallery.
     */
    public class BlurImageTask extends AsyncTask<Bitmap, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Bitmap... arg0) {

            // Drops previews from any earlier run without recycling them.
            bitmapPreview.clear();
            Bitmap bitmap = arg0[0];
            bitmapPreview.add(bitmap);
            // Starts at 1 because slot 0 is the unfiltered base, so the list ends with
            // TITLES.length entries. For example, 10 titles give 1 base plus 9 filtered previews.
            for (int i = 1; i < ImageEffectsAdapter.TITLES.length; i++) {
                InstaFilter filter = FilterHelper.getFilter(EffectActivity.this, i);
                GPUImage gpuImage = new GPUImage(EffectActivity.this);
                gpuImage.setFilter(filter);
                gpuImage.setImage(bitmap);
                bitmapPreview.add(gpuImage.getBitmapWithFilterApplied());
                // Releases the source image from this GPUImage once the filtered bitmap has been
                // taken.
                gpuImage.deleteImage();
                // onProgressUpdate runs on the UI thread after each preview, so the gallery
                // refreshes as each preview is added.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
            galleryImageAdapter.notifyDataSetChanged();
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            addSaveListener();
        }

    }

    @Override
    public void onBackPressed() {

        finish();
    }

}
