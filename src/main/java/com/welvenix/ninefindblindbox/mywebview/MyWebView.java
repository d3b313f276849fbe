package com.welvenix.ninefindblindbox.mywebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the page with JavaScript on; the links it follows open inside this view. */
    public void loadWebUrl(String url) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}
