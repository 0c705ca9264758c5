/*
 * Base activity that makes the window edge-to-edge, finds out whether the status and navigation
 * bars exist and how tall they are, and only then inflates the layout, binds it and calls the
 * subclass init. Bar sizes are shared through ComponentConstant.sysSize as a slash-separated
 * string, so later activities can start at once from the cached value while a window-insets
 * listener refreshes it. Touches outside edit fields clear focus, hide the keyboard and notify the
 * registered KeyboardDismissListener objects.
 */
package com.ixlanor.module_components.activity

import android.content.pm.ActivityInfo
import android.graphics.Color.TRANSPARENT
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_base.system.improve.keyboard.hideKeyboard
import com.ixlanor.module_base.system.thread.switchThreadToMain
import com.ixlanor.module_components.activity.constant.ComponentConstant
import com.ixlanor.module_components.activity.extends_.contentView
import com.ixlanor.module_components.activity.func.FunctionBus
import com.ixlanor.module_components.activity.myinterface.KeyboardDismissListener
import com.ixlanor.module_components.application.HPBaseApplication
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.size.existNavBar
import com.ixlanor.module_ui.size.existStatusBar
import com.ixlanor.module_ui.size.navigationBarHeightFx
import com.ixlanor.module_ui.size.statusBarHeightFx
import com.ixlanor.module_ui.window.touchZoneIsEdittext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

abstract class HPBaseActivity<VB : ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned only inside the setSystemUiSize callback, so reading it before init runs throws.
     */
    lateinit var binding: VB
    lateinit var functionBus: FunctionBus
    /**
     * Each entry is called every time a tap outside an edit field dismisses the keyboard.
     */
    internal var keyboardDismissListenerArrayList =
        ArrayList<KeyboardDismissListener>();

    /**
     * 布局id
     */
    abstract fun getLayoutId(): Int
    abstract fun init(savedInstanceState: Bundle?)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setDefaultScreenOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d("系统尺寸-onCreate savedInstanceState=${savedInstanceState}")
        functionBus = FunctionBus.create(this)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(TRANSPARENT, TRANSPARENT))//导航栏设为透明
        setSystemUiSize {
            setContentView(getLayoutId())
            contentView.setFocusable(true)
            contentView.setFocusableInTouchMode(true)
            initBinding()
            init(savedInstanceState = savedInstanceState)
        }
    }

    /**
     * Runs success exactly once: immediately from the cache when sysSize is set, otherwise in the
     * finally block after insets arrive or the 3000 ms timeout expires. The insets listener is
     * installed in both cases, so the cache is refreshed either way.
     */
    private fun setSystemUiSize(success: () -> Unit) {
        //从内存中获取
        ComponentConstant.sysSize?.apply {
            // For example "true/false/96/0" gives a 96 px status bar and no navigation bar.
            val splitList=this.split("/")
            existStatusBar = splitList[0].toBoolean()
            existNavBar = splitList[1].toBoolean()
            statusBarHeightFx = splitList[2].toInt()
            navigationBarHeightFx = splitList[3].toInt()
            d("系统尺寸-取缓存值:${ComponentConstant.sysSize}")
            success()
        }
        //是否需要回调
        val b = ComponentConstant.sysSize == null
        lifecycleScope.launchInMain {
            try {
                withTimeout(3000) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        ViewCompat.setOnApplyWindowInsetsListener(
                            window.decorView
                        ) { _, windowInsets ->
                            ViewCompat.setOnApplyWindowInsetsListener(
                                window.decorView,
                                null
                            )//移除监听器
                            // The listener has already removed itself above, so only the first
                            // insets dispatch is recorded.
                            existStatusBar = windowInsets.isVisible(WindowInsetsCompat.Type.statusBars())
                            existNavBar =
                                windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
                            // Heights ignore visibility, so a hidden bar still reports its size
                            // while its exist flag is false.
                            statusBarHeightFx =
                                windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
                            navigationBarHeightFx =
                                windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
                            ComponentConstant.sysSize = "${existStatusBar}/${existNavBar}/${statusBarHeightFx}/${navigationBarHeightFx}"
                            d("系统尺寸-获取最新值:${ComponentConstant.sysSize}")
                            // After a timeout the continuation is cancelled, and this check keeps
                            // a late insets dispatch from resuming it.
                            if (continuation.isActive) continuation.resume(Unit)

                            // Insets are returned unconsumed so child views still receive them.
                            windowInsets
                        };
                        // Asks for a new insets pass so the listener gets called.
                        window.decorView.requestApplyInsets()
                    }
                }
            } catch (e: Exception) {
                // A timeout lands here as TimeoutCancellationException; the bar values keep
                // whatever they held before.
                d("系统尺寸-超时")
            } finally {
                if (b) {
                    d("系统尺寸-回调")
                    success()
                }
            }
        }
    }

    /**
     * 设置默认屏幕方向
     */
    private fun setDefaultScreenOrientation() {
        if (HPBaseApplication.self.opition.ignoreScreenOrientation) return
        requestedOrientation = setScreenOrientation()
    }

    /**
     * 绑定布局
     */
    private fun initBinding() {
        // Throws if the inflated root is not a data-binding layout, because bind then returns
        // null.
        binding = DataBindingUtil.bind<VB>(contentView)!!
    }

    /**
     * 是否自定义软键盘模式
     */
    open fun customSoftInputMode(): Boolean {
        return false
    }

    fun addKeyboardDismissListener(keyboardDismissListener: KeyboardDismissListener) {
        keyboardDismissListenerArrayList.add(keyboardDismissListener)
    }

    /**
     * 设置屏幕方向
     * @return Int
     */
    open fun setScreenOrientation() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on to super at the end.
        if (HPBaseApplication.self.opition.allowTouchOutEditTextToDismissKeyboard && ev.action == MotionEvent.ACTION_DOWN) {
            //按下时,触摸点不在编辑框上则清除焦点并收起键盘
            switchThreadToMain {
                // Focus is captured before the hit-test callback, so the view focused at touch
                // time is the one cleared.
                val v = currentFocus //获取当前获得焦点的视图
                touchZoneIsEdittext(window, ev) { isUnderEdittext ->
                    if (!isUnderEdittext) {
                        v?.clearFocus()
                        this.hideKeyboard()
                        keyboardDismissListenerArrayList.forEach { it.keyboardDismiss() }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
