/*
 * Holds one menu category as a mutable bean: its identity and icon, the dish items it contains,
 * optional second-level classifications, selection-count limits and flags for the screen. Every
 * accessor reads or writes one field directly, with no validation or copying. A list handed in
 * through a setter is the same object a getter later returns. The class is Serializable, so all
 * its non-transient fields, including both lists, take part in default Java serialization.
 */
package com.selreren.base.model.menu;

import com.selreren.base.model.BaseMultiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuCategoryBean extends BaseMultiItem implements Serializable {
    private String id;
    private String name;
    private String icon;
    /**
     * The bean keeps and returns the caller's own list, so a change made through either reference
     * shows up in this bean. It stays null until setItems is called.
     */
    private List<MenuDishItemBean> items;
    /**
     * The four count limits are boxed Integers, so each is null until it is set, and unboxing one
     * into an int without a null check throws NullPointerException.
     */
    private Integer maxCount;
    private Integer remainCount;
    private Integer atLeastNeedSelectCount;
    private Integer minCount;
    private ArrayList<SecondClassifyBean> children;
    private boolean recommended;
    /**
     * The primitive ints and booleans below hold 0 and false when they are never assigned, rather
     * than null.
     */
    private int limitScope;
    private int childTitlePosition;
    private boolean select;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getAtLeastNeedSelectCount() {
        return atLeastNeedSelectCount;
    }

    public void setAtLeastNeedSelectCount(Integer atLeastNeedSelectCount) {
        this.atLeastNeedSelectCount = atLeastNeedSelectCount;
    }

    public Integer getMinCount() {
        return minCount;
    }

    public void setMinCount(Integer minCount) {
        this.minCount = minCount;
    }

    public ArrayList<SecondClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SecondClassifyBean> children) {
        this.children = children;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getLimitScope() {
        return limitScope;
    }

    public void setLimitScope(int limitScope) {
        this.limitScope = limitScope;
    }

    public int getChildTitlePosition() {
        return childTitlePosition;
    }

    public void setChildTitlePosition(int childTitlePosition) {
        this.childTitlePosition = childTitlePosition;
    }

    public Integer getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(Integer remainCount) {
        this.remainCount = remainCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuDishItemBean> getItems() {
        return items;
    }

    public void setItems(List<MenuDishItemBean> items) {
        this.items = items;
    }
}
