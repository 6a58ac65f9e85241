/*
 * Reads and writes app settings in one private SharedPreferences file, reached through the
 * application instance, which must exist first.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnorex.PixelWeather.base.MyApplication;

/**
 * App settings in the private preferences file "config".
 */
public class PreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer and Long keep their types; anything else is stored as its String.valueOf
     * text, so a Float 1.5f becomes "1.5" and null becomes "null".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Reading a key that was saved as another type throws ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
