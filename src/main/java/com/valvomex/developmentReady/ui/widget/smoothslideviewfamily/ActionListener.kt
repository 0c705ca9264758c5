/*
 * Callback contract with two hooks: one to load more data, one to refresh.
 */
package com.valvomex.developmentReady.ui.widget.smoothslideviewfamily

interface ActionListener {
    fun onLoadMore()
    fun onRefresh()
}
