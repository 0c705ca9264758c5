/*
 * Lists the pull-to-refresh and load-more stages that observerState handles, plus NORMAL and a
 * pure-slide mode.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

enum class State {
    RELEASE_TO_REFRESH,
    REFRESHING,
    ALMOST_RELEASE_TO_REFRESH,
    REFRESHING_SUCCESS,
    REFRESHING_FAIL,
    RELEASE_TO_LOADMORE,
    ALMOST_RELEASE_TO_LOADMORE,
    LOADMORE_SUCCESS,
    NORMAL,
    LOADING,
    NOMOREDATA,
    // 纯滑动 纯净的 ScrollView 只有滑动特效
    PURE_SLIDE
    ;
}
