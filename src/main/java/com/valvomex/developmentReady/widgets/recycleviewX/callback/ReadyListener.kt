package com.valvomex.developmentReady.widgets.recycleviewX.callback

/**
 * 接受刷新和加载事件
 */
interface ReadyListener {
    /**
     * 触发刷新动作
     */
    fun refresh()

    /**
     * 触发加载动作
     */
    fun loadMore()
}
