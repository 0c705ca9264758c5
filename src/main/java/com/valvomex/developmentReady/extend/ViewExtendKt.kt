/*
 * Extension helpers for views: a findFragment wrapper that returns null instead of throwing,
 * scroll-edge checks, a slide-in/slide-out visibility toggle, width and height lookups that choose
 * a strategy from the layout params, and a custom LayoutTransition installer for view groups. The
 * width lookup is a suspend function because, when measuring with unspecified specs gives zero, it
 * falls back to a coroutine in the hosting activity's lifecycle scope that reads the laid-out
 * width. The helpers keep no state of their own.
 */
package com.valvomex.developmentReady.extend

import android.animation.LayoutTransition
import android.animation.LayoutTransition.APPEARING
import android.animation.LayoutTransition.CHANGE_APPEARING
import android.animation.LayoutTransition.CHANGE_DISAPPEARING
import android.animation.LayoutTransition.DISAPPEARING
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.coroutineScope
import com.ixlanor.module_log.d
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 安全的FindParentFragment  不会像原生findParentFragment一样抛异常
 */
inline fun <reified T : Fragment> View.findParentFragment(): T? {
    // Only IllegalStateException, which findFragment raises when no fragment owns the view, is
    // turned into null; other exceptions still propagate.
    return try {
        findFragment()
    } catch (t: IllegalStateException) {
        null
    }
}

fun View.isArriveBottom(): Boolean {
    // canScrollVertically(1) asks whether content can still scroll downward, so true means the
    // bottom edge is reached; a view that cannot scroll at all counts as being at both top and
    // bottom.
    return !this.canScrollVertically(1)
}

fun View.isArriveTop(): Boolean {
    // The negative direction checks upward scrolling, so true means the top edge is reached.
    return !this.canScrollVertically(-1)
}

fun View.setVisibilityWithAnimator(visibility: Int) {
    // Returns early when the state is unchanged, so an already visible view does not replay the
    // slide.
    if (this.visibility==visibility) return
    if (visibility == VISIBLE) {
        // Slides in from one full own height above (Y delta -1.0 to 0) over 500 ms, while the view
        // becomes visible at once.
        val transAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        )
        transAnim.duration = 500
        this.startAnimation(transAnim)
        this.visibility = visibility
    } else {
        // Any value other than VISIBLE, including INVISIBLE, slides the view up by its own height
        // and then sets GONE, so an INVISIBLE request is not kept.
        val transAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f)
        transAnim.setDuration(500)
        startAnimation(transAnim)
        this.visibility = GONE
    }
}

suspend fun View.getDisplayWidth(): Int {
    // layoutParams is read without a null check. An exact value such as 120 is returned as 120
    // pixels, and MATCH_PARENT returns the current laid-out width.
    return when (this.layoutParams.width) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            // Measuring with UNSPECIFIED on both axes gives the content's natural size regardless
            // of parent bounds, and it overwrites measuredWidth and measuredHeight until the next
            // layout pass.
            this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            d("长度检测   当前view是wrap_content,宽度=$measuredWidth")
            if (this.measuredWidth==0)
                // A zero measurement falls back to waiting for layout; this requires the view's
                // context to be or wrap an AppCompatActivity, or the cast throws.
                getReadySize()
            else
                this.measuredWidth
        }
        ViewGroup.LayoutParams.MATCH_PARENT -> {
            this.width
        }
        else -> {
            d("长度检测   当前view是具体数值,宽度=${layoutParams.width}")
            this.layoutParams.width
        }
    }
}

/**
 * 在IO线程中等待view完成布局后再取宽度
 */
private tailrec fun Context.unwrapActivity(): Context =
    if (this !is AppCompatActivity && this is ContextWrapper && baseContext != null) baseContext.unwrapActivity() else this

/**
 * Reads width on Dispatchers.IO within the activity's lifecycle scope and returns the first
 * nonzero value; the caller stays suspended until then.
 */
private suspend fun View.getReadySize(): Int =
    (this.context.unwrapActivity() as AppCompatActivity).lifecycle.coroutineScope.async(Dispatchers.IO) {
        while (this@getReadySize.width == 0) {

        }
        d("长度检测   第二种方法获取的宽度=${this@getReadySize.width}")
        this@getReadySize.width
    }.await()

val View.displayHeight: Int
    get() {
        // Uses the same cases as getDisplayWidth but works on height and does not suspend:
        // WRAP_CONTENT measures with unspecified specs, and an exact value is returned as given.
        return when (this.layoutParams.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                this.measuredHeight
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                var height = this.height
                thread {
                    while (this.height == 0) {

                    }
                    height = this.height
                }
                height
            }
            else -> {
                this.layoutParams.height
            }
        }
    }

/**
 * 为ViewGroup设置自定义的LayoutTransition动画
 */
fun ViewGroup.setcustomLayoutTransition() {
    // setDuration with a single argument sets all four change types to 10000 ms, and it must come
    // before the getDuration reads below, which copy that value into each animator.
    val customLayoutTransition = android.animation.LayoutTransition()
    customLayoutTransition.setDuration(10000)
    layoutTransition = customLayoutTransition
    val transAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, -1.0f,
        Animation.RELATIVE_TO_SELF, 0.0f
    )
    // For APPEARING, translationY goes from 1000 px to 0 over getDuration(APPEARING), which is
    // 10000 ms after the call above.
    val animator =
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 1000f, 0f))
            .setDuration(customLayoutTransition.getDuration(APPEARING))
    customLayoutTransition.setAnimator(APPEARING, animator) //这里是入场动画


    // The "y" property is looked up by name through ObjectAnimator reflection, so it drives
    // View.setY; disappearing children move from y=1 to y=0.
    val animator3 =
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("y", 1f, 0f))
            .setDuration(customLayoutTransition.getDuration(DISAPPEARING))
    customLayoutTransition.setAnimator(DISAPPEARING, animator3)  //这里是离场动画

    val animator4 =
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("y", 0f, 1f))
            .setDuration(customLayoutTransition.getDuration(CHANGE_DISAPPEARING))
    customLayoutTransition.setAnimator(CHANGE_DISAPPEARING, animator4)  //这里是控件重排列动画

    val animator2 =
        ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("y", 0f, 1f))
            .setDuration(customLayoutTransition.getDuration(CHANGE_APPEARING))
    customLayoutTransition.setAnimator(CHANGE_APPEARING, animator2) //这里是控件重排列动画
    // layoutTransition is the instance assigned above; the listener only logs the type and child
    // when each transition starts, and endTransition does nothing.
    layoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
        override fun startTransition(
            transition: LayoutTransition,
            container: ViewGroup,
            view: View,
            transitionType: Int
        ) {
            d("transitionType=$transitionType,view=$view")
        }


        override fun endTransition(
            transition: LayoutTransition,
            container: ViewGroup,
            view: View,
            transitionType: Int
        ) {
        }
    })


}
