/*
 * Sets up the image loader, the stored settings and the toast helper at process start, before any
 * screen displays an image, sends a request or shows a toast.
 */
package com.welvenix.ninefindblindbox;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welvenix.ninefindblindbox.database.AppConfigManager;
import com.welvenix.ninefindblindbox.utils.ToastUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AppConfigManager.init(this);
        ToastUtil.init(this);
    }
}
