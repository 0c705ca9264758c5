/*
 * Wrappers ask the layout manager for the first or last fully visible adapter position. They
 * return -1 when there is no manager or when it is not a LinearLayoutManager.
 */
package com.valvomex.developmentReady.extend

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 一定是第一个完全显示的item位置，如果全显示不了，或者不是LinearLayoutManager  类型，就会返回-1
 */
fun RecyclerView.findFirstCompletelyVisibleItemPosition():Int{
    return if (this.layoutManager == null){
        return -1
    }else{
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
        if (this.layoutManager is LinearLayoutManager){
            (this.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }else{
            return -1
        }
    }
}

/**
 * 一定是最后的完全显示的item位置，如果全显示不了，或者不是LinearLayoutManager  类型，就会返回-1
 */
fun RecyclerView.findLastCompletelyVisibleItemPosition():Int{
    return if (this.layoutManager == null){
        return -1
    }else{
        if (this.layoutManager is LinearLayoutManager){
            (this.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        }else{
            return -1
        }
    }
}
