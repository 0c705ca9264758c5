/*
 * Describes one second-level classification under a parent category, keeping the parent's id in
 * pcid alongside its own id and name. Only one constructor is declared, so every instance must be
 * built with all four of its arguments.
 */
package com.selreren.base.model.menu;

import com.selreren.base.model.BaseMultiItem;

import java.io.Serializable;

public class SecondClassifyBean extends BaseMultiItem implements Serializable {
    private String pcid;
    private String id;
    private String name;
    /**
     * The constructor does not set this, so it starts false until setSelected is called.
     */
    private boolean selected;
    /**
     * The constructor fixes this, but it can still be changed later through its setter.
     */
    private boolean virtualClassify;

    public boolean isVirtualClassify() {
        return virtualClassify;
    }

    public void setVirtualClassify(boolean virtualClassify) {
        this.virtualClassify = virtualClassify;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SecondClassifyBean(String pcid, String id, String name, boolean virtualClassify) {
        super();
        this.pcid = pcid;
        this.id = id;
        this.name = name;
        this.virtualClassify = virtualClassify;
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
}
