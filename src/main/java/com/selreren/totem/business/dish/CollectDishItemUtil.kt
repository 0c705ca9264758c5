/*
 * Turns a CloudDishDetailBean into rows of DishDetailProfileBean for a dish detail screen, and at
 * the same time writes selection state back into the bean's nested items: parent ids, counts,
 * selectable flags and extra prices, all worked out from the attrs already chosen. Each dish falls
 * into one of three shapes, each handled by its own branch: a multi-spec dish, a set meal, or any
 * other dish with ingredient and taste sections. Both calculate overloads build the same kind of
 * rows, one split into pages and one as a single list. dishIsCompleted separately checks that
 * every spec group offers at least one option.
 */
package com.selreren.totem.business.dish

import com.ixlanor.module_resource.getter.getStringX
import com.selreren.base.business.dish.DishPriceCalculator
import com.selreren.base.business.dish.SpecCountUtil
import com.selreren.base.model.dish.CloudDishAttrBean
import com.selreren.base.model.dish.CloudDishAttrTypeEnum
import com.selreren.base.model.dish.CloudDishDetailBean
import com.selreren.base.model.dish.CloudDishType
import com.selreren.base.model.dish.DishDetailProfileBean
import com.selreren.base.model.dish.IngredientInDetailBean
import com.selreren.totem.R

/**
 * Holds no state of its own, but both calculate methods change the bean's nested objects in place,
 * so rebuilding rows after attrs change also refreshes the bean.
 */
object CollectDishItemUtil {
    /**
     * Returns rows split into pages. With stepSelMode and a dish with two specs you get three
     * pages: spec 1 rows, spec 2 rows, then the closing row. Without it you get two pages: all
     * rows, then the closing row. In the non-spec branch step mode never flushes, so you get one
     * page holding every row plus the closing row.
     */
    fun calculate(
        dishDetailBean: CloudDishDetailBean?,
        attrs: List<CloudDishAttrBean>,
        stepSelMode: Boolean,
    ): ArrayList<ArrayList<DishDetailProfileBean>> {
        // A null bean gives an empty outer list, with not even the closing page.
        if (dishDetailBean == null) return arrayListOf()
        // The page being filled. It is replaced rather than cleared, because the old list is
        // already stored in the outer list and clearing it would empty that stored page.
        var temp: ArrayList<DishDetailProfileBean> = ArrayList()

        val insideObsPosListList = ArrayList<ArrayList<DishDetailProfileBean>>()
        // Applies only when the type is DISH and isMultiSpec is true; a single-spec DISH falls
        // through to the ingredient branch.
        if (dishDetailBean?.type == CloudDishType.DISH.code && dishDetailBean?.isMultiSpec == true) {
            dishDetailBean?.specs?.forEach {
                // Each spec gets a header row tagged 100. A spec with a null or empty attrs list
                // gets a row tagged 678 in its place.
                temp.add(DishDetailProfileBean(it, 100))
                if (it.attrs.isNullOrEmpty()) temp.add(DishDetailProfileBean((678)))
                // Each option is stamped with its spec's id and the SPEC type before counting, so
                // the count lookup is keyed by dish id, spec id and option id. The later non-null
                // assertion on a.type holds because the type was just assigned.
                it.attrs?.forEach { a ->
                    a.parentId = it.id
                    a.type = CloudDishAttrTypeEnum.SPEC.code
                    a.count = SpecCountUtil.getMultiSpecAttrCount(
                        attrs,
                        dishDetailBean.id,
                        parentId = it.id,
                        id = a.id,
                        a.type!!
                    )
                    temp.add(DishDetailProfileBean(a, 200))
                }
                // In step mode every spec becomes its own page
                if (stepSelMode) {
                    // Closes the current spec's page so the next spec starts on a fresh list.
                    insideObsPosListList.add(temp)
                    temp = ArrayList()
                }
            }
        } else if (dishDetailBean?.type == CloudDishType.SETMEAL.code) {
            dishDetailBean?.specs?.forEach {
                temp.add(DishDetailProfileBean(it, 100))
                if (it.attrs.isNullOrEmpty()) temp.add(DishDetailProfileBean((678)))
                it.attrs?.forEach { a ->
                    a.parentId = it.id
                    // The child dish's count is looked up by group id and child id under the
                    // DISH_IN_SETMEAL type.
                    a.count = SpecCountUtil.getSetMealChildCountIfExist(
                        attrs,
                        it.id,
                        a.id,
                        CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code
                    )
                    // A child dish's own spec options are counted with the child's id as owner,
                    // not the set meal's id.
                    a.specs?.forEach { d ->
                        d?.attrs?.forEach { m ->
                            m.count = SpecCountUtil.getMultiSpecAttrCount(
                                attrs,
                                a.id,
                                parentId = d?.id,
                                id = m.id,
                                CloudDishAttrTypeEnum.SPEC.code
                            )
                        }
                    }
                    // An addable ingredient of a child dish is selectable only when its count is
                    // above zero.
                    a.addableIngredients?.forEach { d ->
                        d.selectable = SpecCountUtil.getMultiSpecAttrCount(
                            attrs,
                            a.id,
                            null,
                            d.id,
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code
                        ) > 0
                    }
                    // Runs after the child's nested counts and flags have been written.
                    a.additionalPrice = DishPriceCalculator.getAdditionalPrice(a)
                    temp.add(DishDetailProfileBean(a, 200))
                }
                if (stepSelMode) {
                    insideObsPosListList.add(temp)
                    temp = ArrayList()
                }
            }
        } else {
            // Covers every case not matched above. Each section appears only when its list is
            // non-empty, and opens with a header row tagged 1 whose IngredientInDetailBean carries
            // just a localized title.
            if (dishDetailBean?.ingredients != null && dishDetailBean?.ingredients?.isNotEmpty() == true) {
                temp.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.raw_material)
                }, 1))
                // Base ingredients are added as rows tagged 5, and their selection state is not
                // updated.
                dishDetailBean?.ingredients?.forEach {
                    temp.add(
                        DishDetailProfileBean(
                            it,
                            5
                        )
                    )
                }
            }
            if (dishDetailBean?.addableIngredients?.isNotEmpty() == true) {
                dishDetailBean?.addableIngredients?.run {
                    temp.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.select_add_raw_material_tip)
                    }, 1))
                    this.forEach {
                        // Sets the selectable flag from the ADD_INGREDIENT entries in attrs; these
                        // rows are tagged 3.
                        it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            attrs,
                            it.id,
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code
                        )
                        temp.add(
                            DishDetailProfileBean(
                                it,
                                3
                            )
                        )
                    }
                }

            }

            if(dishDetailBean?.removableIngredients?.isNotEmpty() == true){
                dishDetailBean?.removableIngredients?.run {
                    temp.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.select_reduce_raw_material_tip)
                    }, 1))
                    this.forEach {
                        // Same as above but under the REMOVE_INGREDIENT type; these rows are
                        // tagged 31.
                        it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            attrs,
                            it.id,
                            CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code
                        )
                        temp.add(
                            DishDetailProfileBean(
                                it,
                                31
                            )
                        )
                    }
                }

            }

            if(dishDetailBean?.tastes?.isNotEmpty() == true){
                dishDetailBean?.tastes?.run {
                    temp.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.taste_like_tip)
                    }, 1))
                    this.forEach {
                        // Same as above but under the TASTE type; these rows are tagged 32.
                        it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            attrs,
                            it.id,
                            CloudDishAttrTypeEnum.TASTE.code
                        )
                        temp.add(
                            DishDetailProfileBean(
                                it,
                                32
                            )
                        )
                    }
                }
            }
        }

        // Without step mode every row built so far goes into one page, and a fresh list is started
        // for the closing row.
        if (!stepSelMode) {
            insideObsPosListList.add(temp)
            temp = ArrayList()
        }
        // The closing row is tagged 77 and has an empty payload. It sits on its own page unless
        // the non-spec branch ran in step mode, in which case it joins that branch's rows.
        temp.add(DishDetailProfileBean("", 77))
        insideObsPosListList.add(temp)
        return insideObsPosListList
    }

    /**
     * Builds the same rows as the paged overload as one flat list. One difference: the
     * removable-ingredient and taste sections come after the branch, so they are also added for
     * multi-spec dishes and set meals, after their spec groups.
     */
    fun calculate(
        dishDetailBean: CloudDishDetailBean?,
        attrs: List<CloudDishAttrBean>,
    ): ArrayList<DishDetailProfileBean> {
        // A null bean gives an empty list, with no closing row.
        if (dishDetailBean == null) return arrayListOf()
        val insideObsPosListList = ArrayList<DishDetailProfileBean>()

        if (dishDetailBean?.type == CloudDishType.DISH.code && dishDetailBean?.isMultiSpec == true) {
            dishDetailBean?.specs?.forEach {
                insideObsPosListList.add(DishDetailProfileBean(it, 100))
                if (it.attrs.isNullOrEmpty()) insideObsPosListList.add(DishDetailProfileBean((678)))
                it.attrs?.forEach { a ->
                    a.parentId = it.id
                    a.type = CloudDishAttrTypeEnum.SPEC.code
                    a.count = SpecCountUtil.getMultiSpecAttrCount(
                        attrs,
                        dishDetailBean.id,
                        parentId = it.id,
                        id = a.id,
                        a.type!!
                    )
                    insideObsPosListList.add(DishDetailProfileBean(a, 200))
                }
            }
        } else if (dishDetailBean?.type == CloudDishType.SETMEAL.code) {
            dishDetailBean?.specs?.forEach {
                insideObsPosListList.add(DishDetailProfileBean(it, 100))
                if (it.attrs.isNullOrEmpty()) insideObsPosListList.add(DishDetailProfileBean((678)))
                it.attrs?.forEach { a ->
                    a.parentId = it.id
                    a.count = SpecCountUtil.getSetMealChildCountIfExist(
                        attrs,
                        it.id,
                        a.id,
                        CloudDishAttrTypeEnum.DISH_IN_SETMEAL.code
                    )
                    a.specs?.forEach { d ->
                        d?.attrs?.forEach { m ->
                            m.count = SpecCountUtil.getMultiSpecAttrCount(
                                attrs,
                                a.id,
                                parentId = d?.id,
                                id = m.id,
                                CloudDishAttrTypeEnum.SPEC.code
                            )
                        }
                    }
                    a.addableIngredients?.forEach { d ->
                        d.selectable = SpecCountUtil.getMultiSpecAttrCount(
                            attrs,
                            a.id,
                            null,
                            d.id,
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code
                        ) > 0
                    }
                    a.additionalPrice = DishPriceCalculator.getAdditionalPrice(a)
                    insideObsPosListList.add(DishDetailProfileBean(a, 200))
                }
            }
        } else {
            if (dishDetailBean?.ingredients?.isNotEmpty() == true) {
                insideObsPosListList.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.raw_material)
                }, 1))
                dishDetailBean?.ingredients?.forEach {
                    insideObsPosListList.add(
                        DishDetailProfileBean(
                            it,
                            5
                        )
                    )
                }
            }
            if (dishDetailBean?.addableIngredients?.isNotEmpty() == true) {
                dishDetailBean?.addableIngredients?.run {
                    insideObsPosListList.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                        name = getStringX(R.string.select_add_raw_material_tip)
                    }, 1))
                    this.forEach {
                        it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                            attrs,
                            it.id,
                            CloudDishAttrTypeEnum.ADD_INGREDIENT.code
                        )
                        insideObsPosListList.add(
                            DishDetailProfileBean(
                                it,
                                3
                            )
                        )
                    }
                }

            }
        }

        // Outside the type branch, this section is added for every dish type whenever
        // removableIngredients is non-empty.
        if(dishDetailBean?.removableIngredients?.isNotEmpty() == true){
            dishDetailBean?.removableIngredients?.run {
                insideObsPosListList.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.select_reduce_raw_material_tip)
                }, 1))
                this.forEach {
                    it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                        attrs,
                        it.id,
                        CloudDishAttrTypeEnum.REMOVE_INGREDIENT.code
                    )
                    insideObsPosListList.add(
                        DishDetailProfileBean(
                            it,
                            31
                        )
                    )
                }
            }

        }

        // Taste rows are likewise added for every dish type.
        if(dishDetailBean?.tastes?.isNotEmpty() == true){
            dishDetailBean?.tastes?.run {
                insideObsPosListList.add(DishDetailProfileBean(IngredientInDetailBean().apply {
                    name = getStringX(R.string.taste_like_tip)
                }, 1))
                this.forEach {
                    it.selectable = SpecCountUtil.addAndRemoveIngrendSlectable(
                        attrs,
                        it.id,
                        CloudDishAttrTypeEnum.TASTE.code
                    )
                    insideObsPosListList.add(
                        DishDetailProfileBean(
                            it,
                            32
                        )
                    )
                }
            }
        }

        // Every non-null input ends with the closing row tagged 77.
        insideObsPosListList.add(DishDetailProfileBean("", 77))
        return insideObsPosListList
    }

    /**
     * A null bean is never complete. A multi-spec dish or set meal is incomplete as soon as one
     * spec has a null or empty attrs list. A null specs list counts as complete because the loop
     * never runs.
     */
    fun dishIsCompleted(dishDetailBean: CloudDishDetailBean?) : Boolean{
        dishDetailBean ?: return false
        if (dishDetailBean?.type == CloudDishType.DISH.code && dishDetailBean?.isMultiSpec == true) {
            dishDetailBean?.specs?.forEach {
                if(it.attrs == null || it.attrs?.isEmpty() == true)
                    return false
            }
        }else if (dishDetailBean?.type == CloudDishType.SETMEAL.code) {
            dishDetailBean?.specs?.forEach {
                if(it.attrs == null || it.attrs?.isEmpty() == true)
                    return false
            }
        }
        // Dishes of other types, or single-spec dishes, are always reported complete.
        return true
    }

}
