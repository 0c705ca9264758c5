package com.valvomex.developmentReady.widgets.recycleviewX.utils

/**
 * 刷新与加载模式
 */
enum class Mode {
    /**
     * Each value combines whether refresh is on with how load more is opened.
     */
    ONLY_REFRESH,//仅刷新
    ONLY_LOADMORE,//仅加载（拖拽打开）
    ONLY_AUTOLOADMORE,//仅加载（直接打开）
    REFRESH_LOADMORE,//刷新且加载（拖拽打开）
    REFRESH_AUTOLOADMORE//刷新且加载（直接打开）
}
