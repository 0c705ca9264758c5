/*
 * Holds a member's points figures as four doubles: current points, total points, a deduction
 * amount and a deduction count. The sole constructor takes all four in that order. Nothing keeps
 * currentPoints at or below totalPoints or keeps any value non-negative.
 */
package com.selreren.base.model.member;

public class PointsBean {

    private double currentPoints;

    private double totalPoints;

    private double totalDeductAmount;

    private double totalDeductCount;

    /**
     * Argument order matches field order, and every parameter is a double, so swapped arguments
     * compile without error.
     */
    public PointsBean(double currentPoints, double totalPoints, double totalDeductAmount, double totalDeductCount) {
        this.currentPoints = currentPoints;
        this.totalPoints = totalPoints;
        this.totalDeductAmount = totalDeductAmount;
        this.totalDeductCount = totalDeductCount;
    }

    public double getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(double currentPoints) {
        this.currentPoints = currentPoints;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public double getTotalDeductAmount() {
        return totalDeductAmount;
    }

    public void setTotalDeductAmount(double totalDeductAmount) {
        this.totalDeductAmount = totalDeductAmount;
    }

    public double getTotalDeductCount() {
        return totalDeductCount;
    }

    public void setTotalDeductCount(double totalDeductCount) {
        this.totalDeductCount = totalDeductCount;
    }
}
