/*
 * Holds the full detail of one dish: identity, display text, price, menu flags, stock and
 * allergens, plus taste, ingredient and spec lists. It is a plain holder with a setter for every
 * field and no logic between fields. Wrapper types (Double, Boolean, Integer) let a missing price,
 * stock or dynamic flag be told apart from zero or false, and five getters carry @Nullable to show
 * their result may be null.
 */
package com.selreren.base.model.dish;

import com.selreren.base.model.menu.AllergenBean;

import java.util.List;

import javax.annotation.Nullable;

public class CloudDishDetailBean {
    /** 菜品id */
    private String id;
    /** 菜品类型*/
    private int type;
    /** 菜品名称*/
    private String name;
    /** 编码*/
    private String code;
    /** 图片*/
    private String image;
    /** 描述*/
    private String description;
    /** 价格*/
    private Double price;
    /** 是否多规格*/
    private boolean multiSpec;
    /** 可否优惠*/
    private boolean discountable;
    /** 是否动态价格*/
    private Boolean dynamicPrice;
    /** 是否新菜*/
    private boolean newest;
    /** 是否辣菜 */
    private boolean spiciest;
    /** 是否冰菜 */
    private boolean coldest;
    /** 是否素菜 */
    private boolean vegetable;
    /** 最大选择数量 */
    private int maxCount;
    /** true-系统推荐 */
    private boolean recommendable;
    /**
     * A plain int stored and returned as is; no method here tests or combines its bits, so any
     * meaning is assigned by callers.
     */
    private int checkFlags;
    /** 过敏原 */
    private List<AllergenBean> allergens;
    /** 可售总量 */
    private Integer stock;
    private Boolean dynamicName;
    private List<IngredientInDetailBean> tastes;
    private List<IngredientInDetailBean> addableIngredients;
    private List<IngredientInDetailBean> removableIngredients;
    private List<IngredientInDetailBean> ingredients;
    /** 可选规格 */
    private List<CloudSpecBean> specs;

    public boolean isRecommendable() {
        return recommendable;
    }

    public void setRecommendable(boolean recommendable) {
        this.recommendable = recommendable;
    }

    /**
     * Returns the same field as isDynamicPrice; both hand back the boxed Boolean, so null stays
     * null, but unboxing it into a boolean throws NullPointerException.
     */
    public Boolean getDynamicPrice() {
        return dynamicPrice;
    }

    @Nullable
    public Boolean getDynamicName() {
        return dynamicName;
    }

    public void setDynamicName(Boolean dynamicName) {
        this.dynamicName = dynamicName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null is distinct from 0.0 here; a caller that unboxes the result into a double must check
     * for null first or gets a NullPointerException.
     */
    @Nullable
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public boolean isMultiSpec() {
        return multiSpec;
    }

    public void setMultiSpec(boolean multiSpec) {
        this.multiSpec = multiSpec;
    }

    /**
     * A primitive here, whereas CloudSpecAttrBean keeps discountable as an Object.
     */
    public boolean isDiscountable() {
        return discountable;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    public Boolean isDynamicPrice() {
        return dynamicPrice;
    }

    public void setDynamicPrice(Boolean dynamicPrice) {
        this.dynamicPrice = dynamicPrice;
    }

    public boolean isNewest() {
        return newest;
    }

    public void setNewest(boolean newest) {
        this.newest = newest;
    }

    public boolean isSpiciest() {
        return spiciest;
    }

    public void setSpiciest(boolean spiciest) {
        this.spiciest = spiciest;
    }

    public boolean isColdest() {
        return coldest;
    }

    public void setColdest(boolean coldest) {
        this.coldest = coldest;
    }

    public boolean isVegetable() {
        return vegetable;
    }

    public void setVegetable(boolean vegetable) {
        this.vegetable = vegetable;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCheckFlags() {
        return checkFlags;
    }

    public void setCheckFlags(int checkFlags) {
        this.checkFlags = checkFlags;
    }

    public List<AllergenBean> getAllergens() {
        return allergens;
    }

    public void setAllergens(List<AllergenBean> allergens) {
        this.allergens = allergens;
    }

    /**
     * Unlike maxCount, an int that defaults to 0, stock is boxed and returns null when unset.
     */
    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    @Nullable
    public List<IngredientInDetailBean> getTastes() {
        return tastes;
    }

    public void setTastes(List<IngredientInDetailBean> tastes) {
        this.tastes = tastes;
    }

    @Nullable
    public List<IngredientInDetailBean> getAddableIngredients() {
        return addableIngredients;
    }

    public void setAddableIngredients(List<IngredientInDetailBean> addableIngredients) {
        this.addableIngredients = addableIngredients;
    }

    @Nullable
    public List<IngredientInDetailBean> getRemovableIngredients() {
        return removableIngredients;
    }

    public void setRemovableIngredients(List<IngredientInDetailBean> removableIngredients) {
        this.removableIngredients = removableIngredients;
    }

    public List<IngredientInDetailBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientInDetailBean> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Each CloudSpecBean carries its own attribute list, so spec options sit two levels deep:
     * dish, then spec, then attribute.
     */
    public List<CloudSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<CloudSpecBean> specs) {
        this.specs = specs;
    }

}
