/*
 * Keeps the application context from init so showShort can toast from anywhere. init must run
 * first, as App does at start.
 */
package com.welvenix.ninefindblindbox.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    /** The Application hands its context in at start. */
    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showShort(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
