package com.welvenix.ninefindblindbox.mvp.view.activity;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.HeadActivity;

/**
 * Previews a box; the home screen opens it with the extra boxId. This screen is not part of this
 * project: it shows its title and an empty body.
 */
public class BoxPreviewActivity extends HeadActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blank;
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle("九盒预览");
    }

    @Override
    protected void init() {
    }
}
