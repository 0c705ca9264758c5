/*
 * Base for a banner view that slides in from the top of the screen, inflates its own data-binding
 * layout, and runs as a task with its own lifecycle. executeTask finds the binding class from the
 * subclass's type argument, inflates and adds it, plays the enter animation and then calls
 * onCreated. Attaching to a window moves the lifecycle to STARTED and registers a back-press
 * callback, window visibility drives RESUMED and PAUSED, and detaching moves it to DESTROYED,
 * notifies both task listeners and removes the callback. An upward swipe past half the height, or
 * a call to deprecated, slides the banner out and removes it from its parent, which leads into the
 * detach path.
 */
package com.ixlanor.module_task.banner_task

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixlanor.module_base.system.improve.views.removeSelfFromParent
import com.ixlanor.module_base.system.improve.views.setCornerShadow
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_task.R
import com.ixlanor.module_task.TaskBenchmark
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import java.lang.reflect.ParameterizedType

/**
 * 任务结束后请移除该view
 */
abstract class GlobalBannerBase<T : ViewDataBinding>(
    context: Context, needBackground: Boolean = true
) : FrameLayout(context), LifecycleOwner, TaskBenchmark {
    /**
     * Observers see this registry; its events come only from the attach, visibility and detach
     * callbacks below.
     */
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Called at the end of executeTask, after binding is set and the enter animation has started,
     * so subclasses can use binding here.
     */
    abstract fun onCreated()
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        // A clickable view consumes the touches it receives, so they do not fall through to views
        // beneath the banner.
        isClickable = true
        translationZ = 1f
        if (needBackground) {
            setBackgroundColor(getColor(R.color.dr_white))
            setCornerShadow(this, getDp(20f).toFloat(), getDp(3f).toFloat())
        }
        // Full width minus 6 dp on each side, pushed below the status bar by a top margin equal to
        // its height.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = getDp(6).toInt()
            marginEnd = getDp(6).toInt()
            topMargin = getStatusBarHeightFx()
        }
    }


    /**
     * Assigned only by executeTask; any access before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T
    /**
     * Both listeners receive taskDone when the banner detaches from its window.
     */
    private var taskExecutionListener: TaskBenchmark.TaskExecutionListener? = null
    private var taskExecutionListenerInner: TaskBenchmark.TaskExecutionListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle is moved to STARTED before the back callback is registered with this view
        // as owner, so the dispatcher enables it at once and drops it when the lifecycle stops.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        setBackPress()
    }

    /**
     * Set by deprecated when the banner is not yet attached; executeTask checks it last and starts
     * the slide-out.
     */
    private var deprecated = false
    private fun setDeprecated() {
        if (deprecated) this.remove()
    }

    /**
     * VISIBLE resumes the lifecycle and GONE pauses it; INVISIBLE leaves the state as it is.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        when (visibility) {
            VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
            INVISIBLE -> {
            }
            GONE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
        }
        super.onWindowVisibilityChanged(visibility)
    }

    private var backPressEvent: OnBackPressedCallback? = null
    private fun setBackPress() {
        // Enabled from creation, this callback takes every back press while registered, so Back
        // does not reach the activity; its handler only sets isEnabled again.
        backPressEvent = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = true
            }
        }
        // Registered on whichever activity ActivityStackManager reports as current.
        ActivityStackManager.get().currentActivity()
            .onBackPressedDispatcher.addCallback(this@GlobalBannerBase, backPressEvent!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // STOP then DESTROY in order, after which both listeners learn that the task is finished.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        taskExecutionListener?.taskDone()
        taskExecutionListenerInner?.taskDone()
        // Removes the callback directly as well, so it cannot remain on the activity's dispatcher.
        backPressEvent?.remove()
    }


    /**
     * The binding class is read from the first type argument of the direct superclass, so a
     * subclass must extend GlobalBannerBase with a concrete binding type; otherwise the cast to
     * ParameterizedType or Class fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun executeTask() {
        val inflate = (this.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        // Finds the static inflate(LayoutInflater, ViewGroup, boolean) on the binding class;
        // Boolean::class.java is the primitive boolean, which matches that signature.
        val method = inflate.getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        )
        // A null receiver works because inflate is static; passing this with attach false gives
        // the root this view's layout params, and addView then adds it exactly once.
        binding = method.invoke(null, (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),this, false) as T
        addView(binding.root)
        startEnterAnim()
        onCreated()
        // Runs last so that a dismissal requested before attachment takes effect once the content
        // and binding exist.
        setDeprecated()
    }

    /**
     * Slides the content down from one full own height above its place to rest over 400 ms.
     */
    private fun startEnterAnim() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        translateAnimation.duration = 400
        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
        binding.root.startAnimation(translateAnimation)
    }

    /**
     * Reverse of the enter animation: slides the content up by its own height, then removes the
     * whole banner from its parent when the animation ends.
     */
    fun remove() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f
        )
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                removeSelfFromParent(this@GlobalBannerBase)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        translateAnimation.duration = 400
        translateAnimation.interpolator = AccelerateDecelerateInterpolator()
        binding.root.startAnimation(translateAnimation)
    }

    private var downY = 0f
    /**
     * Sees each touch before the children do and tracks a vertical drag: upward movement follows
     * the finger, and on release the banner is removed if it has moved up more than half its
     * height, otherwise it springs back. With height 200 the limit is -100, so a release 150 px
     * above downY gives -150 and removes the banner.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.rawY < downY) {
                    // Only upward movement is applied, so translationY never goes above zero here.
                    translationY = event.rawY - downY
                }
            }
            MotionEvent.ACTION_UP -> {
                if (event.rawY - downY < -height / 2) {
                    remove()
                } else {
                    resetPosition()
                }
            }
        }
        // Events still reach the children afterwards, so taps inside the banner keep working.
        return super.dispatchTouchEvent(event)
    }

    override fun getMTaskExecutionListener() = taskExecutionListener
    override fun getMTtaskExecutionListenerInner() = taskExecutionListenerInner

    override fun setTaskExecutionListener(taskExecutionListener: TaskBenchmark.TaskExecutionListener) {
        this.taskExecutionListener = taskExecutionListener
    }

    override fun setTaskExecutionListenerInner(taskExecutionListenerInner: TaskBenchmark.TaskExecutionListener) {
        this.taskExecutionListenerInner = taskExecutionListenerInner
    }

    private fun resetPosition() {
        // Animates from the current upward offset back to zero with ValueAnimator's default
        // duration.
        val animator = ValueAnimator.ofFloat(translationY, 0f)
        animator.addUpdateListener { animation ->
            translationY = animation.animatedValue as Float
        }
        animator.start()
    }


    /**
     * Dismisses at once when attached; otherwise records the request for executeTask to act on.
     */
    fun deprecated() {
        if (isAttachedToWindow) this.remove()
        else deprecated = true
    }
}
