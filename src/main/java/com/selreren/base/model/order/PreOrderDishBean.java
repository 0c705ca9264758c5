/*
 * Bundles an allergen flag, set through the only constructor, with two optional TargetBean entries
 * named oversell and sameness, each pairing an alert flag with a nullable number.
 */
package com.selreren.base.model.order;

public class PreOrderDishBean {

    private boolean includeAllergenic;
    private TargetBean oversell;
    private TargetBean sameness;


    /**
     * Declaring this constructor removes Java's default one, so every instance must be created
     * with the flag; oversell and sameness start as null.
     */
    public PreOrderDishBean(boolean includeAllergenic) {
        this.includeAllergenic = includeAllergenic;
    }

    public boolean isIncludeAllergenic() {
        return includeAllergenic;
    }

    public void setIncludeAllergenic(boolean includeAllergenic) {
        this.includeAllergenic = includeAllergenic;
    }

    public TargetBean getOversell() {
        return oversell;
    }

    public void setOversell(TargetBean oversell) {
        this.oversell = oversell;
    }

    public TargetBean getSameness() {
        return sameness;
    }

    public void setSameness(TargetBean sameness) {
        this.sameness = sameness;
    }

    /**
     * Static nested class, so it can be created without a PreOrderDishBean; value is a boxed
     * Double that stays null until it is set.
     */
    public static class TargetBean {

        private boolean alert;
        private Double value;

        public boolean isAlert() {
            return alert;
        }

        public void setAlert(boolean alert) {
            this.alert = alert;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }
    }
}
