/*
 * Sends form-encoded POST requests to base_url plus a path and reports each reply to an IBaseView.
 * request builds the form on the calling thread and posts it on a new thread, which parses the
 * JSON reply. It then returns to the activity's main thread to close the loading dialog, toast any
 * failure message, and call showResult with the path in the msg slot.
 */
package com.welvenix.ninefindblindbox.mvp.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.BaseActivity;
import com.welvenix.ninefindblindbox.database.AppConfigManager;
import com.welvenix.ninefindblindbox.mvp.view.iface.IBaseView;
import com.welvenix.ninefindblindbox.utils.Common;
import com.welvenix.ninefindblindbox.utils.LogUtils;
import com.welvenix.ninefindblindbox.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a request to the API server on a background thread and hands the reply's result, data and
 * the request path to the view on the main thread.
 */
public class HttpsPresenter {
    /**
     * Used for both the connect timeout and the read timeout: 15 seconds each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private final IBaseView view;
    private final BaseActivity activity;

    public HttpsPresenter(IBaseView view, BaseActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    /** Shows a loading indicator on the activity until the reply. */
    public void request(Map<String, String> params, String url) {
        request(params, url, true);
    }

    public void request(Map<String, String> params, final String url, boolean showLoading) {
        // Shown before the thread starts and closed in the main-thread callback, so it stays up
        // for the whole round trip.
        final ProgressDialog loading = showLoading ? ProgressDialog.show(activity, null, "加载中...") : null;
        final String address = activity.getString(R.string.base_url) + url;
        // The stored token always comes first. With params {password: "a b"} the body is
        // token=<encoded token>&password=a+b, because URLEncoder turns a space into +.
        final StringBuilder form = new StringBuilder("token=")
                .append(encode(AppConfigManager.getInitedAppConfig().getToken()));
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        // A new thread is started per request, because Android forbids network work on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                String data;
                String msg;
                try {
                    JSONObject reply = JSON.parseObject(post(address, form.toString()));
                    result = reply.getString("result");
                    data = reply.getString("data");
                    msg = reply.getString("msg");
                } catch (Exception e) {
                    LogUtils.e(address + ": " + e);
                    // Any failure ends here, whether from the connection, an HTTP error status or
                    // an unparsable reply. The result is -1 and data is empty, so the view still
                    // gets its call.
                    result = "-1";
                    data = "";
                    msg = "网络连接失败";
                }
                // Copied into finals because the inner Runnable can only capture final or
                // effectively final locals.
                final String finalResult = result;
                final String finalData = data;
                final String finalMsg = msg;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A destroyed activity has lost the dialog's window already.
                        if (loading != null && !activity.isDestroyed()) {
                            loading.dismiss();
                        }
                        // Only non-zero results that carry a message are toasted, so a success
                        // reply's msg is never shown.
                        if (!"0".equals(finalResult) && !Common.empty(finalMsg)) {
                            ToastUtil.showShort(finalMsg);
                        }
                        // The path takes the place of the server's msg, so one view can tell which
                        // of its requests this reply answers.
                        view.showResult(finalResult, finalData, url);
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the form as UTF-8, reads the whole body in 4096-byte chunks until read returns -1,
     * and decodes it as UTF-8. The finally block disconnects on success and on failure.
     */
    private static String post(String address, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * String.valueOf turns a null into the text "null" instead of throwing. UTF-8 is always
     * supported, so the catch only wraps a checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
