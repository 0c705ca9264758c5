/*
 * Carries a shop's subscription settings as plain fields with direct getters and setters and no
 * checks.
 */
package com.selreren.base.model.merchant;

import javax.annotation.Nullable;

public class ShopInfoSubscribeBean {
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String endDate;
    private boolean enableCreditSafe;
    private int addressSearchType;
    private Boolean enableVerifactu;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isEnableCreditSafe() {
        return enableCreditSafe;
    }

    public void setEnableCreditSafe(boolean enableCreditSafe) {
        this.enableCreditSafe = enableCreditSafe;
    }

    public int getAddressSearchType() {
        return addressSearchType;
    }

    public void setAddressSearchType(int addressSearchType) {
        this.addressSearchType = addressSearchType;
    }

    @Nullable
    public Boolean getEnableVerifactu() {
        return enableVerifactu;
    }

    public void setEnableVerifactu(Boolean enableVerifactu) {
        this.enableVerifactu = enableVerifactu;
    }
}
