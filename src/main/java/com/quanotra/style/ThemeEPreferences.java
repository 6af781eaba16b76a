package com.quanotra.style;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the shared preferences where the theme color and language are stored, so they outlive the
 * activity that chose them.
 */
public class ThemeEPreferences {

    private final SharedPreferences preferences;

    private ThemeEPreferences(Context context) {
        preferences = context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE);
    }

    public static ThemeEPreferences getInstance(Context context) {
        return new ThemeEPreferences(context.getApplicationContext());
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
