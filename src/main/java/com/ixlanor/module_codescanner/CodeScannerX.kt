/*
 * Entry point that creates a CodeScannerView and adds it as the topmost child of a container. The
 * container defaults to the activity's decor view. The view's lifecycle follows targetOwner, or
 * the activity when targetOwner is null. A ConstraintLayout container also gets parent-pinned
 * constraints and a raised elevation.
 */
package com.ixlanor.module_codescanner

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.ixlanor.module_codescanner.model.ScanType

/**二维码扫描*/
class CodeScannerX {

    /**
     * 启动扫描
     * [context]androidx.appcompat.app.AppCompatActivity
     * [targetOwner]在哪个LifecycleOwner环境下使用至关重要
     * [container]扫描结果要加载到哪个容器
     * [galleryEnable]是否允许打开相册选择图片进行分析
     * [scanType]扫描条码的类型
     * [result]返回扫描结果
     * */
    fun start(
        context: Context,
        targetOwner: LifecycleOwner? = null,
        container: ViewGroup? = null,
        galleryEnable: Boolean = true,
        scanType: ScanType = ScanType.ALL,
        result: (value: String) -> Unit
    ) {

        // When no container is given, context must be an AppCompatActivity, or the cast throws.
        val container = container ?: (context as AppCompatActivity).window.decorView as ViewGroup
        // Width and height are read at call time, so a container that has not been laid out yet
        // gives 0 by 0.
        var params = ViewGroup.LayoutParams(container.width, container.height)
        val scannerView = CodeScannerView(context, scanType, result, galleryEnable)
        //生命周期跟随targetOwner 来 防止内存泄漏
        scannerView.makeLifecycleSynchronizeWithParentOwner(targetOwner ?: (context as AppCompatActivity))
        if (container is ConstraintLayout) {
            // One above the highest sibling elevation keeps the scanner drawn over them; siblings
            // at 0 and 4 give 5, and an empty container gives 1.
            var parentElevation = container.children.maxOfOrNull { it.elevation } ?: 0F
            scannerView.elevation = parentElevation + 1
            params = ConstraintLayout.LayoutParams(container.width, container.height).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // Index childCount appends the view last, so it draws above earlier children.
        container.addView(scannerView, container.childCount, params)
    }

    companion object {
        /**
         * The getter builds a new instance on every access.
         */
        val new: CodeScannerX
            get() = CodeScannerX()
    }

}
