package com.ixlanor.module_components.fragment.anim

/**
 * Entry order sets ordinal values, so reordering changes each ordinal.
 */
enum class FragmentAnimStyle {
    TOP_IN_ANIM,
    BOTTOM_IN_ANIM,
    LEFT_IN_ANIM,//从左边进入
    RIGHT_IN_FADE_OUT_ANIM,//从右边进入,透明度退出
    RIGHT_IN_LEFT_OUT_ANIM,//从右边进入,左边退出
    LEFT_IN_RIGHT_OUT_ANIM,//左边进入,右边退出
    SCALE_IN_ANIM,
    NO_ANIM,

    EXPLODE_ANIM,//爆炸效果
    REVEAL_ANIM,//圆圈展开效果
    ALPHA_ANIM//透明度变化
}
