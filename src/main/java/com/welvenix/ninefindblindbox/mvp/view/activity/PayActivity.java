package com.welvenix.ninefindblindbox.mvp.view.activity;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.HeadActivity;

/**
 * Pays an order; the home screen opens it with orderId, boxId, orderType and orderPrice. It takes
 * no payment. This screen is not part of this project: it shows its title and an empty body.
 */
public class PayActivity extends HeadActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blank;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("支付");
    }

    @Override
    protected void init() {
    }
}
