package com.selreren.totem.business.model.setting;

import java.util.List;

/**
 * The kiosk setting from setting/totem/get. The payment flags are fields that home writes and getters that the
 * payment screen reads.
 */
public class TotemSettingBean {
    public Object takeoutMenu;
    public Object eatinMenu;
    public String videoUrl;
    public List<String> screensaverUrls;
    public boolean enableEcr;
    public boolean enableCash;

    public boolean isEnableEcr() {
        return enableEcr;
    }

    public boolean isEnableCash() {
        return enableCash;
    }
}
