/*
 * Wraps a pull-to-refresh layout and a RecyclerView inside a vertical LinearLayout, and gives
 * callers a chained setup plus calls that close a refresh or load-more. Construction loads the
 * texts, writes them into static fields of ClassicsHeader and ClassicsFooter, inflates the layout
 * and creates an EmptyHelper. The caller must then call initRecyclerView or initGridView, which
 * binds the adapter and captures the header and footer, and only after that refreshFunction,
 * loadFunction and setActionListener. Pull gestures are forwarded to ActionListener, and the
 * caller reports the outcome with complete, end or error. Each of these picks the load-more or
 * refresh branch by whether the layout is in the Loading state, and each updates the empty view
 * through EmptyHelper.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_base.ui.components.adapter.notify.safetyNotifyDataSetChanged
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugGridLayoutManager
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugLinearLayoutManager
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrSmoothSlideViewLayoutBinding
import com.valvomex.developmentReady.ui.widget.smoothslideviewfamily.helper.EmptyHelper
import com.valvomex.developmentReady.ui.widget.smoothslideviewfamily.helper.EmptyType
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 不够智能的视图
 * 他只是一个标准的RefreshLayout
 */
class SmoothSlideView2 : LinearLayout {
    /**
     * Assigned only in init, by casting the refresh layout's header, so any call that reaches it
     * before initRecyclerView or initGridView throws UninitializedPropertyAccessException.
     */
    lateinit var header: ClassicsHeader
    private lateinit var footer: ClassicsFooter
    private lateinit var binding: DrSmoothSlideViewLayoutBinding
    /**
     * Created in initHelper during construction, so checkEmptyView can be used before an adapter
     * exists; it then receives a null adapter.
     */
    private lateinit var emptyHelper: EmptyHelper
    /**
     * Assigned only by initRecyclerView or initGridView; reading it earlier throws.
     */
    lateinit var contentRecycleview: RecyclerView
    /**
     * Null until init runs; end and complete skip the notify while it is null, and checkEmptyView
     * passes it on as is.
     */
    var adapter: BaseQuickAdapter<*, out BaseViewHolder>? = null
    private var actionListener: ActionListener? = null
    private var nobackground: Boolean = false

    /**
     * Remembered so that init can re-apply it to the refresh layout. It stays false until
     * refreshFunction(true), so both gestures start disabled.
     */
    private var refreshFunction = false
    private var loadFunction = false

    var layoutManager: LinearLayoutManager? = null


    /**
     * Read only by onMeasure; -1 keeps the parent's height spec, and any other value is a dp cap.
     */
    private var maxHeight = -1

    /**
     * Used by setHeadAppearance only when init runs it; refreshFunction always replaces this with
     * its own argument or default.
     */
    private var headthemeColor = Color.parseColor("#dc143c")
    private var footerthemeColor = Color.parseColor("#dc143c")


    /**
     * The text properties are read by updateText only during construction, and by
     * updateHeadAndFooterText. Assigning one later changes nothing on screen until
     * updateHeadAndFooterText is called.
     */
    var headPreRefreshText: String
    var headReleaseRefreshText: String
    var headSuccessText: String
    var headFailText: String

    var footerPreLoadText: String
    var footerReleaseLoadText: String
    var footerLoadingText: String
    var footerLoadSuccessText: String
    var footerLoadFailText: String
    var footNothingText: String



    /**
     * Each constructor must assign every non-null text property before initView, because
     * updateText reads them right away; the three bodies are identical apart from the super call.
     */
    constructor(context: Context) : super(context) {
        headPreRefreshText = context.getString(R.string.dr_continue_to_refresh)
        headReleaseRefreshText = context.getString(R.string.dr_to_refresh)
        headSuccessText = context.getString(R.string.dr_load_success)
        headFailText = context.getString(R.string.dr_load_fail)

        footerPreLoadText = context.getString(R.string.dr_continue_to_load_more)
        footerReleaseLoadText = context.getString(R.string.dr_to_load_more)
        footerLoadingText = context.getString(R.string.dr_loading)
        footerLoadSuccessText = context.getString(R.string.dr_load_success)
        footerLoadFailText = context.getString(R.string.dr_load_fail)
        footNothingText = context.getString(R.string.dr_no_data)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        headPreRefreshText = context.getString(R.string.dr_continue_to_refresh)
        headReleaseRefreshText = context.getString(R.string.dr_to_refresh)
        headSuccessText = context.getString(R.string.dr_load_success)
        headFailText = context.getString(R.string.dr_load_fail)

        footerPreLoadText = context.getString(R.string.dr_continue_to_load_more)
        footerReleaseLoadText = context.getString(R.string.dr_to_load_more)
        footerLoadingText = context.getString(R.string.dr_loading)
        footerLoadSuccessText = context.getString(R.string.dr_load_success)
        footerLoadFailText = context.getString(R.string.dr_load_fail)
        footNothingText = context.getString(R.string.dr_no_data)

        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        headPreRefreshText = context.getString(R.string.dr_continue_to_refresh)
        headReleaseRefreshText = context.getString(R.string.dr_to_refresh)
        headSuccessText = context.getString(R.string.dr_load_success)
        headFailText = context.getString(R.string.dr_load_fail)

        footerPreLoadText = context.getString(R.string.dr_continue_to_load_more)
        footerReleaseLoadText = context.getString(R.string.dr_to_load_more)
        footerLoadingText = context.getString(R.string.dr_loading)
        footerLoadSuccessText = context.getString(R.string.dr_load_success)
        footerLoadFailText = context.getString(R.string.dr_load_fail)
        footNothingText = context.getString(R.string.dr_no_data)

        initView()
    }


    /**
     * 更新Header 和 Footer的文字 使用时机：需要刚进到数据页面就在SmoothSlideView设置一堆参数
     */
    fun updateHeadAndFooterText(){
        // Pushes the current property values onto this instance's header and footer only. It needs
        // init to have run first, otherwise header throws.
        header.setMTextPulling(headPreRefreshText)
        header.setMTextRelease(headReleaseRefreshText)
        header.setMTextFinish(headSuccessText)
        header.setMTextFailed(headFailText)

        footer.setMTextPulling(footerPreLoadText)
        footer.setMTextRelease(footerReleaseLoadText)
        footer.setMTextFinish(footerLoadSuccessText)
        footer.setMTextFailed(footerLoadFailText)
        footer.setMTextLoading(footerLoadingText)
        footer.setMTextNothing(footNothingText)


    }

    private fun updateText() {
        // These are static fields, so every ClassicsHeader and ClassicsFooter in the process
        // shares them, and the last constructed view wins. They are written before initHelper
        // inflates the layout.
        ClassicsHeader.REFRESH_HEADER_PULLING = headPreRefreshText
        ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.dr_loading)
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载..."
        ClassicsHeader.REFRESH_HEADER_RELEASE = headReleaseRefreshText
        ClassicsHeader.REFRESH_HEADER_FINISH = headSuccessText
        ClassicsHeader.REFRESH_HEADER_FAILED = headFailText


        ClassicsFooter.REFRESH_FOOTER_PULLING = footerPreLoadText
        ClassicsFooter.REFRESH_FOOTER_RELEASE = footerReleaseLoadText
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.dr_loading)
        ClassicsFooter.REFRESH_FOOTER_LOADING = footerLoadingText
        ClassicsFooter.REFRESH_FOOTER_FINISH = footerLoadSuccessText
        ClassicsFooter.REFRESH_FOOTER_FAILED = footerLoadFailText
        ClassicsFooter.REFRESH_FOOTER_NOTHING = footNothingText
    }

    private fun initView() {
        // Texts first, then inflation, so the static texts are already set when the layout's
        // header and footer are built.
        updateText()
        initHelper()
    }

    /**
     * 设置是否允许越界拖动
     */
    fun setEnableOverScrollDrag(enable: Boolean) {
        binding.drSmartRefreshLayout.setEnableOverScrollDrag(enable)
    }

    private fun initHelper() {
        orientation = LinearLayout.VERTICAL
        // Makes the whole view act as one unit in activity or fragment transitions.
        setTransitionGroup(true)
        val mInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is attached to this view (attachToRoot true), so the inflated layout becomes
        // this view's child.
        binding = DataBindingUtil.inflate(
            mInflater,
            R.layout.dr_smooth_slide_view_layout, this, true
        )
        emptyHelper = EmptyHelper(binding.drRecyclerView)
        // Over-scroll drag starts enabled; refreshFunction(false) or loadFunction(false) turn it
        // off, and only setEnableOverScrollDrag(true) turns it back on.
        binding.drSmartRefreshLayout.setEnableOverScrollDrag(true)
    }

    /**
     * 设置是否已经没有更多数据
     */
    fun setNoMoreData(noMoreData: Boolean) {
        binding.drSmartRefreshLayout.setNoMoreData(noMoreData)
    }

    /**
     * 结束加载,dontNeedNotifyAll 不需要执行notfiall的语句
     */
    fun end(dontNeedNotifyAll: Boolean = false) {
        // The empty view is re-checked against the adapter before the spinner closes. Both
        // branches also mark the layout as having no more data, so load-more stays blocked until
        // complete or switchToNotEndState clears it.
        checkEmptyView(EmptyType.EMPTY)
        // Any state other than Loading, including idle, is treated as a refresh to finish.
        if (binding.drSmartRefreshLayout.state == RefreshState.Loading) {
            binding.drSmartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.drSmartRefreshLayout.finishRefreshWithNoMoreData()
        }
        if (!dontNeedNotifyAll)
            // Pass true when the caller already notified the adapter with a finer-grained change,
            // so the list is not rebound a second time.
            adapter?.safetyNotifyDataSetChanged()
    }

    /**
     * 在已经被标记为没有更多数据后再次加载
     */
    fun switchToNotEndState() {
        binding.drSmartRefreshLayout.setNoMoreData(false)
    }

    /**
     * 发生错误
     */
    fun error() {
        // Shows the error variant of the empty view, then fails whichever operation is running.
        checkEmptyView(EmptyType.ERROR)
        val state = binding.drSmartRefreshLayout.state
        d("状态 ==" + binding.drSmartRefreshLayout.state)
        if (binding.drSmartRefreshLayout.state == RefreshState.Loading) {
            binding.drSmartRefreshLayout.finishLoadMore(false)
            // The accent stays red after the failure until setFooterAppearance or
            // setHeadAppearance runs again, through loadFunction, refreshFunction or a fresh init.
            footer.setAccentColor(ContextCompat.getColor(context, R.color.dr_beautiful_red))
        } else {
            binding.drSmartRefreshLayout.finishRefresh(false)
            header.setAccentColor(ContextCompat.getColor(context, R.color.dr_beautiful_red))
        }
    }

    /**
     * 加载成功
     */
    fun complete(dontNeedNotifyAll: Boolean = false) {
        // Clears the no-more-data flag left by end, so a successful refresh lets load-more work
        // again.
        switchToNotEndState()
        // Both branches check the empty view and notify the same way and differ only in which
        // finish call closes the spinner.
        if (binding.drSmartRefreshLayout.state == RefreshState.Loading) {
            checkEmptyView(EmptyType.EMPTY)
            binding.drSmartRefreshLayout.finishLoadMore()
            if (!dontNeedNotifyAll)
                adapter?.safetyNotifyDataSetChanged()
        } else {
            checkEmptyView(EmptyType.EMPTY)
            binding.drSmartRefreshLayout.finishRefresh()
            if (!dontNeedNotifyAll)
                adapter?.safetyNotifyDataSetChanged()
        }

    }

    /**
     * 开启refresh功能
     */
    fun refreshFunction(enable: Boolean, headthemeColor: Int = Color.parseColor("#2c2c2c")) :SmoothSlideView2{
        // The default argument means calling refreshFunction(true) without a colour replaces the
        // theme colour with the default given here. Disabling also turns off over-scroll drag, but
        // enabling does not restore it.
        this.headthemeColor = headthemeColor
        refreshFunction = enable
        if (!enable) {
            binding.drSmartRefreshLayout.setEnableOverScrollDrag(false)
        }
        binding.drSmartRefreshLayout.setEnableRefresh(refreshFunction)
        // Touches header, so this must come after initRecyclerView or initGridView.
        setHeadAppearance()

        return this

    }

    /**
     * 开启load功能
     */
    fun loadFunction(enable: Boolean, footerthemeColor: Int = Color.parseColor("#2c2c2c"),autoLoadMore: Boolean = true): SmoothSlideView2 {
        this.footerthemeColor = footerthemeColor
        loadFunction = enable
        if (!enable) {
            binding.drSmartRefreshLayout.setEnableOverScrollDrag(false)
        }
        binding.drSmartRefreshLayout.setEnableLoadMore(loadFunction)
        // autoLoadMore is applied even when load-more is disabled, and defaults to true.
        binding.drSmartRefreshLayout.setEnableAutoLoadMore(autoLoadMore)
        setFooterAppearance()

        return this

    }

    /**
     * 将insdie recycleview初始化
     */
    fun initRecyclerView(
        adapter: BaseQuickAdapter<*, out BaseViewHolder>,
        orientation: Int = LinearLayoutManager.VERTICAL,
        speedType: RecyclerViewNoBugLinearLayoutManager.SpeedType = RecyclerViewNoBugLinearLayoutManager.SpeedType.DEFAULT
    ): SmoothSlideView2 {
        // Replaces any previous layout manager; calling this again rebinds the adapter and resets
        // refresh, load and appearance settings from the stored fields.
        layoutManager =
            RecyclerViewNoBugLinearLayoutManager(context, speedType)
        layoutManager!!.orientation = orientation
        binding.drRecyclerView.layoutManager = layoutManager
        contentRecycleview = binding.drRecyclerView
        init(adapter)
        // Starts in the Load empty state; a later complete or end switches it to EMPTY.
        checkEmptyView(EmptyType.Load)
        return this
    }

    /**
     * 玩grid布局。但是他的refresh和加载都跟SmoothSlideView一样
     *
     * spanCount 网格布局的跨度，就是一排有多少个item
     */
    fun initGridView(
        spanCount: Int,
        adapter: BaseQuickAdapter<*, out BaseViewHolder>,
        orientation: Int = LinearLayoutManager.VERTICAL
    ): SmoothSlideView2 {
        // Here the orientation is set after the manager is attached, the reverse of
        // initRecyclerView; both end with the same init and empty-state call.
        layoutManager = RecyclerViewNoBugGridLayoutManager(context, spanCount)
        binding.drRecyclerView.layoutManager = layoutManager
        layoutManager?.orientation = orientation
        contentRecycleview = binding.drRecyclerView
        init(adapter)
        checkEmptyView(EmptyType.Load)
        return this

    }

    /**
     * 设置默认分割线，充满整个宽度
     */
    fun setDefaultDevide(orientation: Int = RecyclerView.VERTICAL) {
        // Each call adds another decoration, so calling it twice draws two dividers per item.
        binding.drRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                orientation
            )
        )

    }

    /**
     * 设置最大展开高度，单位为dp，-1 表示不限制
     */
    fun setMaxHeight(dp: Int){
        // Only stores the value. It takes effect at the next measure pass, and nothing here
        // requests one.
        maxHeight = dp
    }

    private fun init(adapter: BaseQuickAdapter<*, out BaseViewHolder>) {
        binding.drRecyclerView.itemAnimator = DefaultItemAnimator()
        // The casts throw ClassCastException if the inflated layout uses another header or footer
        // type.
        header = binding.drSmartRefreshLayout.refreshHeader as ClassicsHeader
        footer = binding.drSmartRefreshLayout.refreshFooter as ClassicsFooter
        this.adapter = adapter
        binding.drRecyclerView.adapter = adapter
        binding.drSmartRefreshLayout.setEnableRefresh(refreshFunction)
        binding.drSmartRefreshLayout.setEnableLoadMore(loadFunction)
        // Load-more can fire even when the items do not fill the viewport.
        binding.drSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        setHeadAppearance()
        setFooterAppearance()
    }


    private fun setFooterAppearance() {
        footer.setSpinnerStyle(SpinnerStyle.values[1])
        footer.setArrowResource(R.drawable.ic_dr_ssv_array_down)
        footer.setDrawableSize(12f)
        val textView = footer.findViewById<TextView>(ClassicsAbstract.ID_TEXT_TITLE)
        val imageView = footer.findViewById<ImageView>(ClassicsAbstract.ID_IMAGE_ARROW)
        val imageViewProgress = footer.findViewById<ImageView>(ClassicsAbstract.ID_IMAGE_PROGRESS)
        // The style is applied before the colour because setTextAppearance sets its own text
        // colour; in the other order the theme colour would be lost.
        textView.setTextAppearance(context, R.style.dr_12sp_black_text_style)
        textView.setTextColor(footerthemeColor)
        footer.setAccentColor(footerthemeColor)
        imageView.imageTintList = ColorStateList.valueOf(footerthemeColor)
        imageViewProgress.imageTintList = ColorStateList.valueOf(footerthemeColor)
    }

    private fun setHeadAppearance() {
        header.setSpinnerStyle(SpinnerStyle.values[1])
        // Hides the last-refresh time line under the header title.
        header.setEnableLastTime(false)
        header.setArrowResource(R.drawable.ic_dr_ssv_array_down)
        header.setDrawableSize(12.0f)
        val textView = header.findViewById<TextView>(ClassicsAbstract.ID_TEXT_TITLE)
        val imageView = header.findViewById<ImageView>(ClassicsAbstract.ID_IMAGE_ARROW)
        val imageViewProgress = header.findViewById<ImageView>(ClassicsAbstract.ID_IMAGE_PROGRESS)
        textView.setTextAppearance(context, R.style.dr_12sp_black_text_style)
        textView.setTextColor(headthemeColor)
        header.setAccentColor(headthemeColor)
        imageView.imageTintList = ColorStateList.valueOf(headthemeColor)
        imageViewProgress.imageTintList = ColorStateList.valueOf(headthemeColor)
    }



    /**
     * emptyType = Load 采用默认加载乱转的效果
     * empty 则采用默认 emptyview
     * 修改DrEmptyBinding，替代这个空布局，如果要加载别的布局defaultEmptyBinding请用户自行在viewModel进行数据部绑定
     */
    fun checkEmptyView(type: EmptyType) {
        // Delegates with the current adapter, which may still be null before init.
        emptyHelper.checkEmptyView(type, adapter)

    }

    /**
     * 优先级小于checkEmptyView，binding的生命周期由用户自行管理
     * 这个方法调用时，会自动隐藏默认的empty布局
     */
    fun <T : ViewDataBinding> setCustomEmptyView(layoutId: Int): T {
        // Returns whatever binding type the caller asks for; a mismatch with the layout fails at
        // the call site's cast.
        return emptyHelper.setCustomEmptyBindingView(layoutId)
    }


    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
        // Each listener object implements both callbacks but forwards only one. This one sends
        // refresh gestures, and the one below sends load-more gestures, to the same
        // ActionListener.
        binding.drSmartRefreshLayout.setOnRefreshListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                actionListener.onRefresh()
            }
        })

        binding.drSmartRefreshLayout.setOnLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                actionListener.onLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
            }
        })

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight == -1){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // The parent's height spec is dropped and replaced by an AT_MOST cap. For example, if
            // dp2px(200) gives 600 px, the view measures at most 600 px tall, whatever the parent
            // offered.
            val mForcedHeightSpec = MeasureSpec.makeMeasureSpec(dp2px(maxHeight), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, mForcedHeightSpec);

        }
    }



    fun setRecycleViewBackgroundColor(color: Int):SmoothSlideView2{

        return this
    }
}
