package com.ixlanor.module_dialog

/**
 * 弹窗动画
 */
enum class AnimationType {
    /**
     * Declaration order fixes each ordinal, so reordering changes stored ordinals.
     */
    SCALE,       // 缩放
    FROM_BOTTOM  // 底部上滑
}
