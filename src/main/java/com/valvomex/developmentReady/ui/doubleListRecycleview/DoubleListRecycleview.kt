/*
 * Shows a two-level list as a LinearLayout holding two RecyclerViews: a first list of parent
 * entries and a second list that flattens every parent into a header row followed by its children.
 * setData fills both sources. Three MutableLiveData values shared with the adapters carry
 * selections and scroll positions between the lists, and their observers are bound to the hosting
 * AppCompatActivity. Picking a parent scrolls the second list to that parent's header, scrolling
 * the second list moves the first list to the parent owning the reached row, and picking a child
 * marks its parent, reports parent and child indexes to the ItemClickListener and scrolls the
 * first list. All position math assumes each parent takes subList.size + 1 rows in the second
 * list.
 */
package com.valvomex.developmentReady.ui.doubleListRecycleview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlanor.module_base.components.coroutine.launchInMain
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.widgets.rv.layoutmanager.RecyclerViewNoBugGridLayoutManager
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.extend.customScrollToPosition
import com.valvomex.developmentReady.ui.doubleListRecycleview.adapter.DoubleListAdapter
import com.valvomex.developmentReady.ui.doubleListRecycleview.adapter.DoubleListSecondAdapter
import com.valvomex.developmentReady.ui.doubleListRecycleview.bean.DoubleListViewItemChildEntry
import com.valvomex.developmentReady.ui.doubleListRecycleview.bean.DoubleListViewItemParentEntry

class DoubleListRecycleview : LinearLayout {

    private lateinit var firstLayoutManager: LinearLayoutManager
    private lateinit var secondLayoutManager: LinearLayoutManager

    private lateinit var secondRecycleview: RecyclerView

    private var firstLayout=0
    private var secondLayout=0
    private var canRepeatTouch=0//0代表不重复点击，1代表重复点击
    private var firstSpan=1
    private var secondSpan=1
    private var defaultImageResId=-1//默认图片
    internal lateinit var firstRecycleview: RecyclerView
    private val firstRvCurrentPosition= MutableLiveData<Int>()//一级的选中的position
    private val secondRvCurrentPosition=MutableLiveData<Int>()//二级滚动到第几个了
    internal val secondRvCurrentSelectPosition=MutableLiveData<Int>()//二级选中的position
    internal lateinit var firstAdapter: DoubleListAdapter
    private lateinit var secondAdapter: DoubleListSecondAdapter
    constructor(context: Context):super(context){
        initView(context, null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs){
        initView(context, attrs, 0)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Reads the styleable attributes, keeping the field initializers as defaults when an attribute
     * is absent. It runs first in initView so the spans, canRepeatTouch and defaultImageResId are
     * ready before the layout managers and adapters are built.
     */
    private fun initProperity(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DoubleListRecycleview)
        firstLayout = array.getResourceId(R.styleable.DoubleListRecycleview_dr_firstlayout,firstLayout)//默认就是普通布局
        secondLayout = array.getResourceId(R.styleable.DoubleListRecycleview_dr_secondlayout,secondLayout)
        canRepeatTouch = array.getInt(R.styleable.DoubleListRecycleview_dr_touchType,canRepeatTouch)
        firstSpan = array.getInt(R.styleable.DoubleListRecycleview_dr_firstSpan,firstSpan)
        secondSpan = array.getInt(R.styleable.DoubleListRecycleview_dr_secondSpan,secondSpan)
        defaultImageResId = array.getResourceId(R.styleable.DoubleListRecycleview_dr_defaultImg,defaultImageResId)

        array.recycle()
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        initProperity(context,attrs)
        // Observers can be registered before the adapters exist because LiveData only dispatches
        // once a value is set, which happens after firstAdapter is assigned.
        initLiveData()
        initFirstRecycleview(context, attrs,defStyleAttr)
        initSecondRecycleview(context, attrs, defStyleAttr)
    }

    /**
     * Every observer uses the context cast to AppCompatActivity as its lifecycle owner, so the
     * view must be created with such an activity as context, and callbacks only arrive while that
     * activity is at least started.
     */
    private fun initLiveData() {
        firstRvCurrentPosition.observe(context as AppCompatActivity) {
            // 通知二级滚动to XXX
            computeSecondRvShouldScrollToWhere()
            // The listener is optional; with none set, only the scroll of the second list happens.
            itemClickListener?.onFirstClick(firstRvCurrentPosition.value!!)
        }
        // Last second-list row handled, shared by the two observers below: repeated scroll reports
        // of the same row are dropped, and a selection stores its row so a later scroll report of
        // that same row is skipped.
        var temps=-1
        secondRvCurrentPosition.observe(context as AppCompatActivity){
            if (temps == it) {
                return@observe
            }
            temps = it
            // 通知一级滚动 to XXX
            computeFirstRvShouldScrollToWhere(it,false)
        }

        secondRvCurrentSelectPosition.observe(context as AppCompatActivity){
            temps = it
            firstAdapter.setNeedRefreshSecondPosition(false)//不能点击第二个 再滚第一个 最后滚到第一个时候 反过去改变二的位置等
            computeFirstRvShouldScrollToWhere(it,true)
        }
    }

    /**
     * Maps a flat second-list row to the parent that owns it, optionally marks that parent
     * selected and reports the click, then scrolls the first list if the parent isn't fully
     * visible. The work runs in a coroutine started with launchInMain on the activity's
     * lifecycleScope, so it is tied to that activity's lifecycle.
     */
    private fun computeFirstRvShouldScrollToWhere(secondRvCurrentPosition: Int,needUpdateSelectState:Boolean) {
        (context as AppCompatActivity).lifecycleScope.launchInMain{
            // 先累计二级的位置，找到所属的一级后即为一级的position
            var firstCurrentPostion = 0
            // firstCurrentPostion is the flat row of each parent's header until a match, then
            // becomes the parent index. With sizes [3,2], row 2 matches parent 0 since 0+3 >= 2;
            // row 5 fails at parent 0, the offset becomes 4, and 4+2 >= 5 gives parent 1. Header
            // row 4 also maps to parent 1.
            run breaking@{
                data.forEachIndexed { index, firstRvListItem ->
                    if(firstCurrentPostion+firstRvListItem.subList.size>=secondRvCurrentPosition){
                        firstCurrentPostion = index
                        // return@breaking leaves the whole run block; return@forEachIndexed would
                        // only skip to the next parent.
                        return@breaking
                    }else{
                        firstCurrentPostion++
                        firstCurrentPostion = firstCurrentPostion + firstRvListItem.subList.size
                    }
                }
            }
            // Only selection-driven calls take this branch: the previous parent is unselected
            // through the adapter, the new one is flagged in data and redrawn with the "color"
            // payload, and the child's index inside that parent goes to onSecondClick.
            if(needUpdateSelectState){
                // 这里有一种情况 即不直接滑动手指 而是要更新选中状态 同时滚动到这个地方
                firstAdapter.notifyLastCheckToCancel(firstCurrentPostion)
                data[firstCurrentPostion].isSelected = true
                firstAdapter.notifyItemChanged(firstCurrentPostion,"color")
                val recalculateSecondPosition = calculateSecondPositionInHisParent(firstCurrentPostion,secondRvCurrentSelectPosition.value!!)
                // 这里直接当作选中再次传递回去
                d("当前被选中的位置=${firstCurrentPostion} ,${recalculateSecondPosition}")
                itemClickListener?.onSecondClick(firstCurrentPostion,recalculateSecondPosition)
            }
            val currentFirstLayoutManager = firstRecycleview.layoutManager as LinearLayoutManager
            val findFirstCompletelyVisibleItemPosition = currentFirstLayoutManager.findFirstCompletelyVisibleItemPosition()
            val findLastCompletelyVisibleItemPosition = currentFirstLayoutManager.findLastCompletelyVisibleItemPosition()
            // Half the number of fully visible items. With items 3 to 9 fully visible, internal is
            // 3, so a target of 12 scrolls to 9 and a target of 1 to 0 after clamping. When no
            // item is fully visible both finds return RecyclerView.NO_POSITION (-1), internal is 0
            // and the target itself is used.
            val internal=(findLastCompletelyVisibleItemPosition - findFirstCompletelyVisibleItemPosition)/2

            if(firstCurrentPostion<findFirstCompletelyVisibleItemPosition||firstCurrentPostion>findLastCompletelyVisibleItemPosition){
                var tempScrollPostion = firstCurrentPostion-internal
                if(tempScrollPostion<0){
                    tempScrollPostion = 0
                }
                firstRecycleview.customScrollToPosition(tempScrollPostion,40F)
            }
        }

    }

    internal fun calculateSecondPositionInHisParent(currentFirstRvItemPosition:Int,secondPosition:Int):Int{
        var index = secondPosition
        // Flat row of that parent's header, since each earlier parent takes its children plus one
        // header. Checking index against it stops the walk at the header slot even when setData
        // left headers unflagged because hideSecondRvTitle was true.
        val headerPosition = data.take(currentFirstRvItemPosition).sumOf { it.subList.size + 1 }
        run breaking@{
            // Walks back from secondPosition to the nearest header slot; the result is the child's
            // index inside its parent. With sizes [3,2], position 6 finds the header at 4, so
            // 6-4-1 = 1. If no header is found before index reaches -1, index is set to 0.
            while (-1 < index) {
                val firstRvListItem = childData[index]
                if (firstRvListItem.isHeader || index == headerPosition) {
                    return@breaking
                }
                index--
            }
            index = 0
        }
        val recalculateSecondPosition = secondPosition-index-1
        return recalculateSecondPosition
    }

    /**
     * Scrolls the second list to the header row of the parent held in firstRvCurrentPosition. With
     * sizes [3,2] and parent 1 selected, parent 0 adds 1+3, giving row 4.
     */
    private fun computeSecondRvShouldScrollToWhere() {
        var secondItemShouldShowPosition = 0
        data.forEachIndexed { index: Int, firstRvListItem: DoubleListViewItemParentEntry ->
            if(index<firstRvCurrentPosition.value!!){
                secondItemShouldShowPosition++
                secondItemShouldShowPosition+=firstRvListItem.subList.size
            }else if(index==firstRvCurrentPosition.value!!){
                // return@forEachIndexed only ends this iteration; later parents match neither
                // branch, so the sum stays at the selected parent's header row.
                return@forEachIndexed
            }
        }
        secondAdapter.needUpdatFirstRvPosition = false//不能点击第二个 再滚第一个 最后滚到第一个时候 反过去改变二的位置等
        d("computeSecondRvShouldScrollToWhere  secondItemShouldShowPosition=$secondItemShouldShowPosition")
        secondRecycleview.customScrollToPosition(secondItemShouldShowPosition,40F)
        // Runs after the scroll, so a parent pick leaves no child selected in the second list.
        secondAdapter.clearSelectState()
    }
    //一级的数据源 外面设置 里面就循环 空时候就拿不到
    private val data=ArrayList<DoubleListViewItemParentEntry>()
    /**
     * Flat source for the second list: for each parent, one header entry and then its subList
     * entries. This instance is handed to DoubleListSecondAdapter, and setData clears and refills
     * it in place.
     */
    private val childData=ArrayList<DoubleListViewItemChildEntry>()

    /**
     * 一级
     */
    private fun initFirstRecycleview(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        firstRecycleview= RecyclerView(context,attrs,defStyleAttr)
        // Both lists are built from the container's attrs, which the View constructor reads for an
        // id too, so each list gets its own id here.
        firstRecycleview.id=R.id.dr_doubleListRv_1
        firstLayoutManager = RecyclerViewNoBugGridLayoutManager(context, firstSpan)
        // Items flow across the container's axis: in a vertical container each list scrolls
        // horizontally and the lists stack top to bottom. orientation is already valid here
        // because the LinearLayout super constructor parsed attrs.
        firstLayoutManager.orientation=if(orientation==VERTICAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        firstRecycleview.layoutManager = firstLayoutManager
        firstRecycleview.setBackgroundColor(ContextCompat.getColor(context,R.color.dr_double_list_first_item_unselect_background))

        firstAdapter = DoubleListAdapter(firstRvCurrentPosition)
        firstRecycleview.adapter = firstAdapter
        // data is still empty here; setData later fills this same list and calls
        // notifyDataSetChanged.
        firstAdapter.swap(data)
        if (orientation == VERTICAL){
            // Weights of 1.2 against 3.5 for the second list give the first list about a quarter
            // of the space along the container's orientation.
            addView(firstRecycleview, LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.2f
            ))
        }else{
            addView(firstRecycleview, LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1.2f
            ))
        }
    }

    /**
     * 二级
     */
    private fun initSecondRecycleview(context: Context, attrs: AttributeSet?, defStyleAttr: Int){
        secondRecycleview= RecyclerView(context,attrs,defStyleAttr)
        secondRecycleview.id=R.id.dr_doubleListRv_2
        secondLayoutManager = RecyclerViewNoBugGridLayoutManager(context, secondSpan)
        secondLayoutManager.orientation=if(orientation==VERTICAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        secondRecycleview.layoutManager = secondLayoutManager
        secondRecycleview.setBackgroundColor(ContextCompat.getColor(context,R.color.dr_white))
        // canRepeatTouch becomes a Boolean here: only the value 1 means true.
        secondAdapter = DoubleListSecondAdapter(childData,secondRvCurrentPosition,secondRvCurrentSelectPosition,canRepeatTouch==1,defaultImageResId,secondSpan)
        secondRecycleview.adapter = secondAdapter
        if (orientation == VERTICAL){
            addView(secondRecycleview, LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                3.5f
            ))
        }else{
            addView(secondRecycleview, LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                3.5f
            ))
        }
    }

    /**
     * Replaces both data sources, refreshes both adapters and returns this for chaining. A header
     * entry is added for every parent even when hideSecondRvTitle is true, just without isHeader
     * and text, so each parent still takes subList.size + 1 rows and all position math holds.
     */
    fun setData(data: ArrayList<out DoubleListViewItemParentEntry>,hideSecondRvTitle:Boolean=false):DoubleListRecycleview{
        //清除
        this.data.clear()
        childData.clear()

        this.data.addAll(data)

        // Runs before notifyDataSetChanged, so its visibility checks use the first list's layout
        // from before the new data.
        haveDefalutSelect()
        this.data.forEach {
            val firstRvListHeader = DoubleListViewItemChildEntry()
            //数据重组 加上头部
            if(!hideSecondRvTitle){
                firstRvListHeader.isHeader = true
                firstRvListHeader.text = it.text
            }
            val list = it.subList
            childData.add(firstRvListHeader)
            childData.addAll(list)
        }


        firstAdapter.notifyDataSetChanged()
        // Set before notifyDataSetChanged so the rebinding sees the flag.
        secondAdapter.hideSecondRvTitle = hideSecondRvTitle
        secondAdapter.notifyDataSetChanged()
        return this
    }

    /**
     * Scrolls the first list toward the first parent whose isSelected is already true, using the
     * same half-visible-span offset as computeFirstRvShouldScrollToWhere. It doesn't set
     * firstRvCurrentPosition, so the second list isn't moved and no listener is called.
     */
    private fun haveDefalutSelect(){
        data.forEachIndexed { index, doubleListViewItemParentEntry ->
            if(!doubleListViewItemParentEntry.isSelected){
                return@forEachIndexed
            }
            val currentFirstLayoutManager = firstRecycleview.layoutManager as LinearLayoutManager
            val findFirstCompletelyVisibleItemPosition = currentFirstLayoutManager.findFirstCompletelyVisibleItemPosition()
            val findLastCompletelyVisibleItemPosition = currentFirstLayoutManager.findLastCompletelyVisibleItemPosition()
            val internal=(findLastCompletelyVisibleItemPosition - findFirstCompletelyVisibleItemPosition)/2

            if(index<findFirstCompletelyVisibleItemPosition||index>findLastCompletelyVisibleItemPosition){
                var tempScrollPostion = index-internal
                if(tempScrollPostion<0){
                    tempScrollPostion = 0
                }
                firstRecycleview.customScrollToPosition(tempScrollPostion,40F)
            }
            // Leaves the whole function, so only the first selected parent is considered.
            return
        }
    }

    /**
     * 清除选中
     */
    fun clearSelectState(){
        // Clears both adapters' selection and then smooth-scrolls both lists to their first row;
        // the LiveData values keep their last values.
        firstAdapter.clearSelectState()
        secondAdapter.clearSelectState()
        //返回顶部
        firstRecycleview.smoothScrollToPosition(0)
        secondRecycleview.smoothScrollToPosition(0)
    }

    public fun setOnItemClickListener(itemClickListener:ItemClickListener){
        this.itemClickListener = itemClickListener
    }


    /**
     * Optional; every call site uses ?., so nothing is reported while it is null.
     */
    internal var itemClickListener:ItemClickListener?=null

    /**
     * onFirstClick gets the parent index from firstRvCurrentPosition; onSecondClick gets the
     * parent index and the child's index inside that parent, from
     * calculateSecondPositionInHisParent.
     */
    interface ItemClickListener{
        /**
         * 一级的点击回调
         */
        fun onFirstClick(firstPosition:Int)

        /**
         * 二级的点击回调
         */
        fun onSecondClick(firstPosition:Int,secondPosition:Int)
    }

}
