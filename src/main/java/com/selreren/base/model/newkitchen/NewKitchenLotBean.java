/*
 * Groups kitchen table items under one lot number, together with a remark and a virtual flag.
 */
package com.selreren.base.model.newkitchen;

import java.util.ArrayList;

public class NewKitchenLotBean {
    private boolean virtual;
    private int lot;
    private String remark;
    /**
     * The getter hands back this same list object rather than a copy, so edits made by a caller
     * change the bean. It is null until setItems runs.
     */
    private ArrayList<NewKitchenTableItemBean> items;

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public int getLot() {
        return lot;
    }

    public void setLot(int lot) {
        this.lot = lot;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<NewKitchenTableItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<NewKitchenTableItemBean> items) {
        this.items = items;
    }
}
