/*
 * Fills each row of item_view_logistics with one tracking entry's time text and station text.
 */
package com.welvenix.ninefindblindbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.mvp.model.ViewLogisticsModel;

import java.util.List;

/**
 * An order's tracking entries: each shows its time and place.
 */
public class ViewLogisticsAdapter extends BaseQuickAdapter<ViewLogisticsModel, BaseViewHolder> {

    public ViewLogisticsAdapter(List<ViewLogisticsModel> data) {
        super(R.layout.item_view_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewLogisticsModel item) {
        // Both texts are set on every bind, so a recycled row shows only its current entry.
        helper.setText(R.id.mTime, item.getAcceptTime())
                .setText(R.id.mStation, item.getAcceptStation());
    }
}
