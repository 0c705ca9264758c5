/*
 * Base RecyclerView adapter that asks subclasses for a layout per item type, inflates it into a
 * ViewHolderX, and passes binding to handleItem; subclasses that hold the list supply getItem. The
 * adapter is also a LifecycleOwner: attaching to a RecyclerView moves it up to RESUMED, and
 * detaching moves it down to DESTROYED, so work tied to that lifecycle ends with the list. Holders
 * are told when they attach, detach and get recycled, and an optional entry animation plays as
 * item views attach.
 */
package com.ixlanor.module_ui.widgets.rv.adapter

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_ui.widgets.rv.anims.AlphaInAnimation
import com.ixlanor.module_ui.widgets.rv.anims.BaseAnimation
import com.ixlanor.module_ui.widgets.rv.anims.ScaleInAnimation
import com.ixlanor.module_ui.widgets.rv.anims.SlideInBottomAnimation
import com.ixlanor.module_ui.widgets.rv.anims.SlideInLeftAnimation
import com.ixlanor.module_ui.widgets.rv.anims.SlideInRightAnimation
import com.ixlanor.module_ui.widgets.rv.model.MultiItemEntity
import com.ixlanor.module_ui.widgets.rv.vh.ViewHolderX

/**
 * Description:提供了通用的加载动画与数据自动绑定接口
 */
/**
 * 使用细节
 * 1.当前不能使用绑定的方式
 * 2.支持单项绑定,如绑定子项里边的内容
 * 3.支持动画
 * 4.对item绑定关键内容进行注释
 * 5.如果绑定多种类型,getItemType需要一一对应
 */

abstract class MultiItemAdapterAbs<T : MultiItemEntity> : RecyclerView.Adapter<ViewHolderX>(),
    LifecycleOwner {

    /**
     * State changes only through the attach and detach callbacks below.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    // 对应的列表-初始化未满足条件直接报错
    lateinit var context: Context
    /**
     * Set in onAttachedToRecyclerView; reading it or context before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    /*
     * 对应的ViewModelScope取消-部分方法内部会使用带回调的监听,如果不取消,执行会报错
     * */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stepping down through each state in turn lets observers see every transition until the
        // lifecycle reaches DESTROYED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /*
    * 影响ViewModelScope范围-处于STARTED|RESUMED状态才可以继续执行
    * */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.context = recyclerView.context
        // Reaching RESUMED lets lifecycle-bound work started from the adapter run while it is
        // attached.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolderX) {
        super.onViewDetachedFromWindow(holder)
        holder.markDetach()
    }

    override fun onViewAttachedToWindow(holder: ViewHolderX) {
        super.onViewAttachedToWindow(holder)
        holder.markAttach()
        addAnimation(holder)
    }

    override fun onViewRecycled(holder: ViewHolderX) {
        super.onViewRecycled(holder)
        holder.markRecycled()
    }

    // 更新数据仅执行handleItem逻辑(无需执行其他)
    override fun onBindViewHolder(holder: ViewHolderX, position: Int) {
        // The payload overload below falls back to this method, so a partial update without a
        // Bundle becomes a full rebind.
        holder.bindViewHolder()
        handleItem(holder, position, getItem(position), holder.itemViewType)
    }

    // 侦听Diff&&做界面响应
    override fun onBindViewHolder(
        holder: ViewHolderX,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only a Bundle in the first payload takes the partial path. For example, [Bundle] goes to
        // bindingConvertPayloadss, while [] or ["x"] goes to handleItem.
        if (payloads.isNullOrEmpty() || payloads[0] !is Bundle) {
            onBindViewHolder(holder, position)
            return
        }
        bindingConvertPayloadss(
            holder.itemView, holder, position,
            getItem(position), payloads[0] as Bundle
        )
    }

    /**
     * 响应差异回调逻辑-响应diff的响应,避免重新渲染
     */
    open fun bindingConvertPayloadss(
        viewGroup: View,
        holder: ViewHolderX, position: Int,
        item: T,
        bundle: Bundle
    ) {
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here is what bindLayoutIdWithItemType receives, so every item type
        // needs a layout there.
        return getItem(position).getItemType()
    }

    abstract fun getItem(position: Int): T

    // 创建ViewHolder
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolderX = LayoutInflater.from(parent.context).inflate(
        bindLayoutIdWithItemType(viewType),
        parent, false
    ).let {
        // The view is inflated against the parent but not attached to it, because RecyclerView
        // adds item views itself.
        ViewHolderX(it)
    }

    // 处理对应的ViewHolder
    abstract fun handleItem(holder: ViewHolderX, position: Int, item: T, itemType: Int)

    // 绑定itemType
    abstract fun bindLayoutIdWithItemType(itemType: Int): Int

    /** ----------------动画展示内容------------- */

    // 是否启动动画-默认第一次加载
    var isAnimationFirstOnly = true
    /**
     * Highest layout position animated so far; it starts below every real position.
     */
    private var mLastPosition = -1
    private var adapterAnimation: BaseAnimation? = null
    /**
     * Stays false until an animation is chosen, so by default no item animates.
     */
    private var animationEnable: Boolean = false

    /*
    * 1.开启动画
    * 2."利用动画管理器处理"
    * */
    private fun setAdapterAnimation(value: BaseAnimation) {
        animationEnable = true
        adapterAnimation = value
    }

    // 默认的动画类型
    enum class AnimationType {
        AlphaIn, ScaleIn, SlideInBottom, SlideInLeft, SlideInRight
    }

    // 设置默认的动画效果,不传默认渐变
    fun setAnimationWithDefault(animationType: AnimationType) {
        setAdapterAnimation(
            when (animationType) {
                AnimationType.SlideInRight -> SlideInRightAnimation()
                AnimationType.SlideInLeft -> SlideInLeftAnimation()
                AnimationType.SlideInBottom -> SlideInBottomAnimation()
                AnimationType.ScaleIn -> ScaleInAnimation()
                AnimationType.AlphaIn -> AlphaInAnimation()
            }
        )
    }

    // 添加动画效果
    private fun addAnimation(holder: RecyclerView.ViewHolder) {
        if (!animationEnable) return
        // With isAnimationFirstOnly true, positions 0, 1 and 2 animate as they first appear, and
        // mLastPosition becomes 2. When position 1 reattaches after scrolling, 1 > 2 fails, so it
        // shows without animation.
        if (!isAnimationFirstOnly || holder.layoutPosition > mLastPosition) {
            val _animation = adapterAnimation ?: AlphaInAnimation()
            val animators = _animation.animators(holder.itemView)
            for (anim in animators) {
                startAnim(anim, holder.layoutPosition)
            }
            mLastPosition = holder.layoutPosition
        }
    }

    // 启动动画
    protected open fun startAnim(anim: Animator, index: Int) {
        // Subclasses can override this, for example to stagger by index, which is the holder's
        // layout position; the base starts each animator at once.
        anim.start()
    }

    /** ----------------动画展示内容------------- */

    // 外界的生命周期
    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
