/*
 * Loads the cart by delegating entirely to the shared getCart helper.
 */
package com.selreren.totem.ui.home.fragments

import com.selreren.totem.ui.home.menu_helper.getCart

internal suspend fun TotemMenuFragment.initItemRvCart() {
    getCart()
}
