/*
 * Wraps one row of a dish detail list built on MultiItemEntity. itemType, returned by getItemType,
 * says which kind of row it is. Each typed constructor fills just one payload (grade list,
 * ingredient, attribute, spec, allergen or remark) and leaves the others null.
 */
package com.selreren.base.model.dish;

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity;
import com.selreren.base.model.menu.AllergenBean;

import java.util.List;

public class DishDetailProfileBean implements MultiItemEntity {
    //列表条目类型
    private int itemType;
    private List<OrderSelectBean> gradeInfoList;

    private CloudSpecBean spec;
    private CloudSpecAttrBean attr;
    private IngredientInDetailBean ingrendient;
    private AllergenBean allergen;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Leaves itemType at 0 and every payload null until setters are called.
     */
    public DishDetailProfileBean() {
    }

    /**
     * No constructor checks that itemType matches the payload given; callers keep the two
     * consistent.
     */
    public DishDetailProfileBean(List<OrderSelectBean> gradeInfoList, int itemType) {
        this.gradeInfoList = gradeInfoList;
        this.itemType = itemType;
    }

    public DishDetailProfileBean(IngredientInDetailBean ingrendient, int itemType) {
        this.ingrendient = ingrendient;
        this.itemType = itemType;
    }

    public DishDetailProfileBean(CloudSpecAttrBean attr, int itemType) {
        this.attr = attr;
        this.itemType = itemType;
    }

    public DishDetailProfileBean(CloudSpecBean spec, int itemType) {
        this.spec = spec;
        this.itemType = itemType;
    }

    /**
     * Because several constructors take one reference and an int, a call with a bare null first
     * argument is ambiguous and will not compile without a cast, such as new
     * DishDetailProfileBean((String) null, type).
     */
    public DishDetailProfileBean(AllergenBean allergen, int itemType) {
        this.allergen = allergen;
        this.itemType = itemType;
    }

    public DishDetailProfileBean(String remark, int itemType) {
        this.itemType = itemType;
        this.remark = remark;
    }

    public DishDetailProfileBean(int itemType) {
        this.itemType = itemType;
    }

    public AllergenBean getAllergen() {
        return allergen;
    }

    public void setAllergen(AllergenBean allergen) {
        this.allergen = allergen;
    }

    public IngredientInDetailBean getIngrendient() {
        return ingrendient;
    }

    public void setIngrendient(IngredientInDetailBean ingrendient) {
        this.ingrendient = ingrendient;
    }

    public List<OrderSelectBean> getGradeInfoList() {
        return gradeInfoList;
    }

    public void setGradeInfoList(List<OrderSelectBean> gradeInfoList) {
        this.gradeInfoList = gradeInfoList;
    }

    public CloudSpecBean getSpec() {
        return spec;
    }

    public void setSpec(CloudSpecBean spec) {
        this.spec = spec;
    }

    public CloudSpecAttrBean getAttr() {
        return attr;
    }

    public void setAttr(CloudSpecAttrBean attr) {
        this.attr = attr;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; returns whatever the constructor or setItemType last stored.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
