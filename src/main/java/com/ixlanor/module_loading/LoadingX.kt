/*
 * Shows a Lottie loading animation in a fixed-size, centered dialog fragment that is added to the
 * current activity, with one shared instance kept in the companion object. create() either builds
 * and adds a new instance, suspending until the view is built or the add fails, or reuses the live
 * instance by swapping its builder and reloading the animation if the type changed. Success and
 * fail animations play once; when they end, the fragment calls dismissLoading() and then the
 * builder's nextStep. dismiss() suspends in makeLoadingDismiss() until onDestroy() resumes it
 * through a replaced lifeCallback. onDismiss, onDestroy and the failed-show path all clear the
 * shared reference, so the next create() builds a fresh instance.
 */
package com.ixlanor.module_loading

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_base.system.resourece.unit.getDp
import com.ixlanor.module_components.activity.atystocks.ActivityStackManager
import com.ixlanor.module_log.d

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fragment kept as a single shared instance in loadingX; create() suspends until the view is built
 * and calls LifeCallback.created(), or until showing it fails and calls LifeCallback.onDestroy().
 */
class LoadingX(var lifeCallback: LifeCallback = object : LifeCallback {
  override fun created() {}
  override fun onDestroy() {}
}) : DialogFragment(),
  Animator.AnimatorListener {
  
  override fun onAnimationStart(animation: Animator) {
  
  }
  
  // Only non-NORMAL types register this listener, and they play once (repeatCount 0), so this runs
  // after a single play; the looping NORMAL animation never gets here.
  override fun onAnimationEnd(animation: Animator) {
    dismissLoading()
    builder.nextStep.invoke()
  }
  
  override fun onAnimationCancel(animation: Animator) {
  
  }
  
  override fun onAnimationRepeat(animation: Animator) {
  
  }
  
  override fun onDetach() {
    super.onDetach()
  }
  
  // Remembers which animation is loaded, so a reused instance given the same type keeps its
  // running animation; it starts null, so the first load always goes ahead.
  private var lastLoadingType: LoadingType? = null
  // Read for cancelable, nextStep and loadingType; setBuilderAndShow() and a reusing create()
  // replace it.
  private var builder: LoadingXBuilder = LoadingXBuilder()
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    d("LoadingX onCreate")
    // A loading that the system restores becomes the shared one, so dismissLoading() reaches it.
    if (savedInstanceState != null) loadingX = this
    setStyle(STYLE_NORMAL, R.style.dr_hpLoading)
  }
  
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = object : Dialog(requireContext(), theme) {
      // A down touch outside the visible content rect is consumed and routed to onOutsideClick(),
      // because the dialog's own outside cancel is switched off below.
      override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
          val decorView = window?.findViewById<View>(android.R.id.content)
          val viewRect = Rect()
          decorView?.getGlobalVisibleRect(viewRect)
          
          if (!viewRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            onOutsideClick()
            return true
          }
        }
        return super.dispatchTouchEvent(ev)
      }
      
      // Back goes through the same builder.cancelable check instead of cancelling the dialog.
      override fun onBackPressed() {
        onOutsideClick()
      }
    }
    
    // 关键设置
    dialog.setCanceledOnTouchOutside(false)
    // With both disabled, the dialog cannot cancel itself; only the overrides above decide.
    dialog.setCancelable(false)
    return dialog
  }
  
  private fun onOutsideClick() {
    if (builder.cancelable) {
      dismissLoading()
    }
  }
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    d("LoadingX onCreateView")
    // The root view is the animation view itself, so later methods cast view to it and return
    // quietly if the cast fails.
    val lottieAnimationView = LottieAnimationView(context)
    lottieAnimationView.setPadding(
      10.getDp().toInt(),
      10.getDp().toInt(),
      10.getDp().toInt(),
      10.getDp().toInt()
    )
    return lottieAnimationView
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    d("LoadingX onViewCreated")
    // The window size and background are set before the animation loads, and created() comes last,
    // so a waiting create() resumes only after everything is in place.
    setSize()
    setWindow()
    setLottieAnimation()
    lifeCallback.created()
    requireDialog().setCanceledOnTouchOutside(false)
    
    requireDialog().window?.decorView.apply {
      // This only logs outside touches and returns false, so the event is not consumed.
      this?.setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
          val rect = Rect()
          view.getGlobalVisibleRect(rect)
          if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            d("LoadingX 点击外部")
          }
        }
        false
      }
    }
  }
  
  // 生命周期回调
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    d("LoadingX dialog已消失")
    // Listeners are removed first, so stopping the animation here cannot reach onAnimationEnd and
    // run nextStep.
    val lottieAnimationView = view as? LottieAnimationView ?: return
    lottieAnimationView.apply {
      removeAllAnimatorListeners()
      clearAnimation()
      cancelAnimation()
    }
    loadingX = null
  }
  
  // 设置样式  显示
  private fun setBuilderAndShow(builder: LoadingXBuilder) {
    this.builder = builder
    try {
      val activity = ActivityStackManager.get().currentActivity()
      // The manager of a placeholder or destroyed activity has no host and drops the transaction
      // without a word, so no created() would come.
      check(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
      activity.supportFragmentManager.beginTransaction().apply {
        setReorderingAllowed(true)
        add(this@LoadingX, TAG)
      }.commitAllowingStateLoss()
      d("LoadingX 展示loading ")
    } catch (e: Exception) {
      d("LoadingX " + "Exception")
      // Nothing was added, so no created() will come: the waiting create() is ended here, and the
      // next one builds a fresh instance.
      lifeCallback.onDestroy()
      loadingX = null
      dismissLoading()
    }
  }
  
  private fun setWindow() {
    val mWindow = requireDialog().window!!
    // Android 12 (API 31) and above uses a different background drawable from older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      mWindow.setBackgroundDrawable(
        ContextCompat.getDrawable(
          requireContext(), R.drawable.dr_loading_x_bg_above_12
        )
      )
    } else {
      mWindow.setBackgroundDrawable(
        ContextCompat.getDrawable(
          requireContext(), R.drawable.dr_loading_x_bg_below_12
        )
      )
    }
    
    mWindow.setElevation(2F.getDp())
  }
  
  // 参数已改变，重新设置
  private fun setLottieAnimation() {
    val lottieAnimationView = view as? LottieAnimationView ?: return
    // When a reused instance gets the same type, the current animation keeps playing untouched.
    if (lastLoadingType == builder.loadingType) return
    lastLoadingType = builder.loadingType
    lottieAnimationView.apply {
      removeAllAnimatorListeners()
      cancelAnimation()
      clearAnimation()
      progress = 0F
      when (builder.loadingType) {
        LoadingType.NORMAL -> {
          // Inside apply this sets the fragment's cancelable flag, not the view's.
          isCancelable = false
          removeAnimatorListener(this@LoadingX)
          setAnimation(R.raw.dr_loading_xv)
          repeatCount = LottieDrawable.INFINITE
        }
        LoadingType.SUCCESS -> {
          isCancelable = false
          setAnimation(R.raw.dr_loadingx_success_w)
          repeatCount = 0
          // The listener lets onAnimationEnd dismiss the loading after this single play.
          addAnimatorListener(this@LoadingX)
        }
        
        else -> {
          isCancelable = false
          setAnimation(R.raw.dr_loadingx_fail_w)
          repeatCount = 0
          addAnimatorListener(this@LoadingX)
        }
      }
      playAnimation()
    }
  }
  
  // The window is 140dp square and centered; the width is copied from the already converted
  // height.
  private fun setSize() = requireDialog().window?.let { window ->
    window.attributes?.apply {
      height = 140.dp2px()
      width = height
      verticalMargin = 0F
      gravity = Gravity.CENTER
      // The edited attributes are assigned back so the window applies them.
      requireDialog().window?.attributes = this
    }
  }
  
  
  companion object {
    private const val TAG = "LoadingX"
    /**
     * Null means the next create() builds and adds a new fragment.
     */
    private var loadingX: LoadingX? = null
    
    // 外部使用可以手动关闭
    suspend fun dismiss() {
      try {
        loadingX?.makeLoadingDismiss()
      } catch (e: Exception) {
      } finally {
        loadingX = null
      }
    }
    
    /**
     * For example, a first call with NORMAL loads the looping animation and suspends until
     * created(); a second call with SUCCESS returns at once and plays success once, then dismisses
     * the loading and runs nextStep.
     */
    suspend fun create(builder: LoadingXBuilder = LoadingXBuilder()) {
      if (loadingX == null) {
        suspendCancellableCoroutine { continuation ->
          loadingX = LoadingX(object : LifeCallback {
            override fun created() {
              // The isActive checks let only the first of created() or onDestroy() resume; later
              // calls do nothing.
              if (continuation.isActive) {
                d("LoadingTask LoadingX created")
                continuation.resume(Unit)
              }
            }
            
            override fun onDestroy() {
              if (continuation.isActive) {
                continuation.resume(Unit)
              }
            }
          })
          // The show runs inside the suspension, so either callback can end it.
          loadingX!!.setBuilderAndShow(builder)
        }
      } else {
        loadingX!!.builder = builder
        d("LoadingTask 复用loading")
        // If the view is not built yet, this returns without effect, and onViewCreated later
        // applies the new builder.
        loadingX!!.setLottieAnimation()
      }
    }
  }
  
  // The callback is swapped after the dismissal request, so the later onDestroy() resumes this
  // wait instead of the create() callback.
  suspend fun makeLoadingDismiss() {
    suspendCancellableCoroutine { continuation ->
      dismissAllowingStateLoss()
      this.lifeCallback = object : LifeCallback {
        override fun created() {
        
        }
        
        override fun onDestroy() {
          if (continuation.isActive) {
            continuation.resume(Unit)
          }
        }
      }
    }
  }
  
  override fun onDestroy() {
    super.onDestroy()
    // Resumes whichever wait is still pending, a create() or a makeLoadingDismiss().
    lifeCallback.onDestroy()
    loadingX = null
  }
  
  
  interface LifeCallback {
    fun created()
    
    fun onDestroy()
  }
}
