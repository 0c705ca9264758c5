/*
 * Holds one order line as a mutable bean on top of BaseMultiItem, which receives its item type
 * through the int constructor. It does no computation: each accessor reads or writes a single
 * field, and the collection accessors hand over the stored list object itself, so a caller that
 * changes a returned list changes this item. No list is created here, so every list starts out
 * null until it is set. Items can nest through children, forming a tree of this same type, and
 * three money fields are boxed so they can be null.
 */
package com.selreren.base.model.order;

import com.selreren.base.model.BaseMultiItem;
import com.selreren.base.model.bill.CloudBillDiscountBean;
import com.selreren.base.model.bill.CloudBillSubsBean;
import com.selreren.base.model.dish.CloudDishAttrBean;
import com.selreren.base.model.table.TableDetailItemBgTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CloudOrderItemBean extends BaseMultiItem {
    private String id;
    private String billId;
    private String menuId;
    private String setMealId;
    private String lotName;
    private String lotTime;
    private String alias;
    private String code;
    private String name;
    private String image;
    private String menuType;
    private String groupId;
    /**
     * Because the field itself carries the is prefix, its accessors are isLast() and
     * setLast(boolean) rather than isIsLast.
     */
    private boolean isLast;
    private int type;
    private int cookState;
    private int batchBgColor;
    private boolean select;
    private boolean rushed;
    private boolean discountable;
    private boolean transferable;
    private boolean dynamicPrice;
    private boolean notPrint;
    private boolean multiSpec;
    /**
     * Boxed Double, unlike finalAmount and taxRate, so it stays null when no price was set;
     * unboxing it into a double without a null check throws NullPointerException.
     */
    private Double originalPrice;
    private Double finalPrice;
    /**
     * The four counts (original, final, select, uncheck) are independent ints that start at 0;
     * nothing in this class keeps them consistent with each other or with the amounts.
     */
    private int originalCount;
    private int finalCount;
    private int selectCount;
    /**
     * totalAmount is a nullable Double while finalAmount is a primitive that reads 0.0 when never
     * set, so a "missing" check cannot treat the two alike.
     */
    private Double totalAmount;
    private double finalAmount;
    private int paymentState;
    private int state;
    /**
     * flags and opts are plain ints, stored and returned exactly as given; this class applies no
     * masks or range checks to them.
     */
    private int flags;
    private int opts;
    private int lot;
    private String turn;
    private double taxRate;
    private String createdAt;
    private String dishId;
    private int uncheckCount;
    private int billType;
    /**
     * Null until setBgType is called; no default enum constant is assigned here.
     */
    private TableDetailItemBgTypeEnum bgType;
    /**
     * remarks and discounts are declared as ArrayList rather than List, so their setters accept
     * only ArrayList instances at compile time.
     */
    private ArrayList<CloudRemarkBean> remarks;
    private ArrayList<CloudBillDiscountBean> discounts;
    private List<CloudDishAttrBean> attrs;
    private List<CloudBillSubsBean> subs;
    /**
     * Children are items of this same class, so code that walks the tree must recurse and must
     * treat a null list (the default) as having no children.
     */
    private List<CloudOrderItemBean> children;

    /**
     * Implicitly calls BaseMultiItem's no-argument constructor and leaves every field at its Java
     * default: null, 0, 0.0 or false.
     */
    public CloudOrderItemBean() {
    }

    /**
     * Passes itemType straight to BaseMultiItem; no field of this class is set.
     */
    public CloudOrderItemBean(int itemType) {
        super(itemType);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLotTime() {
        return lotTime;
    }

    public void setLotTime(String lotTime) {
        this.lotTime = lotTime;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public TableDetailItemBgTypeEnum getBgType() {
        return bgType;
    }

    public void setBgType(TableDetailItemBgTypeEnum bgType) {
        this.bgType = bgType;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public int getOpts() {
        return opts;
    }

    public void setOpts(int opts) {
        this.opts = opts;
    }

    public String getSetMealId() {
        return setMealId;
    }

    public void setSetMealId(String setMealId) {
        this.setMealId = setMealId;
    }

    public int getCookState() {
        return cookState;
    }

    public void setCookState(int cookState) {
        this.cookState = cookState;
    }

    public int getBatchBgColor() {
        return batchBgColor;
    }

    public void setBatchBgColor(int batchBgColor) {
        this.batchBgColor = batchBgColor;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isNotPrint() {
        return notPrint;
    }

    public boolean isMultiSpec() {
        return multiSpec;
    }


    public void setMultiSpec(boolean multiSpec) {
        this.multiSpec = multiSpec;
    }

    public void setNotPrint(boolean notPrint) {
        this.notPrint = notPrint;
    }

    public void setLot(int lot) {
        this.lot = lot;
    }

    @Nullable
    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getLotName() {
        return lotName;
    }

    public void setLotName(String lotName) {
        this.lotName = lotName;
    }

    public String getDishId() {
        return dishId;
    }

    public boolean isRushed() {
        return rushed;
    }

    public void setRushed(boolean rushed) {
        this.rushed = rushed;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isDiscountable() {
        return discountable;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    public boolean isDynamicPrice() {
        return dynamicPrice;
    }

    public void setDynamicPrice(boolean dynamicPrice) {
        this.dynamicPrice = dynamicPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Nullable, like getFinalPrice below; an item built with the no-argument constructor, for
     * example, returns null here until setOriginalPrice is called.
     */
    @Nullable
    public Double getOriginalPrice() {
        return originalPrice;
    }

    @Nullable
    public Double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(Double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public int getOriginalCount() {
        return originalCount;
    }

    public void setOriginalCount(int originalCount) {
        this.originalCount = originalCount;
    }

    public int getFinalCount() {
        return finalCount;
    }

    public void setFinalCount(int finalCount) {
        this.finalCount = finalCount;
    }

    public int getUncheckCount() {
        return uncheckCount;
    }

    public void setUncheckCount(int uncheckCount) {
        this.uncheckCount = uncheckCount;
    }

    /**
     * Returns the boxed value as stored, possibly null; assigning it to a double unboxes it and
     * throws if nothing was set.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Primitive return, so an amount that was never set reads as 0.0 rather than null.
     */
    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(int paymentState) {
        this.paymentState = paymentState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getLot() {
        return lot;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this item's remarks.
     */
    public ArrayList<CloudRemarkBean> getRemarks() {
        return remarks;
    }

    public void setRemarks(ArrayList<CloudRemarkBean> remarks) {
        this.remarks = remarks;
    }

    public ArrayList<CloudBillDiscountBean> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<CloudBillDiscountBean> discounts) {
        this.discounts = discounts;
    }

    public List<CloudDishAttrBean> getAttrs() {
        return attrs;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setAttrs(List<CloudDishAttrBean> attrs) {
        this.attrs = attrs;
    }

    public List<CloudBillSubsBean> getSubs() {
        return subs;
    }

    public void setSubs(List<CloudBillSubsBean> subs) {
        this.subs = subs;
    }

    /**
     * Returns null when no children were set, not an empty list.
     */
    public List<CloudOrderItemBean> getChildren() {
        return children;
    }

    /**
     * Stores the reference as given, so later changes made to that list through any other holder
     * show up here too.
     */
    public void setChildren(List<CloudOrderItemBean> children) {
        this.children = children;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
