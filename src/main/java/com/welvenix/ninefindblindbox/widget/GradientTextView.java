/*
 * Paints the text with a horizontal three-colour gradient that spans the view's width. The
 * gradient is rebuilt whenever the colours or the width change.
 */
package com.welvenix.ninefindblindbox.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a left-to-right gradient of three colours.
 */
public class GradientTextView extends TextView {
    /**
     * Null until setColor is called, so no shader is set before then.
     */
    private int[] colors;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int start, int middle, int end) {
        colors = new int[]{start, middle, end};
        // Before layout the width is 0, so nothing is built here. onSizeChanged applies the
        // colours once the size is known.
        updateShader(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        if (colors != null && width > 0) {
            // With positions null the colours are spaced evenly. On a 300-pixel width, start sits
            // at x 0, middle at 150 and end at 300, and CLAMP extends the edge colours beyond
            // that.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        }
    }
}
