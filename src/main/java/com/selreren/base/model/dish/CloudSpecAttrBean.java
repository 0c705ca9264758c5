/*
 * Describes one selectable attribute of a spec, which can itself carry tastes, ingredients, nested
 * specs and attrs. Most members are plain getters and setters. getName runs the stored name and
 * translations through GetTranslationName before returning. getTemPrice creates its map on first
 * use, and price has only a private setter, so code outside the class can read price but not set
 * it.
 */
package com.selreren.base.model.dish;

import com.selreren.base.business.offline.utils.GetTranslationName;
import com.selreren.base.model.fs.menu.MenuTranslationBean;
import com.selreren.base.model.menu.AllergenBean;

import java.util.HashMap;
import java.util.List;

public class CloudSpecAttrBean {
    private String id;
    /** 属性类型*/
    private int type;
    /** 菜品名称*/
    private String name;
    /** 别名*/
    private String alias;
    /** 编码*/
    private String code;
    /** 图片*/
    private String image;
    /** 描述*/
    private String description;
    /** 价格*/
    private double price;
    /**
     * Kept apart from price; no method here adds the two.
     */
    private double additionalPrice;
    /** 是否多规格*/
    private boolean multiSpec;
    /** 可否优惠*/
    private Object discountable;
    //订单备注信息
    private String  remark;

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
    private int checkFlags;
    /** 过敏原 */
    private List<AllergenBean> allergens;
    /** 可售总量 */
    private Integer stock;
    /**
     * Nothing in this class checks minCount against maxCount, or count against either bound.
     */
    private int minCount;
    private Boolean dynamicName;
    private List<IngredientInDetailBean> tastes;
    private List<IngredientInDetailBean> addableIngredients;
    private List<IngredientInDetailBean> removableIngredients;
    private List<IngredientInDetailBean> ingredients;
    /**
     * Elements are CloudDishAttrBean, a different type from the attrs of CloudSpecBean, which hold
     * CloudSpecAttrBean.
     */
    private List<CloudDishAttrBean> attrs;
    /** 可选规格 */
    private List<CloudSpecBean> specs;
    private int count;
    /**
     * Stored as given; nothing here resolves it to a parent object.
     */
    private String parentId;

    /**
     * Created lazily by getTemPrice. Keys are Double and compared with Double.equals, so 0.1 + 0.2
     * (which is 0.30000000000000004) and 0.3 land under different keys.
     */
    private HashMap<Double,Integer> temPrice;
    private List<MenuTranslationBean> translations;//翻译


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Boolean getDynamicName() {
        return dynamicName;
    }

    public void setDynamicName(Boolean dynamicName) {
        this.dynamicName = dynamicName;
    }

    public List<MenuTranslationBean> getTranslations() {
        return translations;
    }

    public void setTranslations(List<MenuTranslationBean> translations) {
        this.translations = translations;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<CloudDishAttrBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<CloudDishAttrBean> attrs) {
        this.attrs = attrs;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the boxed field, so the result may be null.
     */
    public Boolean isDynamicPrice() {
        return dynamicPrice;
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

    /**
     * Returns the result of GetTranslationName for the stored name and translations, not the field
     * itself; setName writes only the raw field and leaves translations untouched.
     */
    public String getName() {
        return GetTranslationName.INSTANCE.getName(name,translations);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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
     * Unlike isDynamicPrice, this unboxes the Boolean into a boolean, so it throws
     * NullPointerException when dynamicPrice is null, while isDynamicPrice returns the null.
     */
    public boolean getDynamicPrice() {
        return dynamicPrice;
    }

    public void setDynamicPrice(Boolean dynamicPrice) {
        this.dynamicPrice = dynamicPrice;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Private, so no other class can set price through this method; the public API offers only
     * getPrice.
     */
    private void setPrice(double price) {
        this.price = price;
    }

    public boolean isMultiSpec() {
        return multiSpec;
    }

    public void setMultiSpec(boolean multiSpec) {
        this.multiSpec = multiSpec;
    }

    /**
     * Returns Object, so callers must check the runtime type before treating it as a flag;
     * CloudDishDetailBean holds the same field as a boolean.
     */
    public Object getDiscountable() {
        return discountable;
    }

    public void setDiscountable(Object discountable) {
        this.discountable = discountable;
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

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public List<IngredientInDetailBean> getTastes() {
        return tastes;
    }

    public void setTastes(List<IngredientInDetailBean> tastes) {
        this.tastes = tastes;
    }

    public List<IngredientInDetailBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientInDetailBean> ingredients) {
        this.ingredients = ingredients;
    }

    public List<IngredientInDetailBean> getAddableIngredients() {
        return addableIngredients;
    }

    public void setAddableIngredients(List<IngredientInDetailBean> addableIngredients) {
        this.addableIngredients = addableIngredients;
    }

    public List<IngredientInDetailBean> getRemovableIngredients() {
        return removableIngredients;
    }

    public void setRemovableIngredients(List<IngredientInDetailBean> removableIngredients) {
        this.removableIngredients = removableIngredients;
    }

    public List<CloudSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<CloudSpecBean> specs) {
        this.specs = specs;
    }

    /**
     * Never returns null. The first call on a null field stores and returns a new empty map, and
     * later calls return that same map, so entries put into it persist. After setTemPrice(null),
     * the next call starts a fresh empty map.
     */
    public HashMap<Double, Integer> getTemPrice() {
        if(temPrice==null){
            temPrice= new HashMap<>();
        }
        return temPrice;
    }

    public void setTemPrice(HashMap<Double, Integer> temPrice) {
        this.temPrice = temPrice;
    }
}
