/*
 * Bottom-sheet content for choosing allergens. The layout is inflated off the main thread, and
 * once the view is attached it sets up the sheet, a four-column grid and the buttons, then
 * requests the allergen list. Returned rows are ticked from the ids already stored in
 * TotemConstant.selectedAllergenicId, and the adapter's callback recounts the ticked rows into a
 * highlighted label. Confirm rewrites that shared id set from the adapter's current list, calls
 * changed and dismisses. Back dismisses without saving. The view is its own LifecycleOwner, going
 * up to RESUMED on attach and down to DESTROYED on detach.
 */
package com.selreren.totem.ui.home.views

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.doOnAttach
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixlanor.module_base.system.improve.html.htmlColorTag
import com.ixlanor.module_base.system.resourece.unit.dp
import com.ixlanor.module_resource.getter.getStringX
import com.ixlanor.module_ui.anim.effect.addTouchAnimation
import com.ixlanor.module_ui.size.getNavigationBarHeightFz
import com.ixlanor.module_ui.size.getScreenHeightFx
import com.ixlanor.module_ui.size.margin.setMargins
import com.ixlanor.module_ui.widgets.rv.initGridView
import com.ixlanor.module_ui.widgets.rv.decoration.RecyclerViewIntervalDecoration
import com.ixlanor.module_venom.requester.netRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selreren.base.system.listener.extends_.setOnSoundClickListener
import com.selreren.totem.R
import com.selreren.totem.business.constant.TotemConstant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.selreren.totem.business.model.menu.AllergenicBean
import com.selreren.totem.business.theme.isTanStreet
import com.selreren.totem.databinding.ViewAllergenicBinding
import com.selreren.totem.ui.home.adapters.AllergenicAdapter

class AllergenicView(
    context: Context,
    val bottomSheetDialog: BottomSheetDialog,
    val menuId: String,
    val changed: () -> Unit
) : FrameLayout(context), LifecycleOwner {

    lateinit var binding: ViewAllergenicBinding
    private lateinit var container: ViewGroup
    private lateinit var adapter: AllergenicAdapter
    /**
     * Starts at INITIALIZED; only the attach and detach overrides below move it.
     */
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        // Being clickable, the view takes touches on its empty areas instead of letting them reach
        // views behind it.
        isClickable = true
        // binding and container stay uninitialized until this callback runs, so nothing may use
        // them before inflation finishes.
        AsyncLayoutInflater(context).inflate(R.layout.view_allergenic, this) { view, _, _ ->
            addView(view)
            binding = DataBindingUtil.bind<ViewAllergenicBinding>(view)!!
            // Both the window and the looked-up view are forced non-null, so a missing decor
            // window or id throws here.
            container = bottomSheetDialog.window!!.peekDecorView()
                .findViewById<View>(com.jaeger.library.R.id.container)!! as ViewGroup
            // Loads once attached: the allergen request's holder is this view, RESUMED only while attached.
            doOnAttach { initData() }
        }
    }

    private fun initData() {
        initUi()
        initRv()
        initListener()
        getAllergenic()
    }

    private fun getAllergenic() {
        netRequest(
            Rc.getApiV1.getAllergenList(getApiV3() + "cater/allergen/selector"),
            { list: ArrayList<AllergenicBean> ->
                for (bean in list) {
                    bean.isSelected = TotemConstant.selectedAllergenicId.contains(bean.id)
                }
                adapter.swap(list)
                // The count reads adapter.mDiffUtil.currentList, not list, and runs 500 ms later
                // through the view's message queue.
                postDelayed({
                    calculateSelectedCount()
                }, 500)
            }
        )
    }

    private fun initListener() {
        addTouchAnimation(
            this,
            binding.back
        )
        binding.back.setOnSoundClickListener {
            bottomSheetDialog.dismiss()
        }
        binding.confirm.setOnSoundClickListener {
            saveAllergenic()
        }
    }

    /**
     * Clearing first means unticked ids are dropped. For example, stored {1, 2}, the user unticks
     * 2 and ticks 3, and the set becomes {1, 3}. If the list never loaded, currentList is empty
     * and confirming leaves the set empty.
     */
    private fun saveAllergenic() {
        TotemConstant.selectedAllergenicId.clear()
        for (bean in adapter.mDiffUtil.currentList) {
            if (bean.isSelected) {
                TotemConstant.selectedAllergenicId.add(bean.id)
            }
        }
        // changed runs only after the set is rewritten, so it sees the new ids.
        changed()
        bottomSheetDialog.dismiss()
    }

    private fun initRv() {
        // The adapter's callback recounts the selection each time it is invoked.
        adapter = AllergenicAdapter {
            calculateSelectedCount()
        }
        binding.rv.initGridView(
            4,
            adapter
        )
        binding.rv.addItemDecoration(
            RecyclerViewIntervalDecoration(
                10.dp.toInt()
            )
        )
    }

    /**
     * Counts the ticked rows and puts that number, wrapped in a color tag, into
     * allergenic_selected_p. The result is parsed as HTML. For example, 3 ticked rows puts a
     * colored 3 into that string.
     */
    private fun calculateSelectedCount() {
        val sCount = adapter.mDiffUtil.currentList.count {
            it.isSelected
        }
        // selectCount is nullable in the binding; when it is null, no count is shown.
        binding.selectCount?.let {
            it.text = Html.fromHtml(
                String.format(
                    getStringX(R.string.allergenic_selected_p),
                    htmlColorTag(
                        sCount.toString(),
                        "#D91F0B"
                    )
                )
            )
        }
    }


    private fun initUi() {
        // Throws if the dialog has no view with that id.
        val parentLayout =
            bottomSheetDialog.findViewById<View>(com.lxj.xpopup.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(parentLayout)
        // Dragging is turned off, the maximum height is the full screen height, and
        // isFitToContents is off with a half-expanded ratio of 0.01.
        behavior.apply {
            isDraggable = false
            maxHeight = (getScreenHeightFx() * 1f).toInt()
            isFitToContents = false
            halfExpandedRatio = 0.01f
        }
        bottomSheetDialog.setDismissWithAnimation(true)
        parentLayout.setBackgroundResource(com.valvomex.developmentReady.R.drawable.dr_top_corner_white)
        binding.rv.isNestedScrollingEnabled = false

        // When isTanStreet() is true, clipping is turned off so children may draw past the bounds
        // of the parent and grid. Otherwise confirm gets a bottom margin equal to the navigation
        // bar height, or 20dp when that height is null.
        if (isTanStreet()) {
            binding.parent.clipChildren = false
            binding.parent.clipToOutline = false
            binding.rv.clipChildren = false
            binding.rv.clipToOutline = false
        } else {
            binding.confirm.setMargins(bottom = getNavigationBarHeightFz() ?: 20.dp.toInt())
        }

    }

    //兼容Lifecycle至BottomSheetDialog上
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Events are sent one by one in order, so observers receive CREATE, START and RESUME in turn.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Mirrors attach in reverse order, ending at DESTROYED when the sheet's window drops the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
