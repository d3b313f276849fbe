/*
 * Builds the buy dialog from one box. The chosen count lives in a field that the minus and plus
 * buttons change and txtCount mirrors. Confirm reports the count as text.
 */
package com.welvenix.ninefindblindbox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.fresco.FrescoUtil;
import com.welvenix.ninefindblindbox.mvp.model.TideboxListModel_HomePage;

/**
 * Shows a box and lets the user choose how many to open, starting at 1. Confirming hands the
 * count to OnBuyTideboxClick and closes the dialog.
 */
public class BuyTideBoxDialog extends Dialog implements View.OnClickListener {
    private final TextView txtCount;
    /**
     * The count never drops below 1: minus stops there, and plus only adds.
     */
    private int count = 1;
    private OnBuyTideboxClick onBuyTideboxClick;

    public interface OnBuyTideboxClick {
        void onBuyTideboxClick(String num);
    }

    public BuyTideBoxDialog(Context context, TideboxListModel_HomePage box) {
        super(context);
        setContentView(R.layout.dialog_buy_tidebox);
        FrescoUtil.display(findViewById(R.id.mIcon), box.getIcon());
        ((TextView) findViewById(R.id.mPrice)).setText(box.getPrice());
        // Looked up once and kept, because every count change rewrites it.
        txtCount = findViewById(R.id.txtCount);
        txtCount.setText(String.valueOf(count));
        findViewById(R.id.btnMinus).setOnClickListener(this);
        findViewById(R.id.btnPlus).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    public void setOnBuyTideboxClick(OnBuyTideboxClick onBuyTideboxClick) {
        this.onBuyTideboxClick = onBuyTideboxClick;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMinus:
                // Clamped at 1: from 1, max(1, 0) gives 1 again, so the count never reaches zero.
                count = Math.max(1, count - 1);
                txtCount.setText(String.valueOf(count));
                break;
            case R.id.btnPlus:
                // No upper limit is applied, so from 3 a press gives 4.
                count++;
                txtCount.setText(String.valueOf(count));
                break;
            case R.id.btnConfirm:
                if (onBuyTideboxClick != null) {
                    // Sent as text, so a count of 3 arrives as "3".
                    onBuyTideboxClick.onBuyTideboxClick(String.valueOf(count));
                }
                // The dialog closes even when no listener is set.
                dismiss();
                break;
        }
    }
}
