package com.welvenix.ninefindblindbox.base;

import android.app.ActionBar;

/**
 * An activity with the window's action bar as its head, which the screen titles.
 */
public abstract class HeadActivity extends BaseActivity {
    protected ActionBar mActionBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mActionBar = getActionBar();
    }
}
