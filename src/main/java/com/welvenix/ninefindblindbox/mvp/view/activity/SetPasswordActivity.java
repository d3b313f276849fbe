/*
 * The screen for setting a password. onClick checks the field and posts it through HttpsPresenter
 * to app/center/save/password. showResult closes the screen when the reply's result is 0.
 */
package com.welvenix.ninefindblindbox.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.base.BaseActivity;
import com.welvenix.ninefindblindbox.mvp.presenter.HttpsPresenter;
import com.welvenix.ninefindblindbox.utils.Common;
import com.welvenix.ninefindblindbox.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the typed password, with the stored token, to the server and closes once it is saved.
 */
public class SetPasswordActivity extends BaseActivity {
    EditText etPassword;
    TextView btnComplete;
    TextView mTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initBundleData() {
        mTitle.setText("设置密码");
    }

    @Override
    protected void init() {
    }

    public void onClick(View view) {
        String password = etPassword.getText().toString();
        // An empty field stops here with a toast, and nothing is sent.
        if (Common.empty(password)) {
            ToastUtil.showShort("请输入密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        // This activity is both the view and the host, so the reply comes back to its own
        // showResult. The presenter adds the token itself.
        new HttpsPresenter(this, this).request(map, "app/center/save/password");
    }

    @Override
    public void showResult(String result, String data, String msg) {
        // On failure the presenter has already toasted the server's message, so nothing more is
        // done here.
        if (result.equals("0")) {
            ToastUtil.showShort("密码设置成功");
            finish();
        }
    }
}
