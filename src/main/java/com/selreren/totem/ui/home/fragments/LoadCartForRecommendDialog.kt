/*
 * Delegates cart loading entirely to the shared getCart helper, with nothing extra.
 */
package com.selreren.totem.ui.home.fragments

import com.selreren.totem.ui.home.menu_helper.getCart

internal suspend fun TotemMenuFragment.loadCartForRecommendDialog() {
    getCart()
}
