/*
 * Holds the options for a RecycleViewX. Each setter returns this so calls can be chained, and
 * every value starts as false or null until it is set.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX
import com.valvomex.developmentReady.widgets.recycleviewX.callback.ReadyListener

class Setting(private val target: RecycleViewX) {

    private var autoLoadMore = false
    fun setAutoLoadMore(enable: Boolean): Setting {
        autoLoadMore = enable
        return this
    }

    fun isAutoLoadMore(): Boolean {
        return autoLoadMore
    }

    /**
     * When true, the NOMOREDATA branch of observerState leaves the footer and no-data views
     * unchanged.
     */
    private var mPureSlide:Boolean = false

    /**
     * 纯滑动模式
     */
    fun setPureSlide(enable: Boolean): Setting {
        mPureSlide = enable
        return this
    }

    fun isPureSlide(): Boolean {
        return mPureSlide
    }

    /**
     * Receives the refresh and loadMore calls from observerState; while it is null, those calls
     * are skipped.
     */
    private var readyListener: ReadyListener? = null
    fun setReadyListener(readyListener: ReadyListener): Setting {
        this.readyListener = readyListener
        return this
    }

    fun getReadyListener(): ReadyListener? {
        return readyListener
    }
}
