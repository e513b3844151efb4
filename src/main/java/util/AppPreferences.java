/*
 * Keeps boolean settings in one private SharedPreferences file, "app_settings". A lazily built
 * singleton for the whole process reads and writes them.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppContextProvider;

/**
 * The user's settings, kept in the app's shared preferences.
 */
public final class AppPreferences {
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so the first calls from two threads cannot build two instances.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(AppContextProvider.get());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but a read straight after already sees the new
        // value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
