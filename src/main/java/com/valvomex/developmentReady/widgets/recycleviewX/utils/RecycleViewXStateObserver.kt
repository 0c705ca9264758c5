/*
 * Turns each new state of a RecycleViewX into changes to its header, footer and no-more-data
 * views. observerState subscribes to the widget's state with the hosting activity as lifecycle
 * owner. Each value picks a branch that scrolls, sets labels and visibility, starts or cancels the
 * icon animations, or calls the listener kept in Setting. The success states pass straight on to
 * NORMAL, which scrolls to 0 and resets both ends. The three helpers at the end map a Boolean to
 * VISIBLE or GONE on one container.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixlanor.module_log.d
import com.ixlanor.module_system.hardware.vibrateDin
import com.valvomex.developmentReady.R
import com.valvomex.developmentReady.databinding.DrParentWrapperViewBinding
import com.valvomex.developmentReady.widgets.recycleviewX.RecycleViewX

/**
 * The receiver's context must be an AppCompatActivity; otherwise the cast throws
 * ClassCastException when subscribing.
 */
fun RecycleViewX.observerState() {
    state.observe(context as AppCompatActivity) {
        d("observerState 新状态=$it")
        when (it) {
            State.REFRESHING_FAIL -> {

            }
            State.REFRESHING_SUCCESS -> {
                d("刷新成功")
                // Success gets no display of its own: it chains into NORMAL, whose branch does the
                // reset.
                setNewState(State.NORMAL,true)

            }
            State.REFRESHING -> {
                // Scrolls to the negative iconScaleLine, the opposite sign to LOADING. Only inside
                // the block does it show the header, start the spinning icon and ask the listener
                // to refresh; with no listener set, the refresh call is skipped.
                smoothScrollToY(-iconScaleLine){
                    setHeadParentVisibility(binding, true)
                    binding.headText.visibility = View.GONE
                    addRefreshingPointer()
                    headIconRefreshingAnim.start()
                    setting.getReadyListener()?.refresh()
                }
            }
            State.LOADMORE_SUCCESS -> {
                setNewState(State.NORMAL,true)
            }
            State.LOADING -> {
                // Before loading starts, the footer goes back to a black outline, alpha 1 and
                // scale 1, and the no-data view is hidden. This undoes any drag styling before
                // loadMore is requested.
                smoothScrollToY(iconScaleLine){
                    //还原底部样式
                    setFootOutlineColor(getColor(R.color.dr_black))
                    binding.footParent.alpha = 1f
                    binding.footIcon.scale(1F)
                    binding.footText.scale(1F)
                    setFootParentVisibility(binding, true)
                    setNodataParentVisibility(binding, false)
                    binding.footText.visibility = View.GONE
                    addLoadMorePointer()
                    footIconRefreshingAnim.start()
                    setting.getReadyListener()?.loadMore()
                }

            }
            State.NORMAL -> {
                //正常状态，重置状态 还原头和底部的样式
                smoothScrollToY(0){
                    binding.headText.text = "下拉刷新"
                    binding.headText.visibility = View.VISIBLE
                    setHeadParentVisibility(binding, false)
                    removeRefreshingPointer()
                    headIconRefreshingAnim.cancel()
                    //让箭头保持原样
                    binding.headIcon.rotation = 0F
                    binding.footText.text = "上拉加载"
                    binding.footText.visibility = View.VISIBLE
                    setFootParentVisibility(binding, false)
                    removeLoadMorePointer()
                    footIconRefreshingAnim.cancel()
                    //让箭头保持原样
                    binding.footIcon.rotation = 0F
                }

            }
            State.NOMOREDATA -> {
                //隐藏上拉加载，显示没有更多数据
                if (!setting.isPureSlide()) {
                    setFootParentVisibility(binding, false)
                    setNodataParentVisibility(binding, true)
                }

            }
            State.PURE_SLIDE -> {
                setHeadParentVisibility(binding, false)
                setFootParentVisibility(binding, false)
            }
            State.ALMOST_RELEASE_TO_LOADMORE -> {
                binding.footText.text = "上拉加载"
                binding.headText.visibility = View.VISIBLE
                removeLoadMorePointer()
                setFootParentVisibility(binding, true)
                setNodataParentVisibility(binding, false)
            }
            State.ALMOST_RELEASE_TO_REFRESH -> {
                setHeadParentVisibility(binding, true)
                binding.headText.text = "下拉刷新"
                binding.headText.visibility = View.VISIBLE
                removeRefreshingPointer()
            }
            State.RELEASE_TO_LOADMORE -> {
                //还原底部样式
                setFootOutlineColor(getColor(R.color.dr_black))
                binding.footParent.alpha = 1f
                binding.footIcon.scale(1F)
                binding.footText.scale(1F)
                // Vibrates on entering the release zone; RELEASE_TO_REFRESH does the same for the
                // header.
                vibrateDin(context)
                binding.footText.text = "松开加载更多"
                removeLoadMorePointer()
                setFootParentVisibility(binding, true)
                setNodataParentVisibility(binding, false)
            }
           State.RELEASE_TO_REFRESH -> {
                setHeadParentVisibility(binding, true)
               vibrateDin(context)
                binding.headText.text = "松开刷新"
            }
            else -> {
            }

        }
    }

}

/**
 * A true value shows headParent; false uses GONE, so the header takes no layout space.
 */
fun setHeadParentVisibility(binding: DrParentWrapperViewBinding, visibility: Boolean) {
    if(visibility){
        binding.headParent.visibility = View.VISIBLE
        return
    }

    binding.headParent.visibility = View.GONE
}

fun setFootParentVisibility(binding: DrParentWrapperViewBinding, visibility: Boolean) {
    if(visibility){
        binding.footParent.visibility = View.VISIBLE
        return
    }
    binding.footParent.visibility = View.GONE
}
fun setNodataParentVisibility(binding: DrParentWrapperViewBinding, visibility: Boolean) {
    if(visibility){
        binding.noMoreDataParent.visibility = View.VISIBLE
        return
    }
    binding.noMoreDataParent.visibility = View.GONE
}
