/*
 * Generic base fragment that inflates a data-binding layout once, wraps it in a FrameLayout kept
 * across view recreations, and ties the binding and view model data source to the view lifecycle.
 * On the first onCreateView it creates the binding, dataSet and functionBus, sets hardware
 * acceleration on the activity window, registers lifecycle observers and calls onBindingView.
 * Later calls detach the saved root from its old parent and only re-register observers. The view
 * model is resolved lazily by class from a provider scoped to this fragment, and back presses go
 * to an optional listener.
 */
package com.ixlanor.module_components.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixlanor.module_base.system.`object`.getIdentityHash
import com.ixlanor.module_components.fragment.assistant.functionAssistant.bus.FFunctionBus
import com.ixlanor.module_components.fragment.dataset.DataSet
import com.ixlanor.module_components.fragment.datasource.HPBaseDataSource
import com.ixlanor.module_components.fragment.shadekit.ShadeKit
import com.ixlanor.module_components.fragment.viewmodel.HPBaseViewModel
import com.ixlanor.module_log.d

abstract class HPBaseFragment<VB : ViewDataBinding, DS : HPBaseDataSource, VM : HPBaseViewModel<DS>>(private val viewmodelClass: Class<VM>) :
    Fragment() {

    /**
     * Resolved on first access, which happens in initLifecycleObserver; the provider returns the
     * stored instance for this class, so it outlives view recreation.
     */
    protected val mViewModel: VM by lazy {
        ViewModelProvider(this).get(viewmodelClass)
    }

    lateinit var binding: VB

    /**
     * Created on first access; requireContext throws if the fragment is not attached at that time.
     */
    val shadeKit: ShadeKit by lazy {
        ShadeKit.new(requireContext())
    }

    protected abstract fun getLayoutId(): Int

    abstract fun onBindingView()

    /**
     * Kept after the view is destroyed so later onCreateView calls return the same view tree; null
     * only before the first call.
     */
    internal var rootView: FrameLayout? = null //界面根布局

    //region 页面数据传递

    internal var currentDestinationId = 0

    internal lateinit var dataSet: DataSet

    //endregion

    //region 少用子功能

    var PERMISSION_CODE: Int = 10001

    internal lateinit var functionBus: FFunctionBus //一些功能的子功能集合,一个功能一个子功能类，再把子功能集合到主功能中

    //endregion

    //region 类似Activity的onBackPressed功能

    private var handleBackPressListener: HandleBackPressListener? = null

    fun setOnBakPressedListener(handleBackPressListener: HandleBackPressListener) {
        this.handleBackPressListener = handleBackPressListener
    }

    /**
     * Returns false when no listener is set, otherwise whatever backPressed returns.
     */
    open fun onBackPressed() = if (handleBackPressListener != null) {
        handleBackPressListener!!.backPressed()
    } else {
        false
    }

    interface HandleBackPressListener {
        fun backPressed(): Boolean
    }

    //endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = javaClass.simpleName
        val address = this.getIdentityHash()
        d("HPBaseFragment-> onCreate 当前fragment是[$name],savedInstanceState=$savedInstanceState,地址是[$address]")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // Inflated without a parent, then wrapped in a FrameLayout sized MATCH_PARENT
            // both ways. bind returns null for a non-data-binding layout, and the !! then throws.
            binding = DataBindingUtil.bind(inflater.inflate(getLayoutId(), null, false))!!
            rootView = FrameLayout(requireContext()).apply {
                addView(binding.root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }
            d("HPBaseFragment-> 第一次初始化 onCreateView 当前fragment是[${this.javaClass.simpleName}],地址是[${this.getIdentityHash()}]")
            initComponents()
        } else {

            //检查rootView是否有parent,如果有parent就进行移除
            val p = rootView!!.getParent()
            val name = javaClass.simpleName
            val address = this.getIdentityHash()
            d("HPBaseFragment-> 第二次初始化 onCreateView 根布局是否有parent[$p],当前fragment是[$name],地址是[$address]")
            // A view that still has a parent cannot be added to a new container, so it is removed
            // from its old ViewGroup before being returned.
            if (rootView!!.parent != null) {
                (rootView!!.parent as ViewGroup).removeView(rootView)
            }
            // The binding and view model are reused, but each new view has a fresh
            // viewLifecycleOwner, so the observers are attached again.
            initLifecycleObserver()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = javaClass.simpleName
        val address = this.getIdentityHash()
        d("HPBaseFragment-> onViewCreated 当前fragment是[$name],savedInstanceState=$savedInstanceState,地址是[$address]")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is set only in onCreateView, so a fragment destroyed without ever creating its
        // view skips unbind.
        if (::binding.isInitialized) {
            binding.unbind()
        }
    }

    /**
     * Runs once per fragment instance, on the first onCreateView; onBindingView comes last so
     * subclasses find binding, dataSet and functionBus already set.
     */
    private fun initComponents() {
        dataSet = DataSet.create(this)
        //region 其他少用子功能

        functionBus = FFunctionBus.create(this)

        //endregion

        setHardwareAccelerated()

        //region view或者viewmodel或者datasource回调监听处理
        initLifecycleObserver()
        //endregion

        onBindingView()
    }

    /**
     * The flag is set on the host activity's window, so it applies to the whole activity, not only
     * this fragment.
     */
    private fun setHardwareAccelerated() {
        val activity: Activity = requireActivity()
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
    }

    //将binding、数据源和ViewModel绑定到视图的生命周期上
    private fun initLifecycleObserver() {
        // Each call binds to the current view's lifecycle owner, which is why this runs on every
        // onCreateView rather than once.
        binding.setLifecycleOwner(getViewLifecycleOwner())

        //把viewModel的source对象的生命周期onResume、onPause...等回调绑定到fragment中
        mViewModel.source.setLifecycleOwner(getViewLifecycleOwner())

        // The value from initDataSource is added as an observer on each call, so it is called
        // again for every new view.
        viewLifecycleOwner.lifecycle.addObserver(mViewModel.initDataSource())
    }

}
