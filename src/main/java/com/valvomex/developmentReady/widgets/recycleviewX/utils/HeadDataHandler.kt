/*
 * Turns the header's pull distance from handleHeadView into header visuals and refresh states,
 * observed on the hosting AppCompatActivity's lifecycle. Zero values and pure-slide mode are
 * ignored; otherwise the distance falls into one of three bands split by showIconLine and
 * iconScaleLine, and each band sets a state through setNewState.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint

import androidx.appcompat.app.AppCompatActivity

import com.ixlanor.module_log.d
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX

@SuppressLint("ResourceType")
fun RecycleViewX.handleHeadData() {
    //获取head的数据
    handleHeadView.observe(context as AppCompatActivity) {
        if (it == 0) {
            //为0则不处理
            return@observe
        }

        if (setting.isPureSlide()) {
            return@observe
        }


        d("handleHeadView  consumed=${it}")
        // Below showIconLine the header stays hidden at 60% scale while the state remains
        // almost-release.
        if (it < showIconLine!!) {
            //判断是否到达可以展示图标的距离(配置文件中有规定)
            binding.headParent.alpha = 0f
            binding.headIcon.scale(0.6f)
            binding.headText.scale(0.6f)
            setNewState(State.ALMOST_RELEASE_TO_REFRESH, false)
            return@observe
        } else if (it <= iconScaleLine!!) {
            //判断是否到达遥遥领先的阶段（到达即可开始显示loading动画，则释放即可触发刷新或加载事件）
            val ratio = (it.toFloat() - showIconLine!!) / (iconScaleLine!! - showIconLine!!)
            binding.headParent.alpha = ratio
            binding.headIcon.scale(0.6f + ratio * 0.4f)
            binding.headText.scale(0.6f + ratio * 0.4f)
            binding.headIcon.layoutParams.height = headIconOriginalHeight
            val color = ArgbEvaluator().evaluate(
                ratio,
                getColor(R.color.dr_text2),
                getColor(R.color.dr_black)
            ) as Int//描边从灰色渐变到黑色
            setHeadOutlineColor(color)
            setNewState(State.ALMOST_RELEASE_TO_REFRESH, false)
            return@observe
        } else {
            // Forces full visibility, scale and black outline here, so the header is complete even
            // if no value landed in the middle band.
            binding.headParent.alpha = 1f
            binding.headIcon.scale(1f)
            binding.headText.scale(1f)
            val scaleHeight = it - iconScaleLine!!
            setNewState(State.RELEASE_TO_REFRESH, false)
            setHeadOutlineColor(getColor(R.color.dr_black))
            binding.headIcon.layoutParams.height = headIconOriginalHeight + scaleHeight
            // Reassigning the params applies the stretched height, e.g. 40 past iconScaleLine adds
            // 40 to the original height.
            binding.headIcon.layoutParams=binding.headIcon.layoutParams
            return@observe
        }
    }
}
