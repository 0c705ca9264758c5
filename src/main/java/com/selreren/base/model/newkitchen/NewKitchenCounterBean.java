/*
 * Holds three kitchen counts as primitive ints that default to 0. The setters store any value,
 * including negatives, without checks, and NewKitchenMainDataBean reaches this through its counter
 * field.
 */
package com.selreren.base.model.newkitchen;

public class NewKitchenCounterBean {
    private int cookedCount;
    private int servedCount;
    private int pinnedCount;

    public int getCookedCount() {
        return cookedCount;
    }

    public void setCookedCount(int cookedCount) {
        this.cookedCount = cookedCount;
    }

    public int getServedCount() {
        return servedCount;
    }

    public void setServedCount(int servedCount) {
        this.servedCount = servedCount;
    }

    public int getPinnedCount() {
        return pinnedCount;
    }

    public void setPinnedCount(int pinnedCount) {
        this.pinnedCount = pinnedCount;
    }
}
