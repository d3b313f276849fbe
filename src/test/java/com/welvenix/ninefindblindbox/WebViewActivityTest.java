/*
 * Opens WebViewActivity with string extras and checks what its WebView loads: a url, inline
 * html_text, or, for type "lookRule", the rules HTML fetched from the server. It also covers the
 * download path: the page offers a file, a dialog is confirmed, and the file is queued with the
 * system DownloadManager. If storage permission is missing, it is requested and the download
 * starts once the permission is granted. One completion receiver serves all downloads and is
 * removed on destroy.
 */
package com.welvenix.ninefindblindbox;

import static com.welvenix.ninefindblindbox.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.welvenix.ninefindblindbox.mvp.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The file the page offers. The queued request's destination ends in the Download folder under
     * the name manual.pdf.
     */
    private static final String FILE = "http://127.0.0.1/files/manual.pdf";

    private ActivityController<WebViewActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * extras are key/value pairs in turn, so an odd count would throw when reading the missing
     * value.
     */
    private WebViewActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The controller is kept so that the tests can destroy the activity later.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        return controller.get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** The page offers a file, and the user confirms the download. */
    private static void offerAndConfirmDownload(WebViewActivity activity) {
        // Gets the listener the activity set on the WebView and calls it as the WebView would when
        // a page offers a file. That shows the confirm dialog.
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart(FILE, "agent", "attachment; filename=\"manual.pdf\"", "application/pdf", 1024);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPositive).performClick();
        // Runs the work the confirm tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowDownloadManager downloads() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's DownloadManager shadow keeps every enqueued request, so the tests can
        // count and inspect them.
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void showsTheUrlOrElseTheHtmlText() {
        // When url and html_text are both given, the url is loaded.
        WebViewActivity page = open("url", "http://127.0.0.1/page.html", "title", "帮助", "html_text", "<p>x</p>");
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("帮助", page.getActionBar().getTitle());

        WebViewActivity html = open("html_text", "<p>你好</p>");
        assertEquals("<p>你好</p>", shadowOf(webView(html)).getLastLoadDataWithBaseURL().data);
        // With no title extra, the action bar shows 详情.
        assertEquals("详情", html.getActionBar().getTitle());
    }

    @Test
    public void theRulesPageShowsTheServersHtml() throws Exception {
        WebViewActivity activity = open("type", "lookRule");
        // The rules HTML comes from the server's rule detail reply, which holds the 活动规则 heading.
        await(() -> shadowOf(webView(activity)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data.contains("活动规则"));
    }

    @Test
    public void aRulesReplyAfterTheScreenIsClosedDoesNotCrashIt() throws Exception {
        // The server's handle is synchronized on this instance, so the rules reply waits until the
        // activity is destroyed.
        synchronized (TestSupport.startServer()) { // it answers only once the screen is closed
            open("type", "lookRule");
            controller.pause().stop().destroy();
        }
        TestSupport.takeReplies();
    }

    @Test
    public void aConfirmedDownloadFetchesTheOfferedFile() {
        Application application = RuntimeEnvironment.getApplication();
        // The permission is granted before opening, so the confirmed download is queued at once.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity activity = open("url", "http://127.0.0.1/page.html");
        offerAndConfirmDownload(activity);

        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(FILE, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/manual.pdf"));
        // Robolectric's download cursor lacks the columns that the receiver's lookups read, so
        // only its registration is checked here: one receiver for all downloads, until destroy.
        offerAndConfirmDownload(activity);
        // A second download adds a second request but no second receiver.
        assertEquals(2, downloads().getRequestCount());
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertEquals(1, shadowOf(application).getReceiversForIntent(complete).size());
        controller.pause().stop().destroy();
        // Destroying the activity unregisters the completion receiver.
        assertFalse(shadowOf(application).hasReceiverForIntent(complete));
    }

    @Test
    public void withoutPermissionTheDownloadStartsOnceItIsGranted() {
        WebViewActivity activity = open("url", "http://127.0.0.1/page.html");
        offerAndConfirmDownload(activity);
        // Without the permission nothing is queued, and the permission is requested instead.
        assertEquals(0, downloads().getRequestCount());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // The permission is granted in the shadow first, so checks made after the callback see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Delivering the granted result twice still leaves one request, so the waiting download
        // starts only once.
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        assertEquals(FILE, shadowOf(downloads().getRequest(0)).getUri().toString());
    }
}
