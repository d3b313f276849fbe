/*
 * A frame holding one centred TextView that displays an integer count. The number is kept in a
 * field, so getText returns it without parsing the text.
 */
package com.welvenix.ninefindblindbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvenix.ninefindblindbox.R;

/**
 * Shows a count. setText(int) sets the number shown and getText() returns it.
 */
public class TipView extends FrameLayout {
    private final TextView textView;
    private int number;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.tip_text));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts at 0, so a fresh view shows 0 and getText returns 0.
        setText(0);
    }

    public void setText(int number) {
        // The number is stored and shown together, so the displayed text and getText always match.
        this.number = number;
        textView.setText(String.valueOf(number));
    }

    public int getText() {
        return number;
    }
}
