/*
 * Gives RecyclerView holders built on a data binding a bind method that takes the item and its
 * position.
 */
package com.torbedex.jetthailibrary.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BaseViewDataBinding<T : Any>(private val viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
    var mDataList: ArrayList<T>? = null
    abstract fun bind(data: T, position: Int)
}
