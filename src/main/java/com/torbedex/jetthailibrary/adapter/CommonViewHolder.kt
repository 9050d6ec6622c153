/*
 * Base holder that inflates layoutRes into parent, unless a rootView is supplied, and leaves
 * binding an item to subclasses.
 */
package com.torbedex.jetthailibrary.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.torbedex.jetthailibrary.ext.inflateView

abstract class CommonViewHolder<T>(
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    val rootView: View = parent.inflateView(layoutRes)
) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(item: T, position: Int?)
}
