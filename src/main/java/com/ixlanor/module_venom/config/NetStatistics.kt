/*
 * Keeps shared request counters in atomic integers and prints them; the queued figure is derived
 * as total minus finished minus running, so 10, 6 and 3 give 1 queued.
 */
package com.ixlanor.module_venom.config

import java.util.concurrent.atomic.AtomicInteger

/**
 * description：网络统计
 */
object NetStatistics {
    val totalReq = AtomicInteger(0) //总请求
    var runningReq = AtomicInteger(0) //正在请求
    var finishedReq = AtomicInteger(0)  //已完成
    var errorTimes = AtomicInteger(0) //错误数量


    override fun toString(): String {
        return "总请求: $totalReq, 正在请求: $runningReq, 已完成: $finishedReq, 队列:${totalReq.get() - finishedReq.get() - runningReq.get()}, 错误: $errorTimes"
    }

}
