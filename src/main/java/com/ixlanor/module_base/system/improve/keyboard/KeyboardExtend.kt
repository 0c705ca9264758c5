/*
 * Tracks and controls the soft keyboard through AndroidX window insets. On API 30 and above, an
 * insets listener on the decor view reports changes in keyboard visibility. Below 30, a global
 * layout listener reads the root insets on each layout pass, and it is removed when an optional
 * lifecycle owner is destroyed. The hide helpers for popups, views, fragments, contexts and
 * dialogs either use an insets controller they can resolve or fall back to Window.hideKeyboard.
 * Show and hide calls run through switchThreadToMain.
 */
package com.ixlanor.module_base.system.improve.keyboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlanor.module_base.system.`object`.getIdentityHash
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_log.d

fun Window?.setOnKeyboardVisibleListener(lifecycleOwner: LifecycleOwner? = null, onChanged: (isKeyboardVisible: Boolean, keyboardHeight: Int) -> Unit) {
    if (this == null) return
    // lastVisible is captured by the listener, so onChanged fires only when visibility flips and
    // not on every pass. Because it starts false, no callback comes until the keyboard first
    // appears.
    var lastVisible = false
    if (Build.VERSION.SDK_INT >= 30) {
        // This replaces any earlier insets listener on the decor view, and returning insets
        // unchanged leaves their dispatch as it was.
        ViewCompat.setOnApplyWindowInsetsListener(this.decorView) { _, insets ->
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The keyboard height is the bottom edge of the IME inset, in pixels.
            val keyboardHeight = keyboardInsets.bottom
            if (lastVisible != isKeyboardVisible) {
                lastVisible = isKeyboardVisible
                onChanged(isKeyboardVisible, keyboardHeight)
            }
            insets
        }
    } else {
        // 键盘蒙层监听
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val insets = this@setOnKeyboardVisibleListener.decorView.let { ViewCompat.getRootWindowInsets(it) }
                val isKeyboardVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                // Missing root insets, for example before the view is attached, count as hidden
                // with height 0.
                val keyboardHeight = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
                if (isKeyboardVisible != lastVisible) {
                    d("键盘是否可见 isKeyboardVisible=$isKeyboardVisible,lastVisible=$lastVisible,地址=${getIdentityHash()}")
                    lastVisible = isKeyboardVisible
                    onChanged(isKeyboardVisible, keyboardHeight)
                }
            }

        }
        this.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // Removing the listener on destroy stops it from holding the decor view beyond
                    // the owner's lifetime.
                    this@setOnKeyboardVisibleListener.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    super.onDestroy(owner)
                }
            })
        }
    }
}

// 返回键盘是否弹出，以及键盘蒙层遮挡的高度
private fun isKeyboardVisible(window: Window): Array<Any> {
    // Returns [visible: Boolean, hiddenHeight: Int]. The visible display frame excludes the area
    // the keyboard covers.
    val r = Rect()
    val activityRoot = window.decorView
    // 获取当前窗口实际的可见区域
    activityRoot.getWindowVisibleDisplayFrame(r)
    // 键盘蒙层之上的实际视图高度
    val topNoHideHeight = r.height()

    // Element 1 of the location array is the root's y position on screen.
    val topViewHeightOnScreen = IntArray(2).apply {
        activityRoot.getLocationOnScreen(this)
    }[1]

    // 获取手机全屏状态下的高度
    val fullHeight = window.decorView.rootView.height
    // 获取状态栏与键盘蒙层之上的实际视图的重叠高度
    val overHeight = fullHeight - topNoHideHeight - topViewHeightOnScreen
    //键盘高度没有超过屏幕的15%，则表示：键盘被隐藏了
    val isVisible = overHeight > (0.15 * fullHeight)

    // hideHeight leaves out the top offset used in the visibility test. For example, with a full
    // height of 2000, a frame of 1200 and a top of 60, overHeight is 740, which is above the 300
    // threshold, and hideHeight is 800.
    val hideHeight = fullHeight - topNoHideHeight

    return arrayOf(isVisible, hideHeight)
}

fun getActivityRoot(activity: Activity): View {
    // rootView walks up from the content frame to the topmost view of its hierarchy.
    return getContentRoot(activity).rootView
}

private fun getContentRoot(activity: Activity): ViewGroup {
    return activity.findViewById(android.R.id.content)  // 获取Activity下View渲染工作的窗口根节点
}

fun EditText?.showKeyboard() {
    switchThreadToMain {
        if (this != null) {
            // The posts defer focus until the view's queue runs, and the inner post asks the IME
            // to show only after requestFocus has been handled.
            this.post {
                // The view is made focusable first so that requestFocus can succeed on a view that
                // was not focusable.
                this.isFocusable = true
                this.requestFocus()
                // 获取窗口的 WindowInsetsControllerCompat 对象
                val controller: WindowInsetsControllerCompat? = ViewCompat.getWindowInsetsController(this)
                // 使用 controller 显示键盘
                this.post {
                    controller?.show(WindowInsetsCompat.Type.ime())
                }
            }
        }
    }
}

fun PopupWindow?.hideKeyboard() {
    this?.let {
        // If the popup content has no controller, its context is tried as an Activity and that
        // window is hidden instead. A non-Activity context does nothing.
        val window = ViewCompat.getWindowInsetsController(this.contentView)
        if (window != null) {
            switchThreadToMain {
                window.hide(WindowInsetsCompat.Type.ime())
            }
        } else {
            this.contentView.context.takeIf { it is Activity }?.run {
                (this as? Activity)?.window
            }?.hideKeyboard()
        }
    }
}

fun View?.hideKeyboard() {
    this?.let {
        // hide returns Unit, so the elvis fallback to the Activity window runs only when no
        // controller is found.
        switchThreadToMain {
            // 获取窗口的 WindowInsetsControllerCompat 对象
            val controller = ViewCompat.getWindowInsetsController(this)
            // 使用 controller 隐藏键盘
            controller?.hide(WindowInsetsCompat.Type.ime())
                ?: this.context.takeIf { it is Activity }?.run {
                    (this as? Activity)?.window
                }?.hideKeyboard()
        }
    }
}

fun Fragment?.hideKeyboard() {
    // The keyboard of a DialogFragment belongs to its dialog window, and requireDialog throws if
    // no dialog exists yet.
    if (this is DialogFragment) {
        this.requireDialog().window.hideKeyboard()
    } else {
        // A null fragment, or one without a view, passes null on, so nothing happens.
        this?.view.hideKeyboard()
    }
}

fun Context?.hideKeyboard() {
    // Only an Activity context yields a window. Anything else, including null, ends in the
    // null-safe Window.hideKeyboard.
    this.takeIf { it is Activity }?.run {
        (this as? Activity)?.window
    }.hideKeyboard()
}

fun Dialog?.hideKeyboard() {
    this?.window.hideKeyboard()
}

fun Window?.hideKeyboard() {
    this ?: return
    // When the decor view has no attached controller, one is built from the window so the hide
    // still takes effect.
    switchThreadToMain {
        // 获取窗口的 WindowInsetsControllerCompat 对象
        val controller = ViewCompat.getWindowInsetsController(decorView)
        // 使用 controller 隐藏键盘
        (controller ?: WindowInsetsControllerCompat(this, decorView)).hide(WindowInsetsCompat.Type.ime())
    }
}

fun Window?.keyboardIsVisible(): Boolean {
    this ?: return false
    // Root insets are null until the decor view is attached, and then the keyboard is reported as
    // hidden.
    val insets = ViewCompat.getRootWindowInsets(decorView)
    // 键盘是否可见
    return insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}

fun Window?.getKeyboardHeight(): Int {
    this ?: return 0
    // Null insets give a height of 0, the same as a hidden keyboard.
    val insets = ViewCompat.getRootWindowInsets(decorView)
    // 当前键盘的高度
    val keyboardHeight = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
    return keyboardHeight
}
