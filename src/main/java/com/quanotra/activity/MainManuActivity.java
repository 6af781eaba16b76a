/*
 * Main menu of the wallpaper app. At start it stores the screen size in the default
 * SharedPreferences, creates the app folder and, on newer API levels, starts the storage
 * permission requests. Four buttons each open their screen, either directly or after an
 * interstitial ad closes. The id field carries the clicked button from onClick to the ad listener,
 * which then opens that screen and loads the next ad. Preview opens SetWallpaperActivity and
 * closes the menu, and Back asks for exit confirmation in a dialog styled to match the current
 * theme.
 */
package com.quanotra.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quanotra.utility.Utils;
import com.sollario.dphotocubelivewallpaper.R;

public class MainManuActivity extends TopParentActivity implements View.OnClickListener {

    Button btnChangeCubeImage;
    Button btnCubeControl;
    Button btnBackGroundImage;
    Button btnThemes;
    Button btnPreview;
    Bitmap bitSel;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Activity activity;
    Toolbar toolbar;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PERMISSION_REQUEST_CODE_READ = 2;
    /**
     * Id of the last menu button that was clicked. onAdClosed reads it to decide which screen to
     * open; the initial 0 matches no case.
     */
    private int id;
    /**
     * A single interstitial instance, reloaded through requestNewInterstitial after each close.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        bindview();
        init();
        addListioner();
        Utils.createApplicationFolder();

        // Only API levels above 21 take the runtime permission path; 21 and below skip it.
        if (Build.VERSION.SDK_INT > 21) {
            // checkPermission tests only the write permission. If write is already granted, no
            // request is made, not even for read.
            if (!checkPermission()) {
                requestPermission();
            }
        }
        loadAd();
    }

    private void loadAd() {

        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest request = new AdRequest.Builder().build();
        nAd.loadAd(request);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // continue with the action whose click showed the interstitial
                switch (id) {
                    case R.id.btnCubeImage:
                        loadCubeImage();
                        break;
                    case R.id.btnbackgroundimage:
                        loadBgSelection();
                        break;
                    case R.id.btnCubeControl:
                        loadCubeControl();
                        break;
                    case R.id.btnThemes:
                        loadTheme();
                        break;
                }

                // Loads a new ad so that later clicks can show one again. Until it has loaded,
                // onClick opens screens directly.
                requestNewInterstitial();
            }
        });
    }

    @SuppressLint("CutPasteId")
    private void bindview() {
        btnChangeCubeImage = (Button) findViewById(R.id.btnCubeImage);
        btnBackGroundImage = (Button) findViewById(R.id.btnbackgroundimage);
        btnCubeControl = (Button) findViewById(R.id.btnCubeControl);
        btnThemes = (Button) findViewById(R.id.btnThemes);
        btnPreview = (Button) findViewById(R.id.btnPreview);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main_manu);
    }

    private void init() {
        activity = this;
        context = this;
        // Display.getHeight and getWidth give the pixel size at startup. commit below writes both
        // values synchronously.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        editor = pref.edit();

        Display display = getWindowManager().getDefaultDisplay();

        editor.putInt("screen_height", display.getHeight());
        editor.putInt("screen_width", display.getWidth());

        editor.commit();
    }

    private void addListioner() {
        btnChangeCubeImage.setOnClickListener(this);
        btnBackGroundImage.setOnClickListener(this);
        btnCubeControl.setOnClickListener(this);
        btnThemes.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Each of the four screen buttons follows the same pattern. It records its id, shows the
        // interstitial if one is loaded, and otherwise opens its screen at once. With an ad, the
        // screen opens in onAdClosed instead.
        switch (view.getId()) {
            case R.id.btnCubeImage:
                id = R.id.btnCubeImage;
                if (interstitial != null && interstitial.isLoaded())
                    interstitial.show();
                else
                    loadCubeImage();
                break;
            case R.id.btnbackgroundimage:
                id = R.id.btnbackgroundimage;
                if (interstitial != null && interstitial.isLoaded())
                    interstitial.show();
                else
                    loadBgSelection();
                break;
            case R.id.btnCubeControl:
                id = R.id.btnCubeControl;
                if (interstitial != null && interstitial.isLoaded())
                    interstitial.show();
                else
                    loadCubeControl();
                break;
            case R.id.btnThemes:
                id = R.id.btnThemes;
                if (interstitial != null && interstitial.isLoaded())
                    interstitial.show();
                else
                    loadTheme();
                break;
            case R.id.btnPreview:
                Intent intentPreview = new Intent(this, SetWallpaperActivity.class);
                startActivity(intentPreview);
                // Finishing the menu removes it from the back stack behind the preview screen.
                finish();
                break;
        }

    }

    private void loadBgSelection() {

        Intent intentbgselection = new Intent(this, BGselectionActivity.class);
        startActivity(intentbgselection);

    }

    private void loadTheme() {

        Intent intentSettings = new Intent(this, ThemeActivity.class);
        startActivity(intentSettings);
    }

    private void loadCubeControl() {

        Intent intentCubeControl = new Intent(this, CubeControlActivity.class);
        startActivity(intentCubeControl);
    }

    private void loadCubeImage() {

        Intent intentCubeImage = new Intent(this, CubeImageActivity.class);
        startActivity(intentCubeImage);
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {

        switch (reqCode) {
            // 1000 is the request code used by checkSplashScreen. On return, the permission check
            // runs again under the same API guard as in onCreate.
            case 1000:
                if (Build.VERSION.SDK_INT > 21) {
                    if (!checkPermission()) {
                        requestPermission();
                    }
                    break;
                }
                break;
            // Reads the bgvalue extra with 0 as default. Any exception, such as one from a null
            // data intent, is caught and ignored.
            case 2000:
                try {
                    data.getIntExtra("bgvalue", 0);
                } catch (Exception e) {

                }

                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the splash screen at most once while the static Utils.SplashScreen flag stays false,
     * and sets the flag right after launching. The splash result comes back under request code
     * 1000.
     */
    public void checkSplashScreen() {
        if (!Utils.SplashScreen) {
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            startActivityForResult(splashIntent, 1000);
            Utils.SplashScreen = true;
        }
    }


    @Override
    public void onBackPressed() {
        dialogExit();
    }

    private void dialogExit() {
        AlertDialog.Builder builder;
        // Maps the theme returned by getStyle to the matching dialog style. Any theme not listed
        // falls back to the blue dialog.
        if (getStyle(this) == R.style.AppTheme_Black) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_black);
        } else if (getStyle(this) == R.style.AppTheme_blue) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_blue);
        } else if (getStyle(this) == R.style.AppTheme_Green) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_green);
        } else if (getStyle(this) == R.style.AppTheme_orange) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_orange);
        } else if (getStyle(this) == R.style.AppTheme_purple) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_purple);
        } else if (getStyle(this) == R.style.AppTheme_red) {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_red);
        } else {
            builder = new AlertDialog.Builder(this, R.style.app_dialog_blue);
        }
        builder.setTitle(R.string.exit);
        builder.setMessage(R.string.are_sure_you_want_to_quit_app_);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes the activities of this task, and System.exit then
                        // ends the process.
                        finishAffinity();
                        System.exit(0);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel restarts MainManuActivity with FLAG_ACTIVITY_CLEAR_TOP, which
                        // clears any activities above an existing instance. It also adds the EXIT
                        // extra set to true.
                        Intent intent = new Intent(getApplicationContext(), MainManuActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXIT", true);
                        MainManuActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; read access is not tested here.
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {


        // Separate request codes let onRequestPermissionsResult show a distinct toast for each
        // permission. The write request follows once the read request has been answered.
        ActivityCompat.requestPermissions(activity, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_READ);

    }

    @SuppressLint("Override")
    @Override
    /**
     ** Tells the user whether the requested storage permission was granted.
     **/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as happens when a request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, R.string.permission_granted_now_you_can_access_write_external_storage_, Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, R.string.permission_denied_you_cannot_access_write_external_storage_, Toast.LENGTH_SHORT).show();

                }
                break;
            case PERMISSION_REQUEST_CODE_READ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, R.string.permission_granted_now_you_can_access_read_external_storage_, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.permission_denied_you_cannot_access_read_external_storage_, Toast.LENGTH_SHORT).show();
                }
                // The write request is made whether or not read was granted, so the user sees both
                // prompts in turn.
                ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                break;

        }
    }
    /**
     * Reuses the same InterstitialAd object with a fresh request.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
    }
}
