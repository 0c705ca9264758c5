package com.selreren.totem.business.model.order;

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity;

/**
 * A set meal child's tab: the field is written as `selected`, the getter and setter read it as `isSelected`.
 */
public class ChildIndicatorBean implements MultiItemEntity {
    public String name;
    public boolean selected;

    public ChildIndicatorBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
