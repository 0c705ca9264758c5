/*
 * Holds the details of one bill as plain fields with getters and setters: amounts, guest counts,
 * states, a table and a takeout object, the member and invoice buyer, and lists of items,
 * discounts, payments, VAT entries and navs. No method computes or checks anything; each getter
 * returns the stored value or reference, and each setter replaces it. Related values, such as the
 * totals or member and memberId, are not kept in step by this class, so whoever fills the bean
 * must set them consistently.
 */
package com.selreren.base.model.bill;

import com.selreren.base.model.invoice.CloudInvoiceBuyerBean;
import com.selreren.base.model.member.CloudMemberBean;
import com.selreren.base.model.order.CloudOrderItemBean;
import com.selreren.base.model.order.CloudVatBean;
import com.selreren.base.model.table.SimpleTableDetailBean;
import com.selreren.base.model.takeout.CloudTakeoutBean;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CloudBillDetailBean {
    private String id;
    private String createdAt;
    private CloudMemberBean member;
    /**
     * Boxed Integer, unlike the other numeric fields, so it can be null when never set, and
     * unboxing it into an int then throws NullPointerException.
     */
    private Integer ticketType;
    private String userId;
    private String lotteryCode;
    /**
     * Typed as Object, so callers must check its runtime type before using it as a date or number.
     */
    private Object paidAt;
    private CloudInvoiceBuyerBean invoiceBuyer;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004. Round before comparing or printing.
     */
    private double taxAmount;
    private double netAmount;
    private double finalAmount;
    private double itemTotalAmount;
    private double itemDiscountAmount;
    private double itemFinalAmount;
    private double manualDiscountAmount;
    private double activityDiscountAmount;
    private double totalDiscountAmount;
    private double totalAmount;
    private SimpleTableDetailBean table;
    private CloudTakeoutBean takeout;
    private String number;
    /**
     * Counts and states are primitives and read 0 when never set, which cannot be told apart from
     * an explicit 0.
     */
    private int adultCount;
    private int childCount;
    /**
     * menuType is a free String with no check against a fixed set of values.
     */
    private String menuType;
    private int orderState;
    /**
     * repayAmount is set and read like any other amount; nothing here derives it from paidAmount
     * or finalAmount.
     */
    private double repayAmount;
    private List<CloudVatBean> vats;
    private int paymentState;
    private double paidAmount;
    private List<BillNavBean> navs;
    /**
     * These three are declared as ArrayList while navs and vats use List, so their setters accept
     * only ArrayList instances.
     */
    private ArrayList<CloudBillDiscountBean> discounts;
    private ArrayList<CloudOrderItemBean> items;
    private ArrayList<PaymentBean> payments;
    private String memberId;

    public double getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(double repayAmount) {
        this.repayAmount = repayAmount;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public List<BillNavBean> getNavs() {
        return navs;
    }

    public void setNavs(List<BillNavBean> navs) {
        this.navs = navs;
    }
    /**
     * memberId is stored apart from member; setMember does not change it, so the two can disagree.
     */
    public String getMemberId() {
        return memberId;
    }

    public CloudMemberBean getMember() {
        return member;
    }

    public void setMember(CloudMemberBean member) {
        this.member = member;
    }

    public String getUserId() {
        return userId;
    }

    public CloudInvoiceBuyerBean getInvoiceBuyer() {
        return invoiceBuyer;
    }

    public void setInvoiceBuyer(CloudInvoiceBuyerBean invoiceBuyer) {
        this.invoiceBuyer = invoiceBuyer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Nullable
    public SimpleTableDetailBean getTable() {
        return table;
    }

    public void setTable(SimpleTableDetailBean table) {
        this.table = table;
    }

    public CloudTakeoutBean getTakeout() {
        return takeout;
    }

    public void setTakeout(CloudTakeoutBean takeout) {
        this.takeout = takeout;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public double getItemTotalAmount() {
        return itemTotalAmount;
    }

    public void setItemTotalAmount(double itemTotalAmount) {
        this.itemTotalAmount = itemTotalAmount;
    }

    public double getItemDiscountAmount() {
        return itemDiscountAmount;
    }

    public void setItemDiscountAmount(double itemDiscountAmount) {
        this.itemDiscountAmount = itemDiscountAmount;
    }

    public double getItemFinalAmount() {
        return itemFinalAmount;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setItemFinalAmount(double itemFinalAmount) {
        this.itemFinalAmount = itemFinalAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getManualDiscountAmount() {
        return manualDiscountAmount;
    }

    public void setManualDiscountAmount(double manualDiscountAmount) {
        this.manualDiscountAmount = manualDiscountAmount;
    }

    public double getActivityDiscountAmount() {
        return activityDiscountAmount;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setActivityDiscountAmount(double activityDiscountAmount) {
        this.activityDiscountAmount = activityDiscountAmount;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public Object getPaidAt() {
        return paidAt;
    }

    /**
     * Accepts any object, including null; nothing here checks it against paymentState.
     */
    public void setPaidAt(Object paidAt) {
        this.paidAt = paidAt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean; the same holds for the other list getters.
     */
    public ArrayList<CloudBillDiscountBean> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<CloudBillDiscountBean> discounts) {
        this.discounts = discounts;
    }

    public ArrayList<PaymentBean> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<PaymentBean> payments) {
        this.payments = payments;
    }

    public String getLotteryCode() {
        return lotteryCode;
    }

    public void setLotteryCode(String lotteryCode) {
        this.lotteryCode = lotteryCode;
    }

    @Nullable
    public List<CloudVatBean> getVats() {
        return vats;
    }

    public void setVats(List<CloudVatBean> vats) {
        this.vats = vats;
    }

    public ArrayList<CloudOrderItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<CloudOrderItemBean> items) {
        this.items = items;
    }

    /**
     * Replaces only the id; the member object keeps whatever setMember stored.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public Integer getTicketType() {
        return ticketType;
    }

    /**
     * Passing null is allowed, and then getTicketType returns null.
     */
    public void setTicketType(Integer ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * Replaces only userId; it is independent of memberId and member.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
