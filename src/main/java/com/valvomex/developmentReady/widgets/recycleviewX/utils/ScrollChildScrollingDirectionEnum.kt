/*
 * Names the two ends of a scroll child whose ability to scroll is checked.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

enum class ScrollChildScrollingDirectionEnum {

    /**
     * ScrollChild的上方是否可以滑动 （是否可以向下滑动）
     */
    UP,

    /**
     * ScrollChild的下方是否可以滑动 （是否可以向上滑动）
     */
    DOWN
    ;
}
