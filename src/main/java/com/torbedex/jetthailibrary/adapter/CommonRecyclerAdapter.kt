/*
 * Adapter that maps each position directly to one list item. Every row is built by the same
 * factory and filled through CommonViewHolder.bind.
 */
package com.torbedex.jetthailibrary.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbedex.jetthailibrary.ext.setOnDebouncedClickListener

class CommonRecyclerAdapter<T>(
    private val viewHolderFactory: (parent: ViewGroup) -> CommonViewHolder<in T>,
    private var itemClickListener: ((item: T) -> Unit)?
) : RecyclerView.Adapter<CommonViewHolder<in T>>() {
    private var items: List<T>? = null

    fun setItems(items: List<T>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CommonViewHolder<in T>, position: Int) {
        val item = this.items?.get(position)
        holder.bind(item as T, position)

        // With a null listener the rows are not clickable. Otherwise the listener is set again on
        // each bind, so a recycled holder reports its current item.
        itemClickListener?.let { listener ->
            holder.rootView.setOnDebouncedClickListener { _ ->
                listener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<in T> {
        return viewHolderFactory(parent)
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount() = this.items?.size ?: 0
}
