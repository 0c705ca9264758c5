/*
 * Holds two welcome page addresses as strings, one for phone layouts and one for pad layouts;
 * neither is checked, and each stays null until its setter is called.
 */
package com.selreren.base.model.merchant;

public class WelcomeBean {
    private String phoneWelcomePageUrl;
    private String padWelcomePageUrl;

    public String getPhoneWelcomePageUrl() {
        return phoneWelcomePageUrl;
    }

    public void setPhoneWelcomePageUrl(String phoneWelcomePageUrl) {
        this.phoneWelcomePageUrl = phoneWelcomePageUrl;
    }

    public String getPadWelcomePageUrl() {
        return padWelcomePageUrl;
    }

    public void setPadWelcomePageUrl(String padWelcomePageUrl) {
        this.padWelcomePageUrl = padWelcomePageUrl;
    }
}
