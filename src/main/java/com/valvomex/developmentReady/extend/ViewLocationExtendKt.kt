/*
 * Screen-coordinate helpers for views: each getter fills a fresh two-element array through
 * getLocationOnScreen and reads index 0 as x and index 1 as y, in pixels.
 */
package com.valvomex.developmentReady.extend

import android.view.View

val View.locationInScreenCenterX: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        var x = location[0]
        // Integer halving truncates, so x=100 with width 51 gives 100+25=125.
        return x + this.width / 2
    }
val View.locationInScreenCenterY: Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        var y = location[1]
        return   y+this.height/2
    }

val View.leftInScreen:Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return   location[0]
    }
val View.topInScreen:Int
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return   location[1]
    }
