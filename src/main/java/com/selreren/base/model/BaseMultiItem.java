package com.selreren.base.model;

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity;

import java.io.Serializable;

/**
 * Base of list beans shown by multi-type adapters: carries the settable item type.
 */
public class BaseMultiItem implements MultiItemEntity, Serializable {
    private int itemType;

    public BaseMultiItem() {
    }

    public BaseMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
