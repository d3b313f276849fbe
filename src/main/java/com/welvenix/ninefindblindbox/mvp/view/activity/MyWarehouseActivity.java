package com.welvenix.ninefindblindbox.mvp.view.activity;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.HeadActivity;

/**
 * The user's warehouse; the home screen opens it with the extra index of its tab. This screen is
 * not part of this project: it shows its title and an empty body.
 */
public class MyWarehouseActivity extends HeadActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blank;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("我的仓库");
    }

    @Override
    protected void init() {
    }
}
