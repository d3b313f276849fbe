package com.welvenix.ninefindblindbox.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

public class Common {
    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    public static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True when the last accepted click was under half a second ago. Otherwise this click is
     * accepted and its time kept.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void openActivity(Context context, Class<?> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(extras);
        context.startActivity(intent);
    }
}
