/*
 * Looks up the password screen's views under a root view and stores them in the activity's fields.
 * It also routes clicks on the complete button to the activity's onClick. unbind undoes all of
 * this, and may run only once.
 */
package com.welvenix.ninefindblindbox.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvenix.ninefindblindbox.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;
    private View btnCompleteView;

    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        // One lookup serves both the field and the click listener, and a missing id fails here
        // with a message naming both.
        View view = Utils.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btnComplete, "field 'btnComplete'", TextView.class);
        // Kept so unbind can still remove the listener after the activity's field has been
        // cleared.
        btnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw above instead of nulling fields twice.
        this.target = null;

        target.etPassword = null;
        target.btnComplete = null;
        target.mTitle = null;

        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
    }
}
