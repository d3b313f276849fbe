/*
 * Shows the tracking steps of one order in a list that can be pulled to refresh. initBundleData
 * creates the presenter, reads the orderId extra and hooks up the refresh listener. init then sets
 * up the list and calls onRefresh for the first load. Each refresh posts the orderId to the order
 * tracking endpoint, and the reply comes back through showResult, which replaces the list and
 * fills the number line.
 */
package com.welvenix.ninefindblindbox.mvp.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.adapter.ViewLogisticsAdapter;
import com.welvenix.ninefindblindbox.base.HeadActivity;
import com.welvenix.ninefindblindbox.mvp.model.ViewLogisticsModel;
import com.welvenix.ninefindblindbox.mvp.presenter.HttpsPresenter;
import com.welvenix.ninefindblindbox.mvp.view.iface.IBaseView;
import com.welvenix.ninefindblindbox.utils.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewLogisticsActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mNumber)
    TextView mNumber;

    /**
     * Shared with the adapter that displays it; showResult edits it in place and then notifies the
     * adapter.
     */
    private List<ViewLogisticsModel> mList = new ArrayList<>();
    private ViewLogisticsAdapter mAdapter;
    private HttpsPresenter mHttpsPresenter;
    private String orderId = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_view_logistics;
    }

    @Override
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ViewLogisticsAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The loading layout stands as the empty view until the first reply arrives.
        mAdapter.setEmptyView(R.layout.include_refreshing);

        // Relies on mHttpsPresenter and orderId from initBundleData, so that method must already
        // have run.
        onRefresh(); // 初次加载数据
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mSwipeContainer.setOnRefreshListener(this);

        mActionBar.setTitle("查看物流");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void showResult(String result, String data, String msg) {
        // Null checks because the response can arrive after unbind has nulled the view fields.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }

        // Only a result of "0" touches the list; any other reply just stops the spinner and leaves
        // the shown steps as they were.
        if (result.equals("0")) {
            // Cleared before parsing so that each refresh replaces the steps rather than appending
            // to them.
            mList.clear();
            if (!Common.empty(data)) {
                JSONObject dataJSON = JSON.parseObject(data);
                if (dataJSON.containsKey("Traces") && !Common.empty(dataJSON.getString("Traces"))) {
                    mList.addAll(JSON.parseArray(dataJSON.getString("Traces"), ViewLogisticsModel.class));
                }
                String prefix = "";
                if (dataJSON.containsKey("ShipperCode") && !Common.empty(dataJSON.getString("ShipperCode"))) {
                    // For example, ShipperCode "SF" and LogisticCode "123" show as "SF：123";
                    // without a ShipperCode only "123" is shown.
                    prefix = dataJSON.getString("ShipperCode") + "：";
                }
                if (mNumber != null && dataJSON.containsKey("LogisticCode") && !Common.empty(dataJSON.getString("LogisticCode"))) {
                    mNumber.setText(prefix + dataJSON.getString("LogisticCode"));
                }
            }

            if (mList.size() > 0) {
                mAdapter.removeAllHeaderView();
            } else {
                // With no steps, including when data is an empty string, the loading layout is
                // swapped for the no-data layout.
                mAdapter.setEmptyView(R.layout.not_has_data);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        mHttpsPresenter.request(map, "app/center/get/order/kd", false);
    }
}
