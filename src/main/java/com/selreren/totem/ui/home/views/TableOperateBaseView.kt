/*
 * Base class for slide-up panels added as plain views. The layout is inflated off the main thread,
 * bound, padded for the system bars, added to this FrameLayout, and only then is start() called.
 * The view is its own LifecycleOwner: it drives its registry to resumed on attach and to destroyed
 * on detach. While it is shown it pauses the current fragment's lifecycle, and it resumes that
 * lifecycle when the window turns GONE. close() slides the panel down, then hides and removes it.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixlanor.module_base.system.improve.views.safetyRemoveView
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_components.fragment.core.getCurrentFragment
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.size.getNavigationBarHeightFx
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.valvomex.developmentReady.extend.setPaddings

abstract class TableOperateBaseView<B : ViewDataBinding>(
	context: Context,
	layoutId: Int,
	val needSetPadding: Boolean = true
) :
	FrameLayout(context), LifecycleOwner {
	/**
	 * Assigned only in the inflate callback, so reading it before start() throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: B
	abstract fun start()
	private var backPressEvent: OnBackPressedCallback? = null
	/**
	 * Called after close has hidden and removed the view, before the caller's callback.
	 */
	open fun whenClosed() {

	}
	var mLifecycleRegistry = LifecycleRegistry(this)

	init {
		AsyncLayoutInflater(context).inflate(
			layoutId, this@TableOperateBaseView
		) { view, _, _ ->
			binding = DataBindingUtil.bind(view)!!
			if (needSetPadding) {
				// The top padding clears the status bar; the bottom padding clears the navigation
				// bar plus 10 dp.
				view.setPaddings(
					top = getStatusBarHeightFx(),
					bottom = getNavigationBarHeightFx() + 10.dp.toInt()
				)
			}
			this@TableOperateBaseView.addView(view)
			start()
		}
	}

	private fun setBackPress() {
		// Swallows back presses while this panel is shown
		backPressEvent = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				isEnabled = true
			}
		}
		// Registered with this view as owner, so the dispatcher drops the callback once this
		// lifecycle reaches DESTROYED on detach.
		ActivityStackManager.get().currentActivity().onBackPressedDispatcher.addCallback(
			this@TableOperateBaseView,
			backPressEvent!!
		)
	}

	final override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		d("ASDFASFA onDetachedFromWindow")
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	}

	override fun onWindowVisibilityChanged(visibility: Int) {
		super.onWindowVisibilityChanged(visibility)
		when (visibility) {
			View.VISIBLE -> {
				d("ASDFASFA 可见")
				setBackPress()
			}
			// When hidden, the fragment goes back to resumed and the back handler added while
			// visible is removed.
			View.GONE -> {
				d("ASDFASFA 不可见")
				(getCurrentFragment()?.lifecycle as LifecycleRegistry?)?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
				backPressEvent?.remove()
			}
		}
	}

	final override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		d("ASDFASFA onAttachedToWindow")
		// The events are sent in order CREATE, START, RESUME, because the registry moves one state
		// at a time.
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
		mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
		(getCurrentFragment()?.lifecycle as LifecycleRegistry?)?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)

		// Slides from one full own height below (Y delta 1f) up into place over 300 ms.
		val translateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			1f,
			Animation.RELATIVE_TO_SELF,
			0f
		)
		translateAnimation.duration = 300
		translateAnimation.interpolator = AccelerateDecelerateInterpolator()
		this.startAnimation(translateAnimation)
	}

	override val lifecycle: Lifecycle
		get() = mLifecycleRegistry

	fun close(animFinished: () -> Unit = {}) {
		// The reverse of the attach slide: it moves from place to one own height below.
		val translateAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			0f,
			Animation.RELATIVE_TO_SELF,
			1f
		)
		translateAnimation.duration = 300
		translateAnimation.interpolator = AccelerateDecelerateInterpolator()
		translateAnimation.setAnimationListener(
			object : Animation.AnimationListener {
				override fun onAnimationStart(p0: Animation?) {
				}

				override fun onAnimationEnd(p0: Animation?) {
					// The view is hidden and taken out of its parent before whenClosed and
					// animFinished run.
					this@TableOperateBaseView.visibility = View.GONE
					this@TableOperateBaseView.parent.let {
						(it as ViewGroup?).safetyRemoveView(this@TableOperateBaseView)
					}
					whenClosed()
					animFinished.invoke()
				}

				override fun onAnimationRepeat(p0: Animation?) {
				}
			}
		)
		this.startAnimation(translateAnimation)
	}
}
