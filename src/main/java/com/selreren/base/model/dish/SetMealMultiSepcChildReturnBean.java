/*
 * Pairs an additional price and a list of CloudDishAttrBean with an optional remark.
 */
package com.selreren.base.model.dish;

import java.util.List;

public class SetMealMultiSepcChildReturnBean {
    private String remark;
    private double additionalPrice;
    private List<CloudDishAttrBean> attrs;

    /**
     * The only constructor requires price and attrs; remark stays null until setRemark is called.
     */
    public SetMealMultiSepcChildReturnBean(double additionalPrice, List<CloudDishAttrBean> attrs) {
        this.additionalPrice = additionalPrice;
        this.attrs = attrs;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CloudDishAttrBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<CloudDishAttrBean> attrs) {
        this.attrs = attrs;
    }
}
