/*
 * Holds a list of kitchen table items together with two counts, sameCount and combinedCount.
 */
package com.selreren.base.model.newkitchen;

import java.util.ArrayList;

public class NewKitchenSameDishBean {
    /**
     * Neither count is worked out from items; both are stored as set, so either can differ from
     * the list size.
     */
    private int sameCount;
    private int combinedCount;
    private ArrayList<NewKitchenTableItemBean> items;

    public int getSameCount() {
        return sameCount;
    }

    public void setSameCount(int sameCount) {
        this.sameCount = sameCount;
    }

    public int getCombinedCount() {
        return combinedCount;
    }

    public void setCombinedCount(int combinedCount) {
        this.combinedCount = combinedCount;
    }

    public ArrayList<NewKitchenTableItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<NewKitchenTableItemBean> items) {
        this.items = items;
    }
}
