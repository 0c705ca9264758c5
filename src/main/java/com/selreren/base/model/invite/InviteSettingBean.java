/*
 * Holds settings for a rating popup and an invitation popup, along with a language code and an
 * update time that are kept as plain Strings and never parsed. The two settings live in static
 * nested classes, so either can be built without an outer instance. InvitationSettingDTO in turn
 * nests the sales contact details and a list of copywriting entries. No field is validated, and
 * getters return stored references, the copywriting list included.
 */
package com.selreren.base.model.invite;

import java.util.List;

public class InviteSettingBean {
    private String lang;
    /**
     * Kept as text; nothing here parses or compares it, so its format is whatever the setter
     * receives.
     */
    private String updatedAt;
    private RatingSettingDTO ratingSetting;
    private InvitationSettingDTO invitationSetting;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public RatingSettingDTO getRatingSetting() {
        return ratingSetting;
    }

    public void setRatingSetting(RatingSettingDTO ratingSetting) {
        this.ratingSetting = ratingSetting;
    }

    public InvitationSettingDTO getInvitationSetting() {
        return invitationSetting;
    }

    public void setInvitationSetting(InvitationSettingDTO invitationSetting) {
        this.invitationSetting = invitationSetting;
    }

    /**
     * Carries only popupMinutes. As a primitive long it reads 0 when never set, which cannot be
     * told apart from an explicit 0.
     */
    public static class RatingSettingDTO {
        private long popupMinutes;

        public long getPopupMinutes() {
            return popupMinutes;
        }

        public void setPopupMinutes(long popupMinutes) {
            this.popupMinutes = popupMinutes;
        }
    }

    /**
     * Has its own popupMinutes, separate from the one in RatingSettingDTO, so the two values are
     * set independently. The string fields are free text with no length or null checks.
     */
    public static class InvitationSettingDTO {
        private long popupMinutes;
        private SalesInfoDTO salesInfo;
        private String interpretationRight;
        private String slogan1;
        private String slogan2;
        private String prize;

        /**
         * Null until setCopywriting is called, so callers that iterate it need a null check first.
         */
        private List<CopywritingDTO> copywriting;

        public long getPopupMinutes() {
            return popupMinutes;
        }

        public void setPopupMinutes(long popupMinutes) {
            this.popupMinutes = popupMinutes;
        }

        public SalesInfoDTO getSalesInfo() {
            return salesInfo;
        }

        public void setSalesInfo(SalesInfoDTO salesInfo) {
            this.salesInfo = salesInfo;
        }

        public String getInterpretationRight() {
            return interpretationRight;
        }

        public void setInterpretationRight(String interpretationRight) {
            this.interpretationRight = interpretationRight;
        }

        public String getSlogan1() {
            return slogan1;
        }

        public void setSlogan1(String slogan1) {
            this.slogan1 = slogan1;
        }

        public String getSlogan2() {
            return slogan2;
        }

        public void setSlogan2(String slogan2) {
            this.slogan2 = slogan2;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        /**
         * Returns the list itself rather than a copy, so adding or removing entries through it
         * changes this setting.
         */
        public List<CopywritingDTO> getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(List<CopywritingDTO> copywriting) {
            this.copywriting = copywriting;
        }

        /**
         * Groups four contact strings. Any of them may be null, and none is checked for format.
         */
        public static class SalesInfoDTO {
            private String qrCode;
            private String weChat;
            private String contactNumber;
            private String email;

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public String getWeChat() {
                return weChat;
            }

            public void setWeChat(String weChat) {
                this.weChat = weChat;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public void setContactNumber(String contactNumber) {
                this.contactNumber = contactNumber;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }
        }

        /**
         * Each entry pairs a title with a slogan twice, once under the quit names and once under
         * the submit names. Nothing here chooses which entry of the list is used.
         */
        public static class CopywritingDTO {
            private String quitTitle;
            private String quitSlogan;
            private String submitTitle;
            private String submitSlogan;

            public String getQuitTitle() {
                return quitTitle;
            }

            public void setQuitTitle(String quitTitle) {
                this.quitTitle = quitTitle;
            }

            public String getQuitSlogan() {
                return quitSlogan;
            }

            public void setQuitSlogan(String quitSlogan) {
                this.quitSlogan = quitSlogan;
            }

            public String getSubmitTitle() {
                return submitTitle;
            }

            public void setSubmitTitle(String submitTitle) {
                this.submitTitle = submitTitle;
            }

            public String getSubmitSlogan() {
                return submitSlogan;
            }

            public void setSubmitSlogan(String submitSlogan) {
                this.submitSlogan = submitSlogan;
            }
        }
    }
}
