package com.welvenix.ninefindblindbox;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.welvenix.ninefindblindbox.database.AppConfigManager;
import com.welvenix.ninefindblindbox.utils.Common;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubApiServer;

/** What the tests share: the stub server, a stored token, and waiting for replies. */
public final class TestSupport {
    public static final String TOKEN = "token-1";

    private TestSupport() {
    }

    /** Starts the stub server at the port of the app's base URL setting. */
    public static StubApiServer startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return StubApiServer.start(Uri.parse(context.getString(R.string.base_url)).getPort());
    }

    public static void storeToken(String token) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppConfigManager.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
    }

    /**
     * Runs the main looper, 10 ms at a time, until condition holds, while replies arrive from the
     * server.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for about a second, 10 ms at a time, while replies arrive. */
    public static void takeReplies() throws Exception {
        for (int i = 0; i < 50; i++) {
            idleFor(10);
            Thread.sleep(10);
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Forgets the last accepted click, kept in a static field across tests, whose clock starts
     * again at every test.
     */
    public static void forgetLastClick() throws Exception {
        Field lastClickTime = Common.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, Long.MIN_VALUE / 2);
    }
}
