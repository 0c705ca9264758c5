/*
 * Pairs a supported language with a row type so that a multi-type list adapter can show languages;
 * both fields can be replaced after construction.
 */
package com.selreren.base.business.language;

import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity;
import com.selreren.base.model.language.SupportedLanguageEnum;

/**
 * 多语言
 */
public class LanguageBean implements MultiItemEntity {
    private int itemType;
    private SupportedLanguageEnum language;

    public LanguageBean(SupportedLanguageEnum language, int itemType) {
        this.language = language;
        this.itemType = itemType;
    }

    /**
     * Leaves itemType at Java's default of 0, so rows built this way report type 0 until
     * setItemType is called.
     */
    public LanguageBean(SupportedLanguageEnum language) {
        this.language = language;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SupportedLanguageEnum getLanguage() {
        return language;
    }

    public void setLanguage(SupportedLanguageEnum language) {
        this.language = language;
    }
}
