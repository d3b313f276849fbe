package com.welvenix.ninefindblindbox.database;

import android.content.Context;

public class AppConfigManager {
    public static final String PREFERENCES_NAME = "app_config";

    private static AppConfig appConfig;

    /** Loads the app's settings; the Application calls it at start. */
    public static void init(Context context) {
        appConfig = new AppConfig(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public static AppConfig getInitedAppConfig() {
        return appConfig;
    }
}
