/*
 * Connects HomepageFragment's fields to the views in its layout and routes their clicks. The
 * constructor looks up each field by id. Sixteen of those views also get one shared click listener
 * that calls onViewClicked, and bindClick records them. unbind must be called exactly once;
 * afterwards the fields are null and the views no longer call back.
 */
package com.welvenix.ninefindblindbox.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.widget.GradientTextView;
import com.welvenix.ninefindblindbox.widget.TipView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds HomepageFragment's views and sends the clicks of its sixteen @OnClick views to
 * onViewClicked through one debouncing listener. unbind undoes both.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings are already
     * cleared.
     */
    private HomepageFragment target;
    /**
     * One instance serves all sixteen click views, so onViewClicked tells them apart by the view
     * passed in.
     */
    private final DebouncingOnClickListener clickListener;
    // Kept so unbind can detach the click listener after the target's fields are nulled.
    private final List<View> clickViews = new ArrayList<>();

    public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
        this.target = target;
        // DebouncingOnClickListener passes a click to doClick, then ignores further clicks until
        // it re-enables itself, which absorbs double taps.
        clickListener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };

        // Each lookup throws if its id is missing from the layout and names the field in the
        // message, so a layout change that drops a view fails at bind time.
        target.mImage1 = bindClick(source, R.id.mImage1, "mImage1", SimpleDraweeView.class);
        target.mImage2 = bindClick(source, R.id.mImage2, "mImage2", SimpleDraweeView.class);
        target.mImage3 = bindClick(source, R.id.mImage3, "mImage3", SimpleDraweeView.class);
        target.mImage4 = bindClick(source, R.id.mImage4, "mImage4", SimpleDraweeView.class);
        target.mImage5 = bindClick(source, R.id.mImage5, "mImage5", SimpleDraweeView.class);
        target.mImage6 = bindClick(source, R.id.mImage6, "mImage6", SimpleDraweeView.class);
        target.mImage7 = bindClick(source, R.id.mImage7, "mImage7", SimpleDraweeView.class);
        target.mImage8 = bindClick(source, R.id.mImage8, "mImage8", SimpleDraweeView.class);
        target.mImage9 = bindClick(source, R.id.mImage9, "mImage9", SimpleDraweeView.class);
        // Views without a click handler go through findRequiredViewAsType, which only finds and
        // casts them.
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
        target.mLayoutTideCoin = bindClick(source, R.id.mLayout_TideCoin, "mLayoutTideCoin", LinearLayout.class);
        target.mNumTideCoin = Utils.findRequiredViewAsType(source, R.id.mNumTideCoin, "field 'mNumTideCoin'", TipView.class);
        target.mLayoutTideBox = bindClick(source, R.id.mLayout_TideBox, "mLayoutTideBox", LinearLayout.class);
        target.mNumTideBox = Utils.findRequiredViewAsType(source, R.id.mNumTideBox, "field 'mNumTideBox'", TipView.class);
        target.mLayoutFragment = bindClick(source, R.id.mLayout_Fragment, "mLayoutFragment", LinearLayout.class);
        target.mNumFragment = Utils.findRequiredViewAsType(source, R.id.mNumFragment, "field 'mNumFragment'", TipView.class);
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.mLayout_Price, "field 'mLayoutPrice'", LinearLayout.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.mTip, "field 'mTip'", GradientTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.btnBuyTidebox = bindClick(source, R.id.btnBuyTidebox, "btnBuyTidebox", SimpleDraweeView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.mUnit, "field 'mUnit'", TextView.class);
        target.btnPreview = bindClick(source, R.id.btnPreview, "btnPreview", TextView.class);
        target.btnOpenTideBox = bindClick(source, R.id.btnOpenTideBox, "btnOpenTideBox", ImageView.class);
        target.btnLookRule = bindClick(source, R.id.btnLookRule, "btnLookRule", LinearLayout.class);
    }

    /**
     * Finds the view, attaches the shared listener, records the view for unbind, then casts it to
     * cls. The cast throws if the view is of another type, for example a TextView under mImage1.
     */
    private <T> T bindClick(View source, int id, String field, Class<T> cls) {
        // The description names both the field and onViewClicked, so a missing view's error shows
        // which binding needed it.
        View view = Utils.findRequiredView(source, id, "field '" + field + "' and method 'onViewClicked'");
        view.setOnClickListener(clickListener);
        clickViews.add(view);
        return Utils.castView(view, id, "field '" + field + "'", cls);
    }

    @Override
    public void unbind() {
        // Read into a local so the fields can still be cleared after this.target is nulled.
        HomepageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws instead of passing silently.
        this.target = null;

        // Nulling every field leaves the fragment holding none of its views once they are
        // destroyed.
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mImage4 = null;
        target.mImage5 = null;
        target.mImage6 = null;
        target.mImage7 = null;
        target.mImage8 = null;
        target.mImage9 = null;
        target.mSwipeContainer = null;
        target.mLayoutTideCoin = null;
        target.mNumTideCoin = null;
        target.mLayoutTideBox = null;
        target.mNumTideBox = null;
        target.mLayoutFragment = null;
        target.mNumFragment = null;
        target.mLayoutPrice = null;
        target.mTip = null;
        target.mRecyclerView = null;
        target.btnBuyTidebox = null;
        target.mPrice = null;
        target.mUnit = null;
        target.btnPreview = null;
        target.btnOpenTideBox = null;
        target.btnLookRule = null;

        // Detaching the listener stops any view still held elsewhere from calling onViewClicked on
        // an unbound fragment.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Clearing the list drops its own references to the views as well.
        clickViews.clear();
    }
}
