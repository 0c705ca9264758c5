/*
 * Holds the inputs of one add-to-cart request as a Serializable bean: user, menu, order and dish
 * identifiers, a remark, two price values, a print flag and the selected ingredients and tastes.
 * Every field has a plain getter and setter that store and return values unchanged, with no
 * validation and no value derived from another, so unset fields stay null, 0.0 or false.
 */
package com.selreren.base.model.cart;

import com.selreren.base.model.dish.CloudSpecAttrBean;

import java.io.Serializable;
import java.util.List;

public class AddCardRequest  implements Serializable {
    private String userId;
    private String menuId;
    /**
     * Stored independently of dishesId and menuId; the class does not require any of them to be
     * set.
     */
    private String setMealPlanId;

    private String diningOrderKey;
    private String orderId;
    private String dishesId;
    private String remark;

    //添加购物车 附加价格
    private double additionalPrice;
    //是否不打印
    private boolean notPrint;
    /**
     * Holds full attribute objects, unlike the three string lists below, which carry only
     * identifiers.
     */
    private List<CloudSpecAttrBean> ingredientList;


    /**
     * Kept separate from additionalPrice; nothing in this class adds the two together, so any
     * total is computed by the caller.
     */
    private double price;

    private List<String> addIngredientIdList;
    private List<String> removeIngredientList;
    private List<String> tasteIdList;

    public String getSetMealPlanId() {
        return setMealPlanId;
    }

    public void setSetMealPlanId(String setMealPlanId) {
        this.setMealPlanId = setMealPlanId;
    }

    public boolean isNotPrint() {
        return notPrint;
    }

    public void setNotPrint(boolean notPrint) {
        this.notPrint = notPrint;
    }

    public double getPrice() {
        return price;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public List<CloudSpecAttrBean> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(List<CloudSpecAttrBean> ingredientList) {
        this.ingredientList = ingredientList;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getDiningOrderKey() {
        return diningOrderKey;
    }

    public void setDiningOrderKey(String diningOrderKey) {
        this.diningOrderKey = diningOrderKey;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDishesId() {
        return dishesId;
    }

    public void setDishesId(String dishesId) {
        this.dishesId = dishesId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getAddIngredientIdList() {
        return addIngredientIdList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getAddIngredientIdList and the other way round.
     */
    public void setAddIngredientIdList(List<String> addIngredientIdList) {
        this.addIngredientIdList = addIngredientIdList;
    }

    public List<String> getRemoveIngredientList() {
        return removeIngredientList;
    }

    public void setRemoveIngredientList(List<String> removeIngredientList) {
        this.removeIngredientList = removeIngredientList;
    }

    public List<String> getTasteIdList() {
        return tasteIdList;
    }

    public void setTasteIdList(List<String> tasteIdList) {
        this.tasteIdList = tasteIdList;
    }
}
