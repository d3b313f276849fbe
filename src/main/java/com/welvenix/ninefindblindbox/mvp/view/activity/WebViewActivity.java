/*
 * Shows either a URL or an HTML string passed in the intent, and for type "lookRule" also fetches
 * rule HTML from the server, which showResult displays when it arrives. When the page offers a
 * file, the download listener saves the URL, content disposition and MIME type in fields and asks
 * the user to confirm. startDownloadFile then either queues the file with the system
 * DownloadManager or asks for storage permission; in the second case onPermissionsGranted calls it
 * again with the saved values. A receiver registered on the first queued download opens each
 * finished file and is unregistered in onDestroy.
 */
package com.welvenix.ninefindblindbox.mvp.view.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.HeadActivity;
import com.welvenix.ninefindblindbox.dialog.MyAlertDialog;
import com.welvenix.ninefindblindbox.mvp.presenter.HttpsPresenter;
import com.welvenix.ninefindblindbox.mywebview.MyWebView;
import com.welvenix.ninefindblindbox.utils.Common;
import com.welvenix.ninefindblindbox.utils.LogUtils;
import com.welvenix.ninefindblindbox.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class WebViewActivity extends HeadActivity {

    @BindView(R.id.webview)
    MyWebView webview;

    /**
     * Shown in the action bar when the intent has no title extra.
     */
    private String title = "详情";
    private String url = "https://www.baidu.com";
    private String type = "";
    private String contentDisposition = "";
    private String mimetype = "";
    private String downloadUrl = "";
    /**
     * Set on the first permission grant, so onPermissionsGranted starts at most one download for
     * the life of the activity.
     */
    private boolean isSuccess = false;
    private DownloadCompleteReceiver receiver;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initBundleData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only screens denser than DENSITY_HIGH get the larger default font size of 40.
        if (dm.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            WebSettings webSettings = webview.getSettings();
            webSettings.setDefaultFontSize(40);
        }

        if (!Common.empty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        mActionBar.setTitle(title);

        // A url extra wins, and html_text is loaded only when url is missing or empty; with
        // neither, the view loads nothing here.
        if (!Common.empty(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            webview.loadWebUrl(url);
        } else if (!Common.empty(getIntent().getStringExtra("html_text"))) {
            String html_text = getIntent().getStringExtra("html_text");
            // A null base URL loads the string as standalone HTML in UTF-8.
            webview.loadDataWithBaseURL(null, html_text, "text/html", "UTF-8", null);
        }

        if (!Common.empty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
            if (type.equals("lookRule")) { // 查看活动规则
                HttpsPresenter httpsPresenter = new HttpsPresenter(this, this);
                Map<String, String> map = new HashMap<>();
                // The reply comes back through showResult, which matches it by the endpoint path
                // carried in msg.
                httpsPresenter.request(map, "app/index/get/rule/detail");
            }
        }

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Saved in fields because the permission path in onPermissionsGranted needs these
                // same values later.
                WebViewActivity.this.downloadUrl = url;
                WebViewActivity.this.contentDisposition = contentDisposition;
                WebViewActivity.this.mimetype = mimetype;
                new MyAlertDialog(WebViewActivity.this).builder()
                        .setTitle("提示").setMsg("发现下载文件，确认下载么？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtil.showShort("下载进度可在通知栏查询");
                                // The file fetched is the url that onDownloadStart offered, kept
                                // in downloadUrl.
                                startDownloadFile(contentDisposition, mimetype);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
            }
        });

    }

    @Override
    public void showResult(String result, String data, String msg) {
        // Both checks are needed: only a successful reply to the rule request replaces the page
        // with the returned HTML.
        if (result.equals("0") && msg.equals("app/index/get/rule/detail")) {
            // webview is null when the reply arrives after the screen is closed and unbound.
            if (webview != null && !Common.empty(data)) {
                webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no download was ever started with permission, so there is nothing to
        // unregister.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code is not checked, so any grant runs the download once with the last saved
        // URL.
        if(!isSuccess){
            isSuccess = true;
            startDownloadFile(contentDisposition, mimetype);
        }
    }

    /**
     * A denial leaves the download unqueued, and a later confirm asks for permission again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void startDownloadFile(String contentDisposition,String mimetype) {
        // The download always takes its URL from the downloadUrl field rather than a parameter, so
        // the listener must have set it first.
        boolean hasPermissions = EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermissions) {
            // 注册接收下载完成状态的广播接收者: once for all downloads, until onDestroy
            if (receiver == null) {
                receiver = new DownloadCompleteReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(receiver, intentFilter);
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.allowScanningByMediaScanner();  //Lets the MediaScanner scan the file so other applications can see it
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //Set the display notification bar
            // Together with the Wi-Fi-only network type below, this keeps the file waiting in the
            // queue until the device is on Wi-Fi.
            request.setAllowedOverMetered(false);
            request.setVisibleInDownloadsUi(false);
            request.setAllowedOverRoaming(true); // 允许漫游
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);  //Only download over Wi-Fi
            // Picks a name from the disposition header, or else from the URL path, using the MIME
            // type for the extension. For example, a URL ending in /a.pdf with no disposition
            // gives a.pdf.
            String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype);
            LogUtils.e("fileName:{}" + fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName); //Set the download path and file name
            DownloadManager dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is only logged; the receiver reads the id from each completion broadcast
            // instead.
            long downloadId = dm.enqueue(request); //Incoming request, return an ID, this ID can query the download status of the file
            LogUtils.e("downloadId:{}" + downloadId);
        } else {
            // Uses request code 100, and once permission is granted, onPermissionsGranted calls
            // this method again.
            EasyPermissions.requestPermissions(this, "下载功能需要您开启存储权限", 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 广播接收器，下载完毕后打开文件
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // -1 is the fallback when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                LogUtils.e("downloadId:{}" + downloadId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                LogUtils.e("getMimeTypeForDownloadedFile:{}" + mimeType);
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "*/*";
                }
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                LogUtils.e("UriForDownloadedFile:{}" + uri);
                // With no URI, the finished download is left unopened.
                if (uri != null) {
                    // 处理如何打开文件
                    Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                    handlerIntent.setDataAndType(uri, mimeType);
                    context.startActivity(handlerIntent);
                }
            }
        }
    }

}
