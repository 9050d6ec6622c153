/*
 * Backs a RecyclerView with a replaceable list and hands each item and its position to the
 * subclass's holder.
 */
package com.torbedex.jetthailibrary.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T : Any> : RecyclerView.Adapter<BaseViewDataBinding<T>>() {
    var dataList: List<T> = listOf()
        set(value) {
            // Every assignment, even of the same list, redraws all rows.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: BaseViewDataBinding<T>, position: Int) {//绑定数据
        holder.bind(dataList[position], position)
    }

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewDataBinding<T>
}
