package com.galvezo.parosobhojancounter.Services;

import android.content.Context;

/** Reads and writes the app's own settings in one shared-preferences file. */
public class GalveZoUtils {

    private static final String PREFS = "galvezo";

    public static void saveDataInSharedPreferences(String key, String value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Returns "" for a key never saved. */
    public static String readDataInSharedPreferences(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
