/*
 * Builds a custom dialog by chaining calls: builder creates the Dialog and its layout, the setters
 * fill it in, and show displays it. builder must come first, because every other method reads the
 * dialog it creates.
 */
package com.welvenix.ninefindblindbox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvenix.ninefindblindbox.R;

/**
 * A dialog with a title, a message and two buttons. Each button runs its listener and closes the
 * dialog.
 */
public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_my_alert);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        ((TextView) dialog.findViewById(R.id.txtMsg)).setText(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btnPositive, text, listener);
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btnNegative, text, listener);
    }

    /**
     * Shared by both buttons. It wraps the caller's listener so the dialog closes right after the
     * listener runs.
     */
    private MyAlertDialog setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs first, so it still sees the dialog open.
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
