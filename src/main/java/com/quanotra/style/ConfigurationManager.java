package com.quanotra.style;

import android.content.Context;

import com.sollario.dphotocubelivewallpaper.R;

import java.util.Locale;

/**
 * The stored style color and language of the app. Init binds it to the given context's
 * preferences; getInstance returns the manager bound last.
 */
public class ConfigurationManager {

    private static ConfigurationManager instance;
    private final ThemeEPreferences ePref;
    private final int defaultColor;

    private ConfigurationManager(Context context) {
        ePref = ThemeEPreferences.getInstance(context);
        defaultColor = context.getResources().getColor(R.color.blue_500);
    }

    public static void Init(Context context) {
        instance = new ConfigurationManager(context);
    }

    public static ConfigurationManager getInstance() {
        return instance;
    }

    public int getStyleColor() {
        return ePref.getInt("style_color", defaultColor);
    }

    public void setStyleColor(int color) {
        ePref.putInt("style_color", color);
    }

    public String getLanguage() {
        return ePref.getString("language", Locale.getDefault().getLanguage());
    }
}
