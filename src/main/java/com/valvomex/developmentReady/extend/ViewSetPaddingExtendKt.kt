/*
 * Sets any subset of paddings while keeping the others, with one setPadding call per changed side;
 * each call rereads the current values, so sides that were set earlier are preserved.
 */
package com.valvomex.developmentReady.extend

import android.view.View

/**
 * 设置padding 不改变的话用-1
 */
fun View.setPaddings(left: Int = -1, top: Int = -1, right: Int = -1, bottom: Int = -1){
    if (left!=-1)
        setPadding(left,paddingTop,paddingRight,paddingBottom)
    if (top!=-1)
        setPadding(paddingLeft,top,paddingRight,paddingBottom)
    if (right!=-1)
        setPadding(paddingLeft,paddingTop,right,paddingBottom)
    if (bottom!=-1)
        setPadding(paddingLeft,paddingTop,paddingRight,bottom)
}
