/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.welvenix.ninefindblindbox.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ninefindblindbox";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
