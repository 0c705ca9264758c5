/*
 * Bundles the kitchen main data: a regular list and a pinned list of groups, the number bars and a
 * counter. Each field stands alone; nothing here keeps the pinned groups apart from the regular
 * groups or ties the counter's totals to the list sizes.
 */
package com.selreren.base.model.newkitchen;

import java.util.ArrayList;

public class NewKitchenMainDataBean {
    private ArrayList<NewKitchenGroupBean> groups;
    /**
     * Has the same element type as groups but is held as a separate list.
     */
    private ArrayList<NewKitchenGroupBean> pinnedGroups;
    private ArrayList<NewKitchenNumberBarsBean> numberBars;
    private NewKitchenCounterBean counter;

    public ArrayList<NewKitchenGroupBean> getGroups() {
        return groups;
    }

    public ArrayList<NewKitchenGroupBean> getPinnedGroups() {
        return pinnedGroups;
    }

    public void setPinnedGroups(ArrayList<NewKitchenGroupBean> pinnedGroups) {
        this.pinnedGroups = pinnedGroups;
    }

    public void setGroups(ArrayList<NewKitchenGroupBean> groups) {
        this.groups = groups;
    }

    public ArrayList<NewKitchenNumberBarsBean> getNumberBars() {
        return numberBars;
    }

    public void setNumberBars(ArrayList<NewKitchenNumberBarsBean> numberBars) {
        this.numberBars = numberBars;
    }

    public NewKitchenCounterBean getCounter() {
        return counter;
    }

    public void setCounter(NewKitchenCounterBean counter) {
        this.counter = counter;
    }
}
