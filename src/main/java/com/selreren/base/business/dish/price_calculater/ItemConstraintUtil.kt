package com.selreren.base.business.dish.price_calculater

import com.selreren.base.model.dish.CloudSpecBean
import com.selreren.base.model.dish.DishDetailProfileBean
import com.selreren.base.model.dish.SelectScopeEnum

/**
 * Spec groups in the dish detail list: a title row holds the [CloudSpecBean], its option rows hold
 * attrs whose parentId is the spec id. A group's select scope says which options count toward
 * its min/max: all of them, only free ones (price 0) or only priced ones.
 */
object ItemConstraintUtil {

    private fun isChildOf(row: DishDetailProfileBean, spec: CloudSpecBean): Boolean =
        row.attr != null && row.attr.parentId != null && row.attr.parentId == spec.id

    private fun fitScope(row: DishDetailProfileBean, spec: CloudSpecBean): Boolean =
        when (spec.selectScope) {
            SelectScopeEnum.FREE.code -> row.attr.price == 0.0
            SelectScopeEnum.PRICE.code -> row.attr.price > 0.0
            else -> true
        }

    /**
     * Selected count of the group's options that count toward its limits.
     */
    fun getSelectedItemInMyGroup(list: List<DishDetailProfileBean>, spec: CloudSpecBean): Int =
        list.filter { isChildOf(it, spec) && fitScope(it, spec) }.sumOf { it.attr.count }

    /**
     * The title row of the group with this id, or null.
     */
    fun findMyParent(list: List<DishDetailProfileBean>, parentId: String?): DishDetailProfileBean? =
        list.firstOrNull { it.spec != null && it.spec.id == parentId }

    /**
     * Position of the group's title row, or -1.
     */
    fun findMyParentPosition(list: List<DishDetailProfileBean>, parentId: String?): Int =
        list.indexOfFirst { it.spec != null && it.spec.id == parentId }

    /**
     * Whether this option counts toward its group's limits.
     */
    fun itemFitConstraint(item: DishDetailProfileBean, parent: DishDetailProfileBean): Boolean =
        item.attr != null && parent.spec != null && fitScope(item, parent.spec)

    fun findMyAllChildren(list: List<DishDetailProfileBean>, spec: CloudSpecBean): MutableList<DishDetailProfileBean> =
        list.filterTo(mutableListOf()) { isChildOf(it, spec) }

    fun findMyAllChildrenSize(list: List<DishDetailProfileBean>, spec: CloudSpecBean): Int =
        list.count { isChildOf(it, spec) }

    /**
     * First option of the group that counts toward its limits, or null.
     */
    fun findFitConstraintChild(list: List<DishDetailProfileBean>, spec: CloudSpecBean): DishDetailProfileBean? =
        list.firstOrNull { isChildOf(it, spec) && fitScope(it, spec) }
}
