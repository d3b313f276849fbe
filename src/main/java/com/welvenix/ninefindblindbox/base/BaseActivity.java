/*
 * The base for the app's activities. onCreate sets the layout, binds its views, then runs the
 * subclass's initBundleData and then init, so both can use bound fields. It also serves as the
 * request view and the permission callback, with empty defaults that subclasses override.
 */
package com.welvenix.ninefindblindbox.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.ninefindblindbox.mvp.view.iface.IBaseView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the layout of getContentViewId, binds its views, then calls initBundleData and init.
 */
public abstract class BaseActivity extends Activity implements IBaseView, EasyPermissions.PermissionCallbacks {
    private Unbinder unbinder;

    protected abstract int getContentViewId();

    /** Reads the intent's extras; runs before init. */
    protected abstract void initBundleData();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set.
        unbinder = ButterKnife.bind(this);
        initBundleData();
        init();
    }

    @Override
    protected void onDestroy() {
        // Unbinding drops the bound view references before the activity is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showResult(String result, String data, String msg) {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
