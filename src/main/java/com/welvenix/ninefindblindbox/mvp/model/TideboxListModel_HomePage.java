package com.welvenix.ninefindblindbox.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A box of the home screen's list, as the list reply names its fields.
 */
public class TideboxListModel_HomePage {
    private String id;
    private String icon;
    private String price;
    /** The URLs of the goods' icons that the wall plays. */
    private List<String> goodsIcons = new ArrayList<>();
    /** Whether this box is the one chosen on the home screen. */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getGoodsIcons() {
        return goodsIcons;
    }

    public void setGoodsIcons(List<String> goodsIcons) {
        this.goodsIcons = goodsIcons;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
