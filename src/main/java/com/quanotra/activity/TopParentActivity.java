/*
 * Base activity that applies the stored language and theme color to each subclass before its
 * layout is inflated. In onCreate, initTop reads the color and language through
 * ConfigurationManager and updates the resource locale, then setStyle sets the matching AppTheme
 * style. setColor shows a confirmation dialog styled to the current theme; confirming stores the
 * clicked view's tag color and restarts the activity, so the same onCreate path picks up the new
 * theme. Shared helpers set up a toolbar with a native ad, read a bitmap from a content Uri and
 * check whether a service is running. Default back navigation returns to the main menu.
 */
package com.quanotra.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.quanotra.style.ConfigurationManager;
import com.quanotra.style.ThemeEPreferences;
import com.sollario.dphotocubelivewallpaper.R;

import java.util.Locale;

/**
 * Applied styles for activity and theme changed for back ground color
 */
@SuppressLint("NewApi")
public abstract class TopParentActivity extends AppCompatActivity {

	/**
	 * Filled in initTop during onCreate, so it is null before that point.
	 */
	public ConfigurationManager configurationManager;
	ThemeEPreferences ePref;
	/**
	 * Stored style color read in initTop and passed to setStyle.
	 */
	public int currentColor;
	/**
	 * Static, so the last confirmed tag string is shared across instances. It is set in setColor's
	 * confirm handler.
	 */
	public static String currentColorVal;
	public boolean isSupported = false;

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTop must run before setStyle, and both must run before a subclass calls
		// setContentView after super.onCreate, because setTheme and the locale only affect views
		// inflated later.
		initTop();
		// reload style with color id
		setStyle(currentColor);
	}
	/**
	 * Initially initialize the variable
	 */
	private void initTop() {
		ePref = ThemeEPreferences.getInstance(this);
		if (configurationManager == null) {
			ConfigurationManager.Init(this);
			configurationManager = ConfigurationManager.getInstance();
		}
		currentColor = configurationManager.getStyleColor();
		// The stored language code becomes both the default locale and the resource configuration,
		// so strings looked up afterwards use that language.
		Locale locale = new Locale(configurationManager.getLanguage());
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
	/**
	 * Apply the style
	 * @param color the stored style color
	 */
	private void setStyle(int color) {
		// Compares the stored int with each color resource in turn. A value matching none of them
		// falls back to the blue theme, as getStyle does.
		if (color == getResources().getColor(R.color.black_500))
			setTheme(R.style.AppTheme_Black);
		else if (color == getResources().getColor(R.color.green_500))
			setTheme(R.style.AppTheme_Green);
		else if (color == getResources().getColor(R.color.red_500))
			setTheme(R.style.AppTheme_red);
		else if (color == getResources().getColor(R.color.blue_500))
			setTheme(R.style.AppTheme_blue);
		else if (color == getResources().getColor(R.color.orange_500))
			setTheme(R.style.AppTheme_orange);
		else if (color == getResources().getColor(R.color.purple_500))
			setTheme(R.style.AppTheme_purple);
		else
			setTheme(R.style.AppTheme_blue);

	}
	/**
	 * Onclick of color
	 */
	public void onColorClicked(View view) {
		// Delegates to setColor. The view's tag must hold a color string for the confirm step to
		// parse.
		setColor(view);
	}
	/**
	 * Returns the theme style for the stored color
	 */
	public static int getStyle(Context context) {
		// Blue is kept when the stored color matches no resource. Init is called on every use
		// before getInstance, so the method needs only a Context and no activity instance.
		int theme = R.style.AppTheme_blue;
		int currentColor ;
		ConfigurationManager.Init(context);
		ConfigurationManager configurationManager = ConfigurationManager.getInstance();
		currentColor = configurationManager.getStyleColor();

		if (currentColor == context.getResources().getColor(R.color.black_500))
			theme = R.style.AppTheme_Black;
		else if (currentColor == context.getResources().getColor(R.color.green_500))
			theme = R.style.AppTheme_Green;
		else if (currentColor == context.getResources().getColor(R.color.red_500))
			theme = R.style.AppTheme_red;
		else if (currentColor == context.getResources().getColor(R.color.blue_500))
			theme = R.style.AppTheme_blue;
		else if (currentColor == context.getResources().getColor(R.color.orange_500))
			theme = R.style.AppTheme_orange;
		else if (currentColor == context.getResources().getColor(R.color.purple_500))
			theme = R.style.AppTheme_purple;

		return theme;
	}


	public Bitmap readBitmap(Uri selectedImage) {

		Bitmap bm = null;
		try {
			// Any exception, such as from an unreadable Uri, is swallowed and null is returned, so
			// callers must check the result.
			bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Sets up the toolbar of a screen whose arrow leads back to the menu, and loads its native ad
	 */
	protected void initToolbarAndAd(int toolbarId, int titleId) {
		// The layout must contain both the given toolbar id and adViewN. The arrow goes through
		// onBackPressed and so leads to the main menu.
		Toolbar toolbar = (Toolbar) findViewById(toolbarId);
		toolbar.setTitle(titleId);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((NativeExpressAdView) findViewById(R.id.adViewN)).loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	/**
	 * On Back press clear top
	 */
	@Override
	public void onBackPressed(){
		// CLEAR_TOP brings back an existing main menu by closing the screens above it. This
		// activity is finished before the new start, and super.onBackPressed runs last.
		Intent intent = new Intent(TopParentActivity.this, MainManuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		super.onBackPressed();
	}
	/**
	 * Material dialog box when theme changing
	 */
	public void setColor(final View v){

		AlertDialog.Builder alertDialog = null;
		// getStyle rereads the stored color for each comparison. The dialog style follows the same
		// color-to-theme mapping, so the dialog matches the current theme.
		if(getStyle(this)==R.style.AppTheme_Black){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_black);
		}
		else if(getStyle(this)==R.style.AppTheme_blue){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_blue);
		}
		else if(getStyle(this)==R.style.AppTheme_Green){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_green);
		}
		else if(getStyle(this)==R.style.AppTheme_orange){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_orange);
		}
		else if(getStyle(this)==R.style.AppTheme_purple){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_purple);
		}
		else if(getStyle(this)==R.style.AppTheme_red){
			alertDialog = new AlertDialog.Builder(this,R.style.app_dialog_red);
		}

		// Setting Dialog Title
		alertDialog.setTitle(getResources().getString(R.string.theme));

		// Setting Dialog Message
		alertDialog.setMessage(getResources().getString(R.string.theme_message));

		// Setting Positive "Yes" Button
		   alertDialog.setPositiveButton(getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						/**
						 * Done button
						 * stores the color of the clicked view and restarts the activity with the new theme
						 */

						int color = Color.parseColor(v.getTag().toString());
						// The tag must be a color string that Color.parseColor accepts. For
						// example, '#123456' gives 0xFF123456, and masking with 0xFFFFFF drops the
						// alpha so hexColor logs as '#123456'.
						String hexColor = String.format("#%06X", (0xFFFFFF & color));
						Log.d("colorval", "color : "+color+" color hexa : "+ hexColor);
						configurationManager.setStyleColor(color);
						currentColorVal=  v.getTag().toString();

						// finish followed by startActivity(getIntent()) recreates this same
						// screen, and its onCreate applies the newly stored color. The zero
						// transitions suppress the swap animation.
						overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
						finish();
						overridePendingTransition(0, 0);
						startActivity(getIntent());
						overridePendingTransition(0, 0);
						dialog.dismiss();
					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}});

		alertDialog.create().show();
	}

	/**
	 * Checks whether the given service is currently running
	 * @param mContext context used to reach the activity manager
	 * @param serviceClass service class to look for
	 */
	public static boolean isMyServiceRunning(Context mContext, final Class<?> serviceClass) {
		// Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
		// class name, so a same-named class in another package does not count.
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service :
				manager.getRunningServices(Integer.MAX_VALUE)
				) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only defers to the superclass; ThemeActivity overrides onPause and calls through to it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
