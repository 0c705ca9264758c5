/*
 * Sets both scale axes at once; used to restore footer views to 1.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import android.view.View

fun View.scale(scale:Float){
    scaleX=scale
    scaleY=scale
}
