/*
 * Describes a kitchen entry: its id and name, cooking and serving options, printer and template
 * ids, several print toggles and a three-state selection value. Each member is a plain field with
 * a direct getter and setter and no validation. The flags default to false, and the strings and
 * selectedType default to null until they are set.
 */
package com.selreren.base.model.newkitchen;

import com.selreren.base.model.BaseMultiItem;

public class SwitchableKitchenBean extends BaseMultiItem {
    /**
     * Enum constants are singletons, so these states can be compared with ==, which also copes
     * with a null selectedType without throwing.
     */
    public enum SelectedType {
        ENABLE,//激活，可选中
        DIS_ABLE,//置灰，不可选
        SELECTED//选中
    }
    private String id;
    private String name;
    private boolean combinable;
    /**
     * Stores any int, including 0 or negatives, because no limit is enforced here.
     */
    private int maxCookingCount;
    private boolean printable;
    private boolean autoServing;
    private boolean enabledV3;
    /**
     * The printer id, the price tag printer id and the template id are three separate strings;
     * setting one does not change or check the others.
     */
    private String printerId;
    private String pricetagPrinterId;
    private String printTemplateId;
    private boolean manualFinish;
    /**
     * The print toggles below are separate booleans, so any mix of them can be true at once, and
     * this class does not tie any of them to printable.
     */
    private boolean enabledCookingPrint;
    private boolean enabledCookedPrint;
    private boolean enabledSinglePrint;
    private boolean enabledOrderPrint;
    private boolean printPack;
    /**
     * Starts as null rather than ENABLE, so a switch statement on this value throws
     * NullPointerException if it was never set.
     */
    private SwitchableKitchenBean.SelectedType selectedType;

    public SelectedType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(SelectedType selectedType) {
        this.selectedType = selectedType;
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

    public boolean isCombinable() {
        return combinable;
    }

    public void setCombinable(boolean combinable) {
        this.combinable = combinable;
    }

    public int getMaxCookingCount() {
        return maxCookingCount;
    }

    public void setMaxCookingCount(int maxCookingCount) {
        this.maxCookingCount = maxCookingCount;
    }

    public boolean isPrintable() {
        return printable;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
    }

    public boolean isAutoServing() {
        return autoServing;
    }

    public void setAutoServing(boolean autoServing) {
        this.autoServing = autoServing;
    }

    public boolean isEnabledV3() {
        return enabledV3;
    }

    public void setEnabledV3(boolean enabledV3) {
        this.enabledV3 = enabledV3;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPricetagPrinterId() {
        return pricetagPrinterId;
    }

    public void setPricetagPrinterId(String pricetagPrinterId) {
        this.pricetagPrinterId = pricetagPrinterId;
    }

    public String getPrintTemplateId() {
        return printTemplateId;
    }

    public void setPrintTemplateId(String printTemplateId) {
        this.printTemplateId = printTemplateId;
    }

    public boolean isManualFinish() {
        return manualFinish;
    }

    public void setManualFinish(boolean manualFinish) {
        this.manualFinish = manualFinish;
    }

    public boolean isEnabledCookingPrint() {
        return enabledCookingPrint;
    }

    public void setEnabledCookingPrint(boolean enabledCookingPrint) {
        this.enabledCookingPrint = enabledCookingPrint;
    }

    public boolean isEnabledCookedPrint() {
        return enabledCookedPrint;
    }

    public void setEnabledCookedPrint(boolean enabledCookedPrint) {
        this.enabledCookedPrint = enabledCookedPrint;
    }

    public boolean isEnabledSinglePrint() {
        return enabledSinglePrint;
    }

    public void setEnabledSinglePrint(boolean enabledSinglePrint) {
        this.enabledSinglePrint = enabledSinglePrint;
    }

    public boolean isEnabledOrderPrint() {
        return enabledOrderPrint;
    }

    public void setEnabledOrderPrint(boolean enabledOrderPrint) {
        this.enabledOrderPrint = enabledOrderPrint;
    }

    public boolean isPrintPack() {
        return printPack;
    }

    public void setPrintPack(boolean printPack) {
        this.printPack = printPack;
    }
}
