/*
 * Shows a Material bottom sheet dialog whose title, content, height and listeners come from a
 * Builder that create() attaches to a new instance together with a FragmentManager. All setup
 * happens in onStart, in this order: fill the window, set the title, build the content for
 * builder.type, look up the sheet container and its behavior, register the slide callback, then
 * size the sheet. setSize reads the behavior, so it has to come after the lookup. Dismiss and
 * cancel events are passed on to the builder's two listeners, and the title shrinks as the sheet
 * is dragged open.
 */
package com.valvomex.developmentReady.component.ui.widgets.xseries.bottomSheetX

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_dialog.DialogXBuilder
import com.ixlanor.module_dialog.adapter.MaterialPopListModeAdapter
import com.ixlanor.module_system.hardware.vibrateDin
import com.ixlanor.module_ui.size.getStatusBarHeightFx
import com.ixlanor.module_ui.widgets.rv.impl.TopAllowParentSlideRecycleview
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugLinearLayoutManager
import com.ixlanor.module_ui.window.makeContentFillScreen
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrXrayBottomSheetLayoutBinding
import com.valvomex.developmentReady.extend.system.requestContext
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose content is text, a list, a RecyclerView or a custom view, picked by
 * builder.type. Obtain it through create(); a bare instance, such as one the system recreates,
 * has no builder and closes when started.
 */
class XRayBottomSheet:BottomSheetDialogFragment() {

    /**
     * Assigned only in create(); onStart and onDismiss check isInitialized before using it.
     */
    private lateinit var builder: Builder

    /**
     * The view inflated in onCreateView, bound to binding and returned as the fragment's view.
     */
    private lateinit var root:View

    /**
     * The Material container found by the design_bottom_sheet id in onStart; setSize sets its
     * height.
     */
    internal lateinit var bottomSheet: FrameLayout

    /**
     * Assigned in onStart; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    internal lateinit var binding:DrXrayBottomSheetLayoutBinding

    internal var fragmentmanager: FragmentManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.dr_xray_bottom_sheet_layout,null,false)
        // bind returns null when the layout is not a data binding layout, and the !! then throws.
        binding = DataBindingUtil.bind<DrXrayBottomSheetLayoutBinding>(root)!!
        // requireDialog works here because a DialogFragment creates its dialog before
        // onCreateView.
        requireDialog().window?.setWindowAnimations(R.style.dr_xraybottomsheet_anim)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A sheet without a builder has no listeners to notify, so it returns before the vibration
        // as well.
        if (!::builder.isInitialized) return
        context?.vibrateDin()
        builder.onDismissListener?.dismiss()
        builder.dismissListenerOutside?.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancelled dialog is also dismissed, so after cancel() here the listeners also get
        // dismiss() through onDismiss.
        builder.onDismissListener?.cancel()
        builder.dismissListenerOutside?.cancel()
    }

    private val mBottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset is 0 at the peek height and 1 fully expanded, with negatives toward
            // hidden, so scaling applies only while opening: 0 gives 1, 0.5 gives 0.875, and 1
            // gives 0.75.
            if (slideOffset >= 0) {
                binding.title.scaleY = 1 - slideOffset / 4
                binding.title.scaleX = 1 - slideOffset / 4
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.vibrateDin()
        // No dialog frame; the look comes from the dr_xray_bottom_sheet_style theme.
        setStyle(STYLE_NO_FRAME, R.style.dr_xray_bottom_sheet_style)

    }

    override fun onStart() {
        super.onStart()
        // A sheet that the system recreates has no builder, so it is closed instead of shown.
        if (!::builder.isInitialized) return dismissAllowingStateLoss()
        // After super.onStart the dialog and its window exist, so the !! is expected to succeed.
        val window = requireDialog().window!!
        window.makeContentFillScreen()
        setTitle()
        setContent()
        // Looked up after setContent, from the dialog's layout and not from binding.
        bottomSheet = requireDialog().findViewById(R.id.design_bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)
        // Must follow the behavior assignment above, because setSize writes
        // bottomSheetBehavior.peekHeight.
        setSize()
    }

    private fun setSize(){
        // A peekHeight of -11 selects automatic peek and a wrap-content sheet; any other value is
        // used as the peek height in pixels, with maxHeight as the sheet's fixed height.
        if (builder.peekHeight==-11){
            bottomSheetBehavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }else{
            bottomSheetBehavior.peekHeight = builder.peekHeight
            bottomSheet.layoutParams.height = builder.maxHeight
        }
        val window = requireDialog().window
        val layoutParams = window!!.attributes
        // Forces the dialog window to the full screen width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // Bottom padding equal to the status bar height, set each time onStart runs.
        binding.totalParent.setPadding(0,0,0,getStatusBarHeightFx())
    }

    private fun setTitle() {
        // An empty title still keeps a 26dp strip, so the content does not start at the sheet's
        // top edge.
        if (builder.title.isEmpty()) {
            val layoutParams = binding.title.layoutParams
            layoutParams.height = dp2px(26)
            binding.title.layoutParams = layoutParams
            binding.title.text = ""
        } else {
            binding.title.text = builder.title
        }
    }

    private fun setContent() {
        // onStart runs again each time the fragment restarts; clearing first stops content views
        // from piling up.
        binding.contentContainer.removeAllViews()
        when (builder.type) {
            Type.TEXT -> {
                // Wrapped in a NestedScrollView so long text scrolls inside the sheet; 20px of
                // line spacing is added to each line.
                val scrollView = NestedScrollView(requestContext())
                scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                val contentView = TextView(requestContext())
                contentView.text = builder.content
                contentView.setTextColor(ContextCompat.getColor(requestContext(),R.color.dr_text1))
                contentView.setLineSpacing(20f,1f)
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                contentView.setPadding(dp2px(20),0,dp2px(20),0)
                scrollView.addView(contentView)
                binding.contentContainer.addView(scrollView)
            }
            Type.LIST -> {
                val listView = TopAllowParentSlideRecycleview(requestContext())
                // The icon ids are copied into a mutable list; a click reports position and text
                // to the builder's listener and then closes the sheet.
                val adapter = MaterialPopListModeAdapter<String>(builder.listIconsResId?.toMutableList(),object:DialogXBuilder.ItemClickListener{
                    override fun click(position: Int, content: String) {
                        builder.itemClickListener?.click(position,content)
                        dismiss()
                    }
                })
                listView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.TOP)
                listView.setPadding(0,0,0,dp2px(20))
                listView.adapter = adapter
                listView.overScrollMode = View.OVER_SCROLL_NEVER
                listView.layoutManager = RecyclerViewNoBugLinearLayoutManager(requestContext(), RecyclerView.VERTICAL,false)
                // The items come from builder.list, loaded after the adapter and layout manager
                // are attached.
                adapter.swap(builder.list)
                binding.contentContainer.addView(listView)
            }
            Type.RECYCLEVIEW -> {
                val rv = TopAllowParentSlideRecycleview(requestContext())
                // The builder chooses the list's gravity inside the container.
                val gravity = builder.recycleViewModeGravity
                rv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,gravity)
                rv.adapter = builder.customAdapter
                rv.overScrollMode = View.OVER_SCROLL_NEVER
                rv.layoutManager = RecyclerViewNoBugLinearLayoutManager(requestContext(), RecyclerView.VERTICAL,false)
                // A vertical divider is drawn between the custom adapter's rows.
                rv.addItemDecoration(
                    DividerItemDecoration(
                        requestContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )
                binding.contentContainer.addView(rv)
            }
            Type.CUSTOMERVIEW -> {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise; this happens when the same view is reused on a later onStart.
                if (builder.customView?.parent!=null){ //customView 已有父容器时先移除，再添加到内容容器
                    (builder.customView?.parent as ViewGroup).removeView(builder.customView)
                }
                binding.contentContainer.addView(builder.customView)
            }
        }
    }

    companion object {
        /**
         * Links the new sheet and its Builder to each other and stores the FragmentManager;
         * callers reach the sheet only through the returned Builder.
         */
        fun create(fragmentManager: FragmentManager,context: Context):Builder{
            val bottomSheet = XRayBottomSheet()
            val builder = Builder(bottomSheet,context)
            bottomSheet.builder = builder
            bottomSheet.fragmentmanager = fragmentManager
            return builder
        }
    }
}
