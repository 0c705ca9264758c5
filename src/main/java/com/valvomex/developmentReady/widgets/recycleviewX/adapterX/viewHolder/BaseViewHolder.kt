/*
 * Wraps an item view as a plain RecyclerView holder without extra behavior.
 */
package com.valvomex.developmentReady.widgets.recycleviewX.adapterX.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
