/*
 * Describes one number bar entry: a number, a lot, a minute difference, a menu type, a count, an
 * order id and a select flag, each reached through a plain getter and setter.
 * NewKitchenMainDataBean holds a list of these entries.
 */
package com.selreren.base.model.newkitchen;

import com.selreren.base.model.BaseMultiItem;

public class NewKitchenNumberBarsBean extends BaseMultiItem {

    private String number;
    private int lot;
    /**
     * Stored in minutes exactly as given; nothing here reads a clock, so it is only as current as
     * the moment it was set.
     */
    private int diffMinutes;
    private String menuType;
    private int count;
    private String orderId;
    /**
     * Selection state that defaults to false and is not tied to orderId or number.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getLot() {
        return lot;
    }

    public void setLot(int lot) {
        this.lot = lot;
    }

    public int getDiffMinutes() {
        return diffMinutes;
    }

    public void setDiffMinutes(int diffMinutes) {
        this.diffMinutes = diffMinutes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
