/*
 * Binds each home-screen box to a row of item_kind_homepage. Each row loads the box's icon and is
 * drawn as selected when the box's check flag is set.
 */
package com.welvenix.ninefindblindbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvenix.ninefindblindbox.R;
import com.welvenix.ninefindblindbox.fresco.FrescoUtil;
import com.welvenix.ninefindblindbox.mvp.model.TideboxListModel_HomePage;

import java.util.List;

/**
 * The home screen's boxes: each shows its icon, and the checked one is marked.
 */
public class KindAdapter_Homepage extends BaseQuickAdapter<TideboxListModel_HomePage, BaseViewHolder> {

    public KindAdapter_Homepage(List<TideboxListModel_HomePage> data) {
        super(R.layout.item_kind_homepage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TideboxListModel_HomePage item) {
        FrescoUtil.display(helper.getView(R.id.mIcon), item.getIcon());
        // This is set on every bind, so a recycled row never keeps the mark of the box it showed
        // before.
        helper.itemView.setSelected(item.isCheck());
    }
}
