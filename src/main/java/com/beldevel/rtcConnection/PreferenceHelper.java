/*
 * Lazily creates one shared helper that stores the config string under a fixed key in a private
 * preferences file. init must run with a Context before setConfig is used. apply saves in the
 * background without blocking the caller.
 */
package com.beldevel.rtcConnection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last downloaded peer-client config in the app's preferences.
 */
public class PreferenceHelper {

    private static final String PREFERENCES = "peerclient";
    private static final String KEY_CONFIG = "config";
    private static PreferenceHelper instance;
    private SharedPreferences preferences;

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is taken so the process-wide helper holds no reference to an
        // Activity or other short-lived context.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setConfig(String config) {
        preferences.edit().putString(KEY_CONFIG, config).apply();
    }
}
