package com.valvomex.developmentReady.ui.utils

/**
 * 功能：设置 headerview 展开或者折叠
 */
enum class RrvModel {
    /**
     * The header has only these two states.
     */
    HEAD_EXPAND,
    HEAD_FOLD
}
