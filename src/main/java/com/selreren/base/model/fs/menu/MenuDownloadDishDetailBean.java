/*
 * Holds one downloaded menu dish: its identifiers, display attributes, price, stock and the nested
 * lists of allergens, tastes, ingredients and specs. Every setter stores the value as given with
 * no checks. Every getter but one returns the stored field directly. The exception is getName,
 * which passes the raw name and the translations list through GetTranslationName, so its result
 * depends on both fields. Lists are held by reference, so changes a caller makes to a returned
 * list show in this bean.
 */
package com.selreren.base.model.fs.menu;

import com.selreren.base.business.offline.utils.GetTranslationName;
import com.selreren.base.model.dish.CloudSpecBean;
import com.selreren.base.model.dish.IngredientInDetailBean;
import com.selreren.base.model.menu.AllergenBean;

import java.util.List;

import javax.annotation.Nullable;

public class MenuDownloadDishDetailBean {

    private String barcode;
    private String ccid;
    private String pcid;
    /**
     * Boxed so it can be absent. Unboxing it into a boolean throws NullPointerException when it
     * was never set.
     */
    private Boolean dynamicPrice;
    /**
     * Read together with name by getName, and may be null, as the annotation on its getter marks.
     */
    private List<MenuTranslationBean> translations;
    private String id;
    /**
     * Primitive, so it reads 0 until setType is called, and an unset type cannot be told apart
     * from a real 0.
     */
    private int type;
    private String name;
    private String code;
    private String image;
    private String description;
    private Double price;
    /**
     * This flag and the primitive flags below it read false when never set.
     */
    private boolean multiSpec;
    private boolean discountable;
    private boolean newest;
    private boolean spiciest;
    private boolean coldest;
    private boolean vegetable;
    //最多可选kpu数量
    private int maxCount;
    //检查项的标志，需要根据业务拆分
    private int checkFlags;
    private List<AllergenBean> allergens;

    //库存
    private Integer stock;
    private List<IngredientInDetailBean> tastes;
    private List<IngredientInDetailBean> addableIngredients;
    private List<IngredientInDetailBean> removableIngredients;
    private List<IngredientInDetailBean> ingredients;
    private List<CloudSpecBean> specs;


    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    /**
     * Returns the same field as isDynamicPrice, so either name gives the identical Boolean, null
     * included.
     */
    public Boolean getDynamicPrice() {
        return dynamicPrice;
    }

    @Nullable
    public List<MenuTranslationBean> getTranslations() {
        return translations;
    }

    public void setTranslations(List<MenuTranslationBean> translations) {
        this.translations = translations;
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
     * Returns GetTranslationName's pick from name and translations rather than the stored name, so
     * a value passed to setName need not come back unchanged. Both fields are read at call time,
     * so the order of setName and setTranslations does not matter, as long as both are set before
     * this is read.
     */
    public String getName() {
        return GetTranslationName.INSTANCE.getName(name, translations);
    }

    /**
     * Stores the untranslated name; only getName applies the translation lookup.
     */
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
     * Null when no price was set, so callers doing arithmetic must check it before unboxing to
     * double.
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

    public boolean isDiscountable() {
        return discountable;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    /**
     * Reads the same Boolean as getDynamicPrice, so it can also return null.
     */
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
     * Null means no stock value was set, which differs from a stock of 0. Unboxing a null into int
     * throws NullPointerException.
     */
    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }


    public List<IngredientInDetailBean> getTastes() {
        return tastes;
    }

    public void setTastes(List<IngredientInDetailBean> tastes) {
        this.tastes = tastes;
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

    public List<IngredientInDetailBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<IngredientInDetailBean> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Returns the stored list itself, like the other list getters, so edits made through it change
     * this bean.
     */
    public List<CloudSpecBean> getSpecs() {
        return specs;
    }

    public void setSpecs(List<CloudSpecBean> specs) {
        this.specs = specs;
    }
}
