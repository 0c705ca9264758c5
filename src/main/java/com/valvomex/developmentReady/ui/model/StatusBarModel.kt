package com.valvomex.developmentReady.ui.model

/**
 * @desc : 状态栏模式
 */

object StatusBarModel {

    /*********************************藏到状态栏模式******************************/
//状态栏随内容显示，隐藏
    const val IMMERSIVE = 0x01

    //全屏不显示状态栏显示
    const val FULLSCREEN = 3

    /*********************************非藏到状态栏模式******************************/
    //状态栏不可见,颜色或图片填充状态栏背景
    const val CUSTOM_COLOR = 2


    //默认状态栏
    const val DEFAULT = 4
}
