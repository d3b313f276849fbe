/*
 * Runs MainActivity's home fragment under Robolectric against the local StubApiServer, which
 * serves two boxes: box 1 at 9.90 with 20 goods icons and box 2 at 19.90 with 5. The start and
 * startWithBoxes helpers build the activity, and await then turns the main looper until the
 * server's replies have been handled. The tests then check the checked box, its price, the
 * nine-image wall and how it pages, pull-to-refresh, the counts shown with a token, the screens
 * each button opens, dropped double taps and a reply that arrives after the screen is closed. The
 * shown, price and visibility helpers read views by id.
 */
package com.welvenix.ninefindblindbox;

import static com.welvenix.ninefindblindbox.TestSupport.await;
import static com.welvenix.ninefindblindbox.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvenix.ninefindblindbox.dialog.BuyTideBoxDialog;
import com.welvenix.ninefindblindbox.mvp.view.activity.BoxPreviewActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.MainActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.MyWarehouseActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.PayActivity;
import com.welvenix.ninefindblindbox.mvp.view.activity.WebViewActivity;
import com.welvenix.ninefindblindbox.mvp.view.fragment.HomepageFragment;
import com.welvenix.ninefindblindbox.widget.TipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * The nine wall images in page order, so IMAGES[i] shows icon i of the current page.
     */
    private static final int[] IMAGES = {R.id.mImage1, R.id.mImage2, R.id.mImage3, R.id.mImage4,
            R.id.mImage5, R.id.mImage6, R.id.mImage7, R.id.mImage8, R.id.mImage9};

    private MainActivity activity;
    private HomepageFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Only the first call creates the server, and later calls return the same instance, so its
        // data, including its order counter, carries over from test to test.
        TestSupport.startServer();
        // The last-click time lives in a static field of Common that outlives each test, so it is
        // cleared here before any tap.
        TestSupport.forgetLastClick();
        // Frames follow the clock, so the wall's animations take their real durations.
        ShadowChoreographer.setPaused(true);
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so the fragment's first
        // requests go out here; their replies are handled only when the looper is turned.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is looked up in the platform fragment manager, in the mContainer slot.
        fragment = (HomepageFragment) activity.getFragmentManager().findFragmentById(R.id.mContainer);
        list = activity.findViewById(R.id.mRecyclerView);
    }

    private void startWithBoxes() throws Exception {
        start();
        // An item count of 2 shows that the list's reply has been bound, and a child count of 2
        // shows that both rows have been laid out, which the tests need before they call
        // getChildAt.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
    }

    private void click(int id) throws Exception {
        TestSupport.forgetLastClick();
        // click resets the debounce time before every tap, so taps made through it are never
        // dropped as repeats.
        activity.findViewById(id).performClick();
        // Past the next frame, which lets the debouncing listener take clicks again.
        idleFor(100);
    }

    /** The controller's description names the URI it shows. */
    private String shown(int id) {
        return ((SimpleDraweeView) activity.findViewById(id)).getController().toString();
    }

    private String price() {
        return ((TextView) activity.findViewById(R.id.mPrice)).getText().toString();
    }

    /**
     * image is an index into IMAGES, not a view id.
     */
    private int visibility(int image) {
        return activity.findViewById(IMAGES[image]).getVisibility();
    }

    @Test
    public void aReplyAfterTheScreenIsClosedDoesNotCrashIt() throws Exception {
        // handle is a synchronized method on this same instance, so holding its monitor keeps the
        // server thread waiting until the activity below has been destroyed.
        synchronized (TestSupport.startServer()) { // it answers only once the screen is closed
            // Nothing is asserted here: the test passes if the late reply, taken by takeReplies
            // after the block, does not throw.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestSupport.takeReplies();
    }

    @Test
    public void startShowsTheBoxListWithTheFirstBoxCheckedAndPlaying() throws Exception {
        startWithBoxes();
        assertTrue(list.getChildAt(0).isSelected());
        assertFalse(list.getChildAt(1).isSelected());
        // The server builds each box icon as its image base plus "box" + id + ".png", so box 1
        // shows /box1.png.
        assertTrue(shown(R.id.btnBuyTidebox).contains("/box1.png"));
        assertEquals("9.90", price());
        // Lets the wall's first animations run. With 20 icons, the first page holds icons 0 to 8,
        // one for each image.
        idleFor(1000);
        for (int i = 0; i < 9; i++) {
            assertTrue(shown(IMAGES[i]).contains("/goods1-" + i + ".png"));
            assertEquals(View.VISIBLE, visibility(i));
        }
    }

    @Test
    public void choosingABoxChecksItAloneAndPlaysItsIcons() throws Exception {
        startWithBoxes();
        idleFor(1000);
        // An item click goes through the adapter's item click listener, which is not debounced.
        list.getChildAt(1).performClick();
        idleFor(1000);
        assertFalse(list.getChildAt(0).isSelected());
        assertTrue(list.getChildAt(1).isSelected());
        assertTrue(shown(R.id.btnBuyTidebox).contains("/box2.png"));
        assertEquals("19.90", price());
        for (int i = 0; i < 9; i++) {
            // Box 2 has only 5 icons, so images 0 to 4 show them and images 5 to 8 are gone.
            assertEquals(i < 5 ? View.VISIBLE : View.GONE, visibility(i));
        }
        // mImage5 is IMAGES[4], so it shows box 2's last icon, goods2-4.
        assertTrue(shown(R.id.mImage5).contains("/goods2-4.png"));
    }

    @Test
    public void theWallPagesByNineThenStartsAgainAfterTheShortLastPage() throws Exception {
        startWithBoxes();
        // Toward set9's end (6550 ms with the start's delay): then the second page of the first
        // box's 20 icons plays.
        idleFor(6000);
        // 20 icons in pages of nine make three pages: 0 to 8, 9 to 17, and 18 to 19. await polls
        // because the frame that swaps the image can land a little after the idled time.
        await(() -> shown(R.id.mImage1).contains("/goods1-9.png"));
        assertTrue(shown(R.id.mImage9).contains("/goods1-17.png"));
        // The last page holds two icons, and the other images stay hidden.
        idleFor(6000);
        await(() -> shown(R.id.mImage1).contains("/goods1-18.png"));
        assertTrue(shown(R.id.mImage2).contains("/goods1-19.png"));
        // Gives the image swap time to also apply the visibility changes checked below.
        idleFor(500);
        // visibility(1) is mImage2, the second and last image in use on the two-icon page.
        assertEquals(View.VISIBLE, visibility(1));
        for (int i = 2; i < 9; i++) {
            assertEquals(View.GONE, visibility(i));
        }
        // When the second image's set ends (5500 ms), the wall starts again from the first page.
        idleFor(4500);
        await(() -> shown(R.id.mImage1).contains("/goods1-0.png"));
        assertTrue(shown(R.id.mImage9).contains("/goods1-8.png"));
    }

    @Test
    public void pullToRefreshAsksAgainAndStopsTheSpinner() throws Exception {
        startWithBoxes();
        // Box 2 is checked first, so that seeing box 1 and 9.90 again proves the reload checks the
        // first box once more.
        list.getChildAt(1).performClick();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mSwipeContainer);
        // A direct call to onRefresh does not show the spinner, so it is turned on by hand as a
        // pull would do; the test then waits for the fragment to turn it off.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        await(() -> !swipe.isRefreshing());
        await(() -> price().equals("9.90") && list.getChildAt(0).isSelected());
    }

    @Test
    public void countsShowWithAStoredToken() throws Exception {
        // token-1 is the server's only user, with boxCount 3, fbCount 120 and fragmentCount 7. It
        // is stored before start so that the count request made during setup carries it. Without
        // it, the server answers result "1".
        TestSupport.storeToken(TestSupport.TOKEN);
        start();
        TipView boxes = activity.findViewById(R.id.mNumTideBox);
        // TipView.getText returns an int here, so it is compared with == and not equals.
        await(() -> boxes.getText() == 3);
        assertEquals(120, ((TipView) activity.findViewById(R.id.mNumTideCoin)).getText());
        assertEquals(7, ((TipView) activity.findViewById(R.id.mNumFragment)).getText());
        assertEquals(3, fragment.getBoxNum());
    }

    @Test
    public void previewOpensTheCheckedBoxOrToastsWithNoBoxes() throws Exception {
        start();
        // Before the list's reply is handled.
        click(R.id.btnPreview);
        assertEquals("暂无九盒数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // With box 2 checked, the box image button opens the preview for that box, so boxId is
        // "2".
        click(R.id.btnBuyTidebox);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoxPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("boxId"));
    }

    @Test
    public void theCountLayoutsOpenTheWarehouseAtTheirTabs() throws Exception {
        start();
        // Each pair is a layout id and the "index" extra it must pass to the warehouse.
        int[][] tabs = {{R.id.mLayout_TideCoin, 0}, {R.id.mLayout_Fragment, 1}, {R.id.mLayout_TideBox, 2}};
        for (int[] tab : tabs) {
            // click clears the debounce each time, so all three taps in a row are taken.
            click(tab[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyWarehouseActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tab[1], intent.getIntExtra("index", -1));
        }
    }

    @Test
    public void openingABoxOrdersTheChosenCountAndOpensPaymentOrToastsWithNoBoxes() throws Exception {
        start();
        // Before the list's reply is handled.
        click(R.id.btnOpenTideBox);
        assertEquals("没有可供开启的九盒", ShadowToast.getTextOfLatestToast());
        await(() -> list.getChildCount() == 2);
        click(R.id.btnOpenTideBox);
        BuyTideBoxDialog dialog = (BuyTideBoxDialog) ShadowDialog.getLatestDialog();
        // One tap on plus raises the count to 2. The server prices the order as 9.90 × 2 = 19.80
        // with BigDecimal, which is the orderPrice checked below. Box 1 is used because it is the
        // checked box after start.
        dialog.findViewById(R.id.btnPlus).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda hand back the intent. The order reply arrives on its
        // own, so the test polls until PayActivity is started.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PayActivity.class.getName(), started[0].getComponent().getClassName());
        // The server's order counter keeps rising across tests, so only the "order-" prefix is
        // fixed.
        assertTrue(started[0].getStringExtra("orderId").startsWith("order-"));
        assertEquals("1", started[0].getStringExtra("boxId"));
        assertEquals("1", started[0].getStringExtra("orderType"));
        assertEquals("19.80", started[0].getStringExtra("orderPrice"));
    }

    @Test
    public void quickRepeatedTapsAreIgnored() throws Exception {
        start();
        click(R.id.mLayout_TideCoin);
        // This second tap does not clear the debounce time first, so it is dropped, and only the
        // first tap's intent, with index 0, is queued.
        activity.findViewById(R.id.mLayout_TideBox).performClick();
        idleFor(100);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
        // Nothing else was started, so the second tap really was dropped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRulesButtonOpensTheRulesPage() throws Exception {
        start();
        click(R.id.btnLookRule);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // These extras are the ones that make WebViewActivity fetch the rules page from the
        // server.
        assertEquals("查看规则", intent.getStringExtra("title"));
        assertEquals("lookRule", intent.getStringExtra("type"));
    }
}
