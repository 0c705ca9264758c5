/*
 * Gives a View a MaterialShapeDrawable background: all corners are rounded to cornerDp converted
 * by dp2pxFloat, the inside is filled with tintColor, and a one-dp stroke in strokeColor outlines
 * it.
 */
package com.obbedex.heisenberg.ui.views.bg

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.View
import com.ixlanor.module_base.system.resourece.unit.dp2pxFloat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

fun View.setShapeBackgournd(tintColor: Int, strokeColor: Int, cornerDp: Int) {
    val shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCorners(RoundedCornerTreatment())
        .setAllCornerSizes(dp2pxFloat(cornerDp))
        .build()

    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).also {
        it.setTint(tintColor)  //内部的颜色
        // FILL_AND_STROKE makes the drawable paint both the fill and the outline. Without it, the
        // stroke width and color set below would not both show.
        it.setPaintStyle(Paint.Style.FILL_AND_STROKE)
        it.strokeWidth = dp2pxFloat(1)
        it.strokeColor = ColorStateList.valueOf(strokeColor)
    }
    this.background = shapeDrawable
}
