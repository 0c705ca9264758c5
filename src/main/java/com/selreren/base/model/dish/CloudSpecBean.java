/*
 * Describes one spec group of a dish: its price, selection bounds, pricing settings and the
 * attributes that can be chosen within it, plus its current selected, count and legal state. The
 * name is returned through GetTranslationName using the stored translations, and every other
 * getter returns its field unchanged.
 */
package com.selreren.base.model.dish;

import com.selreren.base.business.offline.utils.GetTranslationName;
import com.selreren.base.model.fs.menu.MenuTranslationBean;

import java.util.List;

public class CloudSpecBean {
    private String id;
    private double price;
    /** 规格名。如：加大，标准*/
    private String name;
    /** 规格选择范围 */
    private int selectScope;
    /** 最小可选数量 */
    private int minSelectableCount;
    /** 最大可选数量 */
    private int maxSelectableCount;
    /** 计价方式 */
    private int pricingType;
    /** 免费数量标准 */
    private int threshold;
    /**
     * Each attribute may carry its own specs, so this list can nest further through
     * CloudSpecAttrBean.
     */
    private List<CloudSpecAttrBean> attrs;
    private List<MenuTranslationBean> translations;//翻译

    /**
     * Defaults to false; setSelected writes only this spec's flag and clears no other spec, so
     * keeping one choice across specs is left to callers.
     */
    private boolean isSelected ;//当前规格默认选择
    private int count;

    /**
     * Stored, not computed: nothing here checks count against minSelectableCount or
     * maxSelectableCount, so whoever calls setLegal decides its value.
     */
    private boolean legal;



    public List<MenuTranslationBean> getTranslations() {
        return translations;
    }

    public void setTranslations(List<MenuTranslationBean> translations) {
        this.translations = translations;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        this.legal = legal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns GetTranslationName's result for the stored name and translations, not the raw field
     * written by setName.
     */
    public String getName() {
        return GetTranslationName.INSTANCE.getName(name,translations);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectScope() {
        return selectScope;
    }

    public void setSelectScope(int selectScope) {
        this.selectScope = selectScope;
    }

    public int getMinSelectableCount() {
        return minSelectableCount;
    }

    public void setMinSelectableCount(int minSelectableCount) {
        this.minSelectableCount = minSelectableCount;
    }

    public int getMaxSelectableCount() {
        return maxSelectableCount;
    }

    public void setMaxSelectableCount(int maxSelectableCount) {
        this.maxSelectableCount = maxSelectableCount;
    }

    public int getPricingType() {
        return pricingType;
    }

    public void setPricingType(int pricingType) {
        this.pricingType = pricingType;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<CloudSpecAttrBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<CloudSpecAttrBean> attrs) {
        this.attrs = attrs;
    }
}
