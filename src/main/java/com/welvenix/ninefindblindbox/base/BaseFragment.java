/*
 * The base for the app's fragments. onCreateView inflates the subclass's layout, binds its views
 * and runs initView before returning the view, and onDestroyView unbinds them. A helper switches
 * the host window's status bar between transparent and coloured.
 */
package com.welvenix.ninefindblindbox.base;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.ninefindblindbox.R;

/**
 * Inflates the layout of getContentViewLayoutID, binds its views, then calls initView.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int getContentViewLayoutID();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Makes the status bar transparent with dark text, or gives it the app's colour with light
     * text.
     */
    protected void isTransparentStatusAndTextColor(boolean transparent) {
        Window window = getActivity().getWindow();
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar.
            // LIGHT_STATUS_BAR turns the bar's icons dark for a light background.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears the earlier flags: content sits below
            // the bar again and the icons turn light.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
