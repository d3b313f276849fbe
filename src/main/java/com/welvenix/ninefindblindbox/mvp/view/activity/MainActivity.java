package com.welvenix.ninefindblindbox.mvp.view.activity;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.BaseActivity;
import com.welvenix.ninefindblindbox.mvp.view.fragment.HomepageFragment;

/**
 * The start: shows the home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundleData() {
    }

    @Override
    protected void init() {
        // A recreated activity gets its fragment back from the fragment manager.
        if (getFragmentManager().findFragmentById(R.id.mContainer) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.mContainer, HomepageFragment.newInstance())
                    .commit();
        }
    }
}
