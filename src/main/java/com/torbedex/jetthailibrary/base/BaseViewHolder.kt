/*
 * Gives RecyclerView holders built on a plain view a setData method taking item and position.
 */
package com.torbedex.jetthailibrary.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class BaseViewHolder<T : Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mDataList:ArrayList<T>?=null
    abstract fun setData(data: T, position: Int)
}
