/*
 * Shows and dismisses the loading overlay by queuing work on LoadingTask, so each create or
 * dismiss runs in order on the main thread. The lifecycle variant also dismisses once its owner is
 * destroyed, and the success and fail helpers reuse the same path with a different LoadingType.
 */
package com.ixlanor.module_loading

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Loading通用方法
 */

/**
 * 通用显示loading
 */
fun loading(
    msg: String = "",
    cancelable: Boolean = true,
    loadingType: LoadingType = LoadingType.NORMAL,
    nextStep: () -> Unit = {}
) {
    loadingInner(msg, cancelable, loadingType, nextStep)
}

/**
 * 绑定生命周期显示loading
 */
fun LifecycleOwner.loading(
    msg: String = "",
    cancelable: Boolean = true,
    loadingType: LoadingType = LoadingType.NORMAL,
    nextStep: () -> Unit = {}
) {
    try {
        loadingInner(msg, cancelable, loadingType, nextStep)
        // Registered after the create is queued, so a destroyed owner enqueues a dismiss that also
        // drops any creates still waiting.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismissLoading()
            }
        })
    } catch (_: Exception) {
    }
}

/**
 * 显示loading加载成功状态
 */
fun loadSuccess(msg: String = "", nextStep: () -> Unit = {}) {
    loading(loadingType = LoadingType.SUCCESS, nextStep = nextStep)
}

/**
 * 显示loading加载失败状态
 */
fun loadError(msg: String = "", nextStep: () -> Unit = {}) {
    loading(loadingType = LoadingType.FAIL, nextStep = nextStep)
}


/**
 * 显示loading方法
 */
private fun loadingInner(
    msg: String = "",
    cancelable: Boolean = true,
    loadingType: LoadingType = LoadingType.NORMAL,
    nextStep: () -> Unit = {}
) {
    try {
        // The returned string is only a tag that LoadingTask logs after running the task.
        LoadingTask.addTask {
            LoadingX.create(
                LoadingXBuilder()
                    .setCancelable(cancelable)
                    .setLoadingType(loadingType)
                    .setDismissListener(nextStep)
            )
            "创建Loading"
        }
    } catch (_: Exception) {
    }
}

/***
 * dismiss loading
 */
fun dismissLoading() {
    // Clearing first stops a queued create from reopening the overlay after this dismiss, though a
    // task the worker has already taken still runs.
    LoadingTask.clearTaskQueue()
    LoadingTask.addTask {
        LoadingX.dismiss()
        "关闭Loading"
    }
}
