/*
 * Runs SetPasswordActivity against the local server, with token-1 stored before the activity is
 * built. A typed password is sent with that token, and the test then reads it back from the
 * server's user record and waits for the screen to finish. An empty password gives a toast, and
 * the screen stays open.
 */
package com.welvenix.ninefindblindbox;

import static com.welvenix.ninefindblindbox.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welvenix.ninefindblindbox.mvp.view.activity.SetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {
    private StubApiServer server;
    private SetPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is kept so that the test can read the saved password back through passwordOf.
        server = TestSupport.startServer();
        TestSupport.storeToken(TestSupport.TOKEN);
        activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
    }

    private void complete(String password) {
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnComplete).performClick();
        // Runs the work the tap posted, such as the toast for an empty password, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTypedPasswordIsSavedAndTheScreenCloses() throws Exception {
        assertEquals("设置密码", ((TextView) activity.findViewById(R.id.mTitle)).getText().toString());
        complete("s3cret");
        await(activity::isFinishing);
        // passwordOf reads the user's record under the server's lock, and an unknown token gives
        // null.
        assertEquals("s3cret", server.passwordOf(TestSupport.TOKEN));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPasswordIsNotSent() {
        complete("");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
