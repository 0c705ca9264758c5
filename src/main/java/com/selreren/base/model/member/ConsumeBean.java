/*
 * Holds a member's consumption totals: a count, a summed amount, and the first and last
 * consumption times as Strings. The only constructor needs all four values, and setters can later
 * overwrite them one at a time. Nothing checks that the first time precedes the last or that the
 * count and amount agree.
 */
package com.selreren.base.model.member;

public class ConsumeBean {

    private int totalConsumedCount;

    /**
     * A double, so sums of money can carry binary rounding error; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalConsumedAmount;

    private String lastConsumedAt;

    private String firstConsumedAt;

    /**
     * Takes last before first, the reverse of time order, so two String arguments swapped by
     * mistake still compile.
     */
    public ConsumeBean(int totalConsumedCount, double totalConsumedAmount, String lastConsumedAt, String firstConsumedAt) {
        this.totalConsumedCount = totalConsumedCount;
        this.totalConsumedAmount = totalConsumedAmount;
        this.lastConsumedAt = lastConsumedAt;
        this.firstConsumedAt = firstConsumedAt;
    }

    public int getTotalConsumedCount() {
        return totalConsumedCount;
    }

    public void setTotalConsumedCount(int totalConsumedCount) {
        this.totalConsumedCount = totalConsumedCount;
    }

    public double getTotalConsumedAmount() {
        return totalConsumedAmount;
    }

    public void setTotalConsumedAmount(double totalConsumedAmount) {
        this.totalConsumedAmount = totalConsumedAmount;
    }

    public String getLastConsumedAt() {
        return lastConsumedAt;
    }

    public void setLastConsumedAt(String lastConsumedAt) {
        this.lastConsumedAt = lastConsumedAt;
    }

    public String getFirstConsumedAt() {
        return firstConsumedAt;
    }

    public void setFirstConsumedAt(String firstConsumedAt) {
        this.firstConsumedAt = firstConsumedAt;
    }
}
