package com.obbedex.heisenberg.data.model.ui.menux;

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity;

/**
 * One row of a MenuX multi-select list: the id the caller keeps, the text shown and whether the
 * row is ticked. All rows are of one item type.
 */
public class MultiSelectBean implements MultiItemEntity {
    private final String id;
    private String text;
    private boolean select;

    public MultiSelectBean(String id, String text, boolean select) {
        this.id = id;
        this.text = text;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
