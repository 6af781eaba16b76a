/*
 * Shows the splash layout once per process with a spinning cube, then hands over to the main menu.
 * onCreate sets the static Utils.SplashScreen flag, starts the cube animation in init and begins
 * loading an interstitial ad. When the animation ends, a loaded ad is shown and its close callback
 * opens the menu. If the ad is not ready, the menu opens at once. It also answers permission
 * results with a toast for each of two request codes.
 */
package com.quanotra.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

@SuppressLint("Override")
public class SplashScreenActivity extends TopParentActivity {

    /**
     * Request codes matched in onRequestPermissionsResult: 2 answers the read-storage prompt and 1
     * answers the write-storage prompt, as their toast strings show.
     */
    private static final int PERMISSION_REQUEST_CODE_READ = 2;
    private static final int PERMISSION_REQUEST_CODE      = 1;

    /**
     * Set to this activity in init; the permission toasts use it as their context.
     */
    Context context;
    /**
     * Created in loadInterstialAd, which runs after init, so the animation-end callback checks it
     * for null before use.
     */
    private InterstitialAd interstitial;
    ImageView ivCube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utils.SplashScreen is set true further down, so any later creation of this screen starts
        // the main menu at once and closes, skipping the layout, animation and ad.
        if (Utils.SplashScreen) {
            loadMainActivity();
            finish();
            return;
        }

        // The layout must be set before bindView looks up the cube view, and init needs that view
        // to start the animation.
        setContentView(R.layout.splash_screen);
        bindView();
        init();
        Utils.SplashScreen=true;
        loadInterstialAd();
    }

    private void bindView() {
        ivCube = (ImageView) findViewById(R.id.ivcube);
    }

    private void init() {
        context = this;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.circle);
        ivCube.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Show the interstitial if ready, otherwise go straight to the main menu
                if(interstitial!=null&& interstitial.isLoaded()) {
                    interstitial.show();
                }else {
                    loadMainActivity();
                }
            }
        });
    }

    /**
     * Loads a fresh request into the existing interstitial, so loadInterstialAd must have created
     * it first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    private void loadInterstialAd() {
        interstitial = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // Once the ad has been shown, closing it is the step that opens the main menu.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadMainActivity();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first grant result is checked, and an empty array counts as denied. Request
        // codes other than the two constants are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(context,R.string.permission_granted_now_you_can_access_write_external_storage_,Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context,R.string.permission_denied_you_cannot_access_write_external_storage_,Toast.LENGTH_SHORT).show();

                }
                break;

            case PERMISSION_REQUEST_CODE_READ:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(context, R.string.permission_granted_now_you_can_access_read_external_storage_, Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(context, R.string.permission_denied_you_cannot_access_read_external_storage_, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Only starts the menu. This screen stays on the back stack unless the caller also finishes
     * it, as the early path in onCreate does.
     */
    private void loadMainActivity() {
        startActivity(new Intent(this, MainManuActivity.class));
    }


    }
