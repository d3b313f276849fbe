package com.welvenix.ninefindblindbox.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {

    public static void display(SimpleDraweeView view, String url) {
        display(view, url, false);
    }

    /**
     * Shows the image at url in view.
     *
     * @param autoPlay whether an animated image plays by itself
     */
    public static void display(SimpleDraweeView view, String url, boolean autoPlay) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
