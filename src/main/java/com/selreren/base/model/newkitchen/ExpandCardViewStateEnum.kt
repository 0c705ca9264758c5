/*
 * Card expansion states without codes; only name and ordinal identify each.
 */
package com.selreren.base.model.newkitchen

enum class ExpandCardViewStateEnum {
    DEFAULT, EXPAND, FOLD,
}
