/*
 * Holds a cart's state as plain fields behind getters and setters: menu id and type, selected
 * count, a submittable flag, the line items, warnings, a number and a final amount.
 */
package com.selreren.base.model.cart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartDataBean implements Serializable {
    /**菜单id*/
    private String menuId;
    /**已选总数*/
    private int orderedCount;
    /**是否可提交*/
    private boolean submittable;
    /**购物车条目*/
    private List<CloudCartItemBean> items;
    /**警告*/
    private ArrayList<CartWarnsBean> warns;
    /**菜单类型*/
    private String menuType;
    /**
     * Kept as text; no code here parses or formats it.
     */
    private String number;
    /**
     * Stored as given and not recomputed from items, just as orderedCount is not checked against
     * the item list, so callers keep them consistent.
     */
    private double finalAmount;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getOrderedCount() {
        return orderedCount;
    }

    public void setOrderedCount(int orderedCount) {
        this.orderedCount = orderedCount;
    }

    public boolean isSubmittable() {
        return submittable;
    }

    public void setSubmittable(boolean submittable) {
        this.submittable = submittable;
    }

    /**
     * Typed as ArrayList rather than List, so setWarns accepts only ArrayList instances; the
     * getter returns null when never set.
     */
    public ArrayList<CartWarnsBean> getWarns() {
        return warns;
    }

    public void setWarns(ArrayList<CartWarnsBean> warns) {
        this.warns = warns;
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

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public List<CloudCartItemBean> getItems() {
        return items;
    }

    public void setItems(List<CloudCartItemBean> items) {
        this.items = items;
    }
}
