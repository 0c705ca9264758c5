/*
 * Turns the footer's pull distance from handleFootView into footer visuals and load states,
 * observed on the hosting AppCompatActivity's lifecycle. Each nonzero value sets the drag
 * direction, then either starts auto loading or falls into three bands split by showIconLine and
 * iconScaleLine. Direction state lives in file-level variables shared by every view calling this.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint

import androidx.appcompat.app.AppCompatActivity

import com.ixlanor.module_log.d
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX

/**
 * 处理有关[handleFootView]的设置
 */
private var isUp: Boolean = true
/**
 * Stays zero until the first sample, and while it is zero isUp keeps its previous value.
 */
private var lastScrollY = 0
@SuppressLint("ResourceType")
fun RecycleViewX.handleFootData() {
    //获取foot的数据
    handleFootView.observe(context as AppCompatActivity) {
        if (it == 0) {
            //为0则不处理
            return@observe
        }

        if (setting.isPureSlide()) {
            return@observe
        }

        //判断是上滑还是下滑
        if (lastScrollY != 0) isUp = it > lastScrollY
        lastScrollY = it
        d("handleFootView  touchYFromChild touchYFromChild=${touchYFromChild}")

        //判断是否处于自动加载更多的模式，或者还未曾到达配置文件规定的可以展示图标的距离，或者已经无更多数据可加载了
        if (isUp && setting.isAutoLoadMore() && state.value != State.NOMOREDATA &&state.value!=State.LOADING) {
            // Auto loading fires only on an upward move with no load running and more data left;
            // otherwise the distance bands apply.
            d("handleFootView  isAutoLoadMore consumed=${it}")
            setNewState(State.LOADING, false)
            return@observe
        } else {
            d("handleFootView  consumed=${it}")
            if (it < showIconLine!!) {
                binding.footParent.alpha = 0f
                binding.footIcon.scale(0.6f)
                binding.footText.scale(0.6f)
                setNewState(State.ALMOST_RELEASE_TO_LOADMORE, false)
                return@observe
            }
            //判断是否到达遥遥领先的阶段（到达即可开始显示loading动画，则释放即可触发刷新或加载事件）
            else if (it <=iconScaleLine!!) {
                // Maps the middle band onto 0..1: with showIconLine 100 and iconScaleLine 200, a
                // distance of 150 gives ratio 0.5, so alpha 0.5 and scale 0.8.
                val ratio=(it.toFloat()-showIconLine!!)/(iconScaleLine!!-showIconLine!!)
                binding.footParent.alpha = ratio
                binding.footIcon.scale(0.6f+ratio*0.4f)
                binding.footText.scale(0.6f+ratio*0.4f)
                binding.footIcon.layoutParams.height=footIconOriginalHeight
                val color=ArgbEvaluator().evaluate(
                    ratio,
                    getColor(R.color.dr_text2),
                    getColor(R.color.dr_black)
                ) as Int//描边从灰色渐变到黑色
                setFootOutlineColor(color)
                setNewState(State.ALMOST_RELEASE_TO_LOADMORE, false)
                return@observe
            } else {
                val scaleHeight = it - iconScaleLine!!
                setNewState(State.RELEASE_TO_LOADMORE, false)
                binding.footIcon.layoutParams.height = footIconOriginalHeight + scaleHeight
                // Reassigning the same params makes the icon lay out again, so the height grown by
                // the distance past iconScaleLine takes effect.
                binding.footIcon.layoutParams=binding.footIcon.layoutParams
                return@observe
            }
        }
    }
}
