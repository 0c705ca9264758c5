/*
 * Choices for handling a new dialog that matches one already present.
 */
package com.ixlanor.module_dialog

enum class ReplaceStrategy {
    //如果已经存在相同的对话框则完全替换它
    REPLACE,
    //如果已经存在相同的对话框则保持它不变，添加新的对话框
    KEEP
}
