/*
 * Delegates scrolling to the classify at position to findParentAndScrollToThisClassify.
 */
package com.selreren.totem.ui.home.fragments

internal fun TotemMenuFragment.scrollToFirstClassify(position: Int) {
    findParentAndScrollToThisClassify(position)
}
