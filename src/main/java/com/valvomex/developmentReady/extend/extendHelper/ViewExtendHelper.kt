package com.valvomex.developmentReady.extend.extendHelper

import android.view.View
import android.view.View.MeasureSpec

import java.lang.reflect.Method

object ViewExtendHelper {
    // 通过反射调用 onMeasure,以父 View 宽度为上限测量出目标高度
    fun getTargetHeight(v: View): Int {
        try {
            // The method is looked up on View, and invoke dispatches to the runtime class's override.
            // If the call fails, the exception is swallowed and the previous measuredHeight is returned.
            val onMeasureMethod: Method = View::class.java
                .getDeclaredMethod("onMeasure", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            onMeasureMethod.isAccessible = true
            // The width is capped at the parent's width and the height is unconstrained, giving
            // the content's natural height.
            onMeasureMethod.invoke(v,
                MeasureSpec.makeMeasureSpec((v.parent as View).measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        } catch (e: Exception) {
        }

        return v.measuredHeight
    }
}
