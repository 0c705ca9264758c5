/*
 * Binds the second-level list of a two-list screen: section headers and clickable entries, with
 * one remembered selected position. Scrolling reports the first visible position through
 * secondRvCurrentPosition, and clicks report the tapped position through
 * secondRvCurrentSelectPosition. When repeat taps are off, a click marks the entry selected and
 * restyles it at once. It also clears the previously selected entry with a CHANGE_COLOR_FLAG
 * payload, which comes back through bindingConvertPayloads to repaint only its colors. Entries may
 * also load a 40dp image, placed on the left for a span of 1 and on top otherwise.
 */
package com.valvomex.developmentReady.ui.doubleListRecycleview.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlanor.module_base.system.resourece.unit.dp2px
import com.ixlanor.module_base.ui.components.adapter.notify.safetyNotifyItemChanged
import com.ixlanor.module_log.d
import com.ixlanor.module_ui.anim.animator.AnimatorMan
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrDoubleListViewSecondHeadItemBinding
import com.valvomex.developmentReady.databinding.DrDoubleListViewSecondNormalItemBinding
import com.valvomex.developmentReady.framework.cluster_recyclerview.adapters.sectionAdapter.HPBaseSectionAdapter
import com.valvomex.developmentReady.ui.doubleListRecycleview.bean.DoubleListViewItemChildEntry
import com.valvomex.developmentReady.ui.utils.Cairo

/**
 * 文件描述:双列表二级列表
 */
class DoubleListSecondAdapter(
    data: ArrayList<DoubleListViewItemChildEntry>,
    val secondRvCurrentPosition: MutableLiveData<Int>,
    val secondRvCurrentSelectPosition: MutableLiveData<Int>,
    val canRepeatTouch: Boolean,
    var defaultImageResId: Int,

    var secondSpan: Int,


    ) :
    HPBaseSectionAdapter<DoubleListViewItemChildEntry, DrDoubleListViewSecondHeadItemBinding, DrDoubleListViewSecondNormalItemBinding>(
        R.layout.dr_double_list_view_second_normal_item,
        R.layout.dr_double_list_view_second_head_item,
        data
    ) {

    var hideSecondRvTitle: Boolean = false
    /**
     * Set back to true whenever scrolling goes idle; while it is false, scrolling does not publish
     * the first visible position.
     */
    var needUpdatFirstRvPosition = true

    /*记录上次选中的position*/
    private var lastCheckedPosition = -1

    /**
     * Lets the first onScrolled call pass without publishing a position, since RecyclerView also
     * calls onScrolled after a layout, not only on user scrolls.
     */
    private var isFirstIn = true
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager throws here.
        val manager = recyclerView.layoutManager as LinearLayoutManager

        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (isFirstIn) {
                        isFirstIn = false
                    } else {
                        if (needUpdatFirstRvPosition) {
                            // Publishes the adapter position of the first visible row, which may
                            // be a header or an entry; for example, after scrolling past three
                            // rows it publishes 3.
                            secondRvCurrentPosition.value = manager.findFirstVisibleItemPosition()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        needUpdatFirstRvPosition = true
                    }
                }
            })

    }

    override fun bindingConvertPayloads(
        holder: BaseViewHolder,
        binding: DrDoubleListViewSecondNormalItemBinding,
        position: Int,
        item: DoubleListViewItemChildEntry,
        payloads: List<Any>,
    ) {

        // Only the first payload is read, and it must be a String; any other type throws
        // ClassCastException.
        when (payloads[0] as String) {

            CHANGE_COLOR_FLAG -> {

                d("asdfasdf")
                // Passing false leaves lastCheckedPosition alone, because notifyLastCheckToCancel
                // already updates it on this path.
                setSelectState(binding, item, position, false)
            }

            else -> {}
        }
    }

    override fun bindingConvertHead(
        holder: BaseViewHolder,
        binding: DrDoubleListViewSecondHeadItemBinding,
        position: Int,
        item: DoubleListViewItemChildEntry,
    ) {
        if (hideSecondRvTitle) {
            binding.headText.visibility = View.GONE
        } else {
            binding.headText.visibility = View.VISIBLE
            // The divider separates a header from the section above, so the header at position 0
            // gets none.
            if (position > 0) {
                binding.divideLine.visibility = View.VISIBLE
            } else {
                binding.divideLine.visibility = View.GONE
            }

            binding.headText.text = item.text
        }
    }

    override fun bindingConvert(
        holder: BaseViewHolder,
        binding: DrDoubleListViewSecondNormalItemBinding,
        position: Int,
        item: DoubleListViewItemChildEntry,
    ) {


        // On a full bind, a selected entry records its position when none is remembered yet, so a
        // selection already present in the data is cleared by the next click.
        setSelectState(binding, item, position, true)

        binding.item.text = item.text

        binding.item.setOnClickListener {

            // Tapping an entry that is already selected does nothing unless canRepeatTouch is set.
            if (!item.isSelected || canRepeatTouch) {

                secondRvCurrentSelectPosition.value = position

                AnimatorMan.customValueAnim(floatArrayOf(1f, 0.8f, 1f), {
                    binding.item.scaleX = it
                    binding.item.scaleY = it
                })

                // In repeat-touch mode no entry is marked selected, so no selection is remembered
                // or cleared.
                if (!canRepeatTouch) {
                    item.isSelected = true

                    setSelectState(binding, item, position, false)

                    notifyLastCheckToCancel(position)

                }
            }


        }


        // The tag lets the image callbacks below check that the view still shows this item after
        // recycling.
        binding.item.tag = item

        // A value of -1 means there is no default image, so no image is loaded at all.
        if (defaultImageResId == -1) {
            return
        }

        if (secondSpan == 1) {
            launch {
                Cairo
                    .create(context)
                    .getDrawableFromUrl(
                        this,
                        item.imageUrl,
                        defaultImageResId,
                        dp2px(40),
                        dp2px(40)
                    ) {
                        // If the view was rebound to another item meanwhile, its tag differs and
                        // the late drawable is dropped.
                        if (binding.item.tag === item) {
                            binding.item.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                        }
                    }
            }

        } else {
            launch {
                Cairo
                    .create(context)
                    .getDrawableFromUrl(
                        this,
                        item.imageUrl,
                        defaultImageResId,
                        dp2px(40),
                        dp2px(40)
                    ) {
                        if (binding.item.tag === item) {
                            binding.item.setCompoundDrawablesWithIntrinsicBounds(null, it, null, null)
                        }
                    }
            }

        }

    }


    /**
     * Deselects the entry at the remembered position and repaints it through the payload path,
     * then remembers newPosition. For example, with 2 remembered and 5 tapped, entry 2 is cleared
     * and 5 becomes the remembered position.
     */
    private fun notifyLastCheckToCancel(newPosition: Int) {
        if (lastCheckedPosition != -1) {
            (data[lastCheckedPosition] as DoubleListViewItemChildEntry).isSelected = false
            safetyNotifyItemChanged(lastCheckedPosition, CHANGE_COLOR_FLAG)
        }
        lastCheckedPosition = newPosition
    }


    /**
     * Clears the remembered selection and resets it to -1, so the next click has nothing to
     * cancel; does nothing when no position is remembered.
     */
    fun clearSelectState() {
        if (lastCheckedPosition != -1) {
            (data[lastCheckedPosition] as DoubleListViewItemChildEntry).isSelected = false
            safetyNotifyItemChanged(lastCheckedPosition, CHANGE_COLOR_FLAG)
            lastCheckedPosition = -1
        }
    }

    /*改变item的选中状态*/
    private fun setSelectState(
        binding: DrDoubleListViewSecondNormalItemBinding,
        item: DoubleListViewItemChildEntry,
        position: Int,
        needRecordLastPosition: Boolean,
    ) {
        // Selected styling is applied only when repeat taps are off, while an unselected entry
        // always gets the unselected color and no background.
        if (item.isSelected) {
            if (needRecordLastPosition) {
                // Only the first selected entry seen is recorded; later ones are ignored while a
                // position is remembered.
                if (lastCheckedPosition == -1) {
                    lastCheckedPosition = position
                }
            }
            d("当前选中状态=${item.isSelected}")
            if (!canRepeatTouch) {
                binding.item.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dr_double_list_second_item_selected
                    )
                )
                binding.item.setBackgroundColor(Color.parseColor("#33BBDEFB"))
            }

        } else {
            binding.item.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dr_double_list_second_item_unselected
                )
            )
            binding.item.background = null
        }
    }

    companion object {
        /**
         * Payload marker telling bindingConvertPayloads to repaint only the selection colors.
         */
        const val CHANGE_COLOR_FLAG = "change_color_flag"
    }
}
