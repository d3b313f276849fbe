/*
 * Opens ViewLogisticsActivity for an order id and waits for the server's logistics reply to fill
 * the header number and the trace list. Order kd-1 has a shipper and three traces, kd-2 has only a
 * tracking code, and any other id gives the error "订单不存在". The tests cover filled rows, a refresh,
 * the empty view, the error case and a reply that arrives after the screen is destroyed.
 */
package com.welvenix.ninefindblindbox;

import static com.welvenix.ninefindblindbox.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvenix.ninefindblindbox.mvp.view.activity.ViewLogisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {
    private ActivityController<ViewLogisticsActivity> controller;
    private ViewLogisticsActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * The orderId extra is what the activity asks the server for, so it picks which order data
     * comes back.
     */
    private void open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewLogisticsActivity.class)
                .putExtra("orderId", orderId);
        // The controller is kept so that a test can drive the lifecycle down to destroy.
        controller = Robolectric.buildActivity(ViewLogisticsActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.mRecyclerView);
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private String number() {
        return text(activity.findViewById(R.id.mNumber));
    }

    private String firstRow(int id) {
        return text(list.getChildAt(0).findViewById(id));
    }

    @Test
    public void listsTheOrdersTracesAndARefreshReplacesThem() throws Exception {
        open("kd-1");
        // kd-1 has three traces, so there are three rows once the reply is bound.
        await(() -> list.getChildCount() == 3);
        // The number joins ShipperCode and LogisticCode with a full-width colon. kd-2 has no
        // ShipperCode and shows only its code.
        assertEquals("SF：SF1234567890", number());
        assertEquals("深圳 已揽收", firstRow(R.id.mStation));
        assertEquals("2026-12-01 09:00", firstRow(R.id.mTime));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.mSwipeContainer);
        swipe.setRefreshing(true);
        // The spinner is turned on by hand because a direct call to onRefresh does not show it.
        // The count staying at 3 shows that the refresh replaced the rows and did not append to
        // them.
        activity.onRefresh();
        await(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anOrderWithNoTracesShowsTheNoDataView() throws Exception {
        open("kd-2");
        await(() -> number().equals("YT0000001"));
        // With no traces, the adapter's empty view is the single child.
        await(() -> list.getChildCount() == 1 && text((TextView) list.getChildAt(0)).equals("暂无数据"));
    }

    @Test
    public void anErrorReplyKeepsTheRefreshingView() throws Exception {
        open("no-such-order");
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> list.getChildCount() == 1);
        // After an error reply, the loading view is still the only row.
        assertEquals("加载中…", text((TextView) list.getChildAt(0)));
    }

    @Test
    public void aReplyAfterTheScreenIsClosedIsTakenWithoutACrash() throws Exception {
        // The server's handle is synchronized on this instance, so its reply waits until the
        // activity is destroyed.
        synchronized (TestSupport.startServer()) { // it answers only once the screen is closed
            open("kd-1");
            controller.pause().stop().destroy();
        }
        // The late reply is still bound to the destroyed activity's list, which is why its adapter
        // still fills.
        await(() -> list.getAdapter().getItemCount() == 3);
    }
}
