package com.welvenix.ninefindblindbox.database;

import android.content.SharedPreferences;

/**
 * The app's settings as stored in SharedPreferences.
 */
public class AppConfig {
    private final SharedPreferences preferences;

    AppConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored login token, or "" when none is stored. */
    public String getToken() {
        return preferences.getString("token", "");
    }
}
