/*
 * Builds and shows a popup menu anchored to a view. Its content is a plain list, a multi-select
 * list or a custom view, whichever the last Builder call chose. Builder collects settings, and
 * show() constructs the popup: init styles the window and inflates the card layout, then start()
 * queues the content, sizes the width and shows the window. The popup is its own LifecycleOwner.
 * Showing moves it to RESUMED, which lets the queued content coroutines run, and dismiss moves it
 * to DESTROYED, cancelling any that have not run. An optional host lifecycle dismisses the popup
 * when that host is destroyed.
 */
package com.valvomex.developmentReady.widgets.menuX

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.ixlanor.module_base.system.`object`.sameAs
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_resource.getter.getColor
import com.ixlanor.module_system.attr.device.isDarkTheme
import com.ixlanor.module_ui.size.screenWidthFx
import com.ixlanor.module_ui.widgets.rv.initRecyclerView
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrMenuxLayoutBinding
import com.valvomex.developmentReady.widgets.menuX.adapters.HPMenuXListAdapter
import com.valvomex.developmentReady.widgets.menuX.adapters.HPMenuXMultiSelectListAdapter
import com.valvomex.developmentReady.widgets.menuX.custombase.MenuXCustomBase
import com.obbedex.heisenberg.data.model.ui.menux.MultiSelectBean

/**
 * Builder.show() constructs it and then calls start(). The init block runs first and must not
 * touch the lifecycle, since mLifecycleRegistry is initialised later in declaration order.
 */
class MenuX constructor(
    val context: Context,
    val builder: Builder
) : PopupWindow(context, null, R.style.dr_MenuXTheme), LifecycleOwner {
    /**
     * Picked by whichever of setItemList, setMultiSelectList or setCustomView was called last;
     * LIST is the default.
     */
    enum class Type {
        LIST, MULTI_SELECT, CUSTOM
    }

    private lateinit var binding: DrMenuxLayoutBinding

    init {
        // 全局样式配置
        setProfile()
        // 填充布局
        setContentLayout()
    }

    /**
     * Each content branch runs in launchWhenResumed, so the adapter or custom view is added only
     * after the showAsDropDown override moves the lifecycle to RESUMED. The width is set before
     * setPopWindow because the centering offset reads the resolved width.
     */
    private fun start() {
        if (builder.type == Type.LIST) {
            lifecycleScope.launchWhenResumed {
                val adapter = HPMenuXListAdapter(
                    this@MenuX,
                    builder.itemClickCallback,
                    builder.itemGravity
                )
                setRv(adapter)
                adapter.swap(builder.itemList.toMutableList())
            }
        } else if (builder.type == Type.MULTI_SELECT) {
            lifecycleScope.launchWhenResumed {
                val adapter = HPMenuXMultiSelectListAdapter(
                    builder.maxSelectedCount,
                    { it, isDismiss ->
                        builder.multiItemClickCallback.invoke(it)
                        if (isDismiss) {
                            dismiss()
                        }
                    },
                    builder.itemGravity
                )
                setRv(adapter)
                adapter.swap(
                    builder.multiSelectItemList
                )
            }
        } else if (builder.type == Type.CUSTOM) {
            lifecycleScope.launchWhenResumed {
                // Non-null here because the Builder's setCustomView stores the view together with
                // Type.CUSTOM.
                setCustomView(builder.customView!!)
            }
        }
        setWidths(builder.width)
        // Builder.show() already rejects a null anchor before it calls start().
        setPopWindow(builder.anchor ?: throw NullPointerException(), builder.anchorGravity)
        setAutoDismissWhenHostDestroyed(builder)

    }

    /**
     * Adds an observer to the host lifecycle, if one was given, so the host's ON_DESTROY dismisses
     * the popup; without a host lifecycle nothing is registered.
     */
    private fun setAutoDismissWhenHostDestroyed(builder: Builder) {
        builder.hostLifecycle?.apply {
            addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    // 宿主的生命周期销毁时可以自动销毁弹窗
                    this@MenuX.dismiss()
                }
            })
        }
    }

    /**
     * 全局样式配置
     */
    private fun setProfile() {
        // setClippingEnabled分别设置为true和false时PopupWindow被遮挡部分是否被切割掉。
        isClippingEnabled = true
        // 设置点击外部,PopupWindow是否消失
        isOutsideTouchable = true
        // 设置PopupWindow是否覆盖锚View
        overlapAnchor = false
        // 是否获取焦点
        isFocusable = true
        // 内容view的高度
        height = LayoutParams.WRAP_CONTENT
    }

    /**
     * 设置宽度
     */
    private fun setWidths(widths: Int) {
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are checked first so they pass through instead
        // of being read as percentages; a positive value such as 240 is used as pixels unchanged.
        if (widths == LayoutParams.WRAP_CONTENT) {
            width = LayoutParams.WRAP_CONTENT
            return
        }
        if (widths == LayoutParams.MATCH_PARENT) {
            width = LayoutParams.MATCH_PARENT
            return
        }
        // A value below MATCH_PARENT and WRAP_CONTENT is a percentage of the screen width, for
        // example -50 on a 1080px screen gives 540px.
        if (widths < LayoutParams.WRAP_CONTENT) {
            width = (((-1 * widths) / 100f) * screenWidthFx).toInt()
            return
        }
        width = widths
    }

    /**
     * Wraps the adapter in a new RecyclerView with a theme-dependent background, full card width
     * and content height, then adds it to the card.
     */
    private fun setRv(adapter: RecyclerView.Adapter<*>) {
        binding.cardView.addView(
            RecyclerView(context).apply {
                background = ColorDrawable(
                    if (context.isDarkTheme()) {
                        getColor(R.color.dr_dark_bg)
                    } else {
                        getColor(R.color.dr_white)
                    }
                )
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                )
                initRecyclerView(adapter)
            }
        )
    }

    /**
     * Makes the custom view fill the card width and hands it this MenuX through setBuilder before
     * adding it to the card.
     */
    private fun setCustomView(customView: MenuXCustomBase<*>) {
        customView.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            setBuilder(this@MenuX)
        }
        binding.cardView.addView(customView)
    }

    /**
     * Runs from init. Inflates without a parent so the layout becomes the popup's root, binds it,
     * and caps the card height with builder.maxHeight, which defaults to WRAP_CONTENT.
     */
    private fun setContentLayout() {
        contentView =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dr_menux_layout, null
            )
        binding = DataBindingUtil.bind<DrMenuxLayoutBinding>(contentView)!!
        binding.cardView.maxHeight = builder.maxHeight
    }

    /**
     * Shows below the anchor with no vertical offset; anchorGravity is passed as the drop-down
     * gravity and also decides the centering offset.
     */
    private fun setPopWindow(anchor: View, anchorGravity: Int) {
        showAsDropDown(
            anchor, /** xoff **/ anchor.let {
                // This centers a narrower menu under the anchor when anchorGravity matches CENTER
                // or CENTER_HORIZONTAL. For example, a 300px anchor and a 200px width give xoff
                // 50. It uses the resolved width; wrap-content and match-parent widths stay at 0.
                if (width >= 0 && width < it.width && builder.anchorGravity.let { it1 ->
                        it1.sameAs(
                            Gravity.CENTER,
                            Gravity.CENTER_HORIZONTAL
                        )
                    }) {
                    (it.width - width) / 2
                } else {
                    0
                }
            },
            /** yoff **/
            0,

            /** gravity **/
            anchorGravity
        )
    }

    /**
     * Moving to RESUMED before the window appears releases the launchWhenResumed blocks queued by
     * start(); from INITIALIZED the registry steps through CREATED and STARTED first.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAsDropDown(anchor: View?) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        super.showAsDropDown(anchor)
    }

    /**
     * The lifecycle moves to DESTROYED after the window closes, which cancels lifecycleScope work
     * still waiting for RESUMED; dismissal triggered by the host lifecycle passes through here
     * too.
     */
    override fun dismiss() {
        super.dismiss()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }


    /**
     * Starts at INITIALIZED; in this class only the two showAsDropDown overrides and dismiss move
     * it.
     */
    private var mLifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    /**
     * Each setter stores a value and returns the same Builder for chaining; nothing is checked
     * until show().
     */
    class Builder(private val context: Context) {
        enum class ItemGravity {
            Left, Center, Right
        }

        internal var anchor: View? = null
        /**
         * Positive values are pixels; see setWidths for WRAP_CONTENT, MATCH_PARENT and negative
         * percentage values.
         */
        internal var width: Int = 160.dp2px()
        internal var maxHeight: Int = LayoutParams.WRAP_CONTENT
        internal var itemList: List<String> = emptyList()
        internal var multiSelectItemList: List<MultiSelectBean> = emptyList()
        /**
         * Passed unchanged to the multi-select adapter; null when never set.
         */
        internal var maxSelectedCount: Int? = null

        // PopupWindow显示的参考位置
        internal var anchorGravity = Gravity.CENTER
        /**
         * The default callbacks ignore clicks, so a menu without a registered callback still opens
         * but does nothing on selection.
         */
        internal var itemClickCallback: (String, Int) -> Unit =
            { _, _ ->

            }
        internal var multiItemClickCallback: (List<MultiSelectBean>) -> Unit =
            { _ ->

            }
        internal var itemGravity = ItemGravity.Left
        internal var type: Type = Type.LIST
        internal var customView: MenuXCustomBase<*>? = null
        internal var hostLifecycle: Lifecycle? = null

        /**
         * 设置锚点对象
         */
        fun setAnchor(anchor: View): Builder {
            this.anchor = anchor
            return this
        }


        /**
         * 设置宽度
         */
        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        /**
         * 设置最大高度
         */
        fun setMaxHeight(maxHeight: Int): Builder {
            this.maxHeight = maxHeight
            return this
        }

        /**
         * 设置菜单Item
         */
        fun setItemList(itemList: List<String>): Builder {
            // Switches the menu to LIST mode; a later setMultiSelectList or setCustomView call
            // overrides the type, though the stored list is kept.
            type = Type.LIST
            this.itemList = itemList
            return this
        }

        /**
         * 设置多选列表的菜单Item
         */
        fun setMultiSelectList(multiSelectItemList: List<MultiSelectBean>): Builder {
            type = Type.MULTI_SELECT
            this.multiSelectItemList = multiSelectItemList
            return this
        }

        /**
         * 设置最大选中个数
         */
        fun setMaxSelectedCount(max: Int?): Builder {
            maxSelectedCount = max
            return this
        }

        /**
         * 设置自定义的View
         */
        fun setCustomView(customView: MenuXCustomBase<*>): Builder {
            type = Type.CUSTOM
            this.customView = customView
            return this
        }

        /**
         * 宿主的生命周期销毁时可以自动销毁弹窗
         */
        fun autoDismissWhenHostDestroyed(hostLifecycle: Lifecycle): Builder {
            // The observer is registered during start(), after the popup has been shown.
            this.hostLifecycle = hostLifecycle
            return this
        }

        fun setAnchorGravity(anchorGravity: Int): Builder {
            this.anchorGravity = anchorGravity
            return this
        }

        fun setItemGravity(gravity: ItemGravity): Builder {
            this.itemGravity = gravity
            return this
        }

        fun addItemClickCallback(itemClickCallback: (String, Int) -> Unit): Builder {
            this.itemClickCallback = itemClickCallback
            return this
        }

        fun addMultiItemClickCallback(itemClickCallback: (List<MultiSelectBean>) -> Unit): Builder {
            this.multiItemClickCallback = itemClickCallback
            return this
        }

        /**
         * Throws when no anchor is set; otherwise constructs the popup, shows it through start()
         * and returns it so the caller can dismiss it later.
         */
        fun show(): MenuX {
            return if (anchor == null) {
                throw NullPointerException("必须设置anchor")
            } else {
                MenuX(context = context, this).apply { start() }
            }
        }

    }
}
