/*
 * RecyclerView adapter that shows one header row above the list items. getItemViewType marks
 * position 0 as the header and onCreateViewHolder builds it with headerViewHolder. Every other
 * position gets a holder from viewHolderFactory, and onBindViewHolder maps position p to item p -
 * 1. setItems replaces the whole list and redraws every row.
 */
package com.torbedex.jetthailibrary.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbedex.jetthailibrary.ext.setOnDebouncedClickListener

class CommonHeaderAdapter<T>(
    private val headerViewHolder: (parent: ViewGroup) -> CommonViewHolder<in T>,
    private val viewHolderFactory: (parent: ViewGroup) -> CommonViewHolder<in T>,
    private var itemClickListener: ((item: T) -> Unit)? = null,
) : RecyclerView.Adapter<CommonViewHolder<in T>>() {
    private var items: List<T>? = null

    fun setItems(items: List<T>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CommonViewHolder<in T>, position: Int) {
        // The header holder is never bound to an item.
        if (position == 0) return

        // Position 0 is the header, so rows are shifted by one
        val item = this.items?.get(position - 1)


        item.let {
            // The adapter position is passed, so the first item is bound with position 1.
            holder.bind(it as T, position)

            // The debounced listener is set again on each bind, so a recycled holder reports the
            // item it now shows.
            itemClickListener?.let { listener ->
                holder.rootView.setOnDebouncedClickListener { _ ->
                    listener(item as T)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<in T> {
        return when (viewType) {
            RowType.HEADER.ordinal -> {
                headerViewHolder(parent)
            }

            else -> {
                viewHolderFactory(parent)
            }
        }
    }

    fun updateItems(list: List<T>, position: Int) {
        setItems(list)
        notifyDataSetChanged()
    }

    /**
     * A null or empty list gives 0 rows, which hides the header too. Three items give 4 rows.
     */
    override fun getItemCount() = items?.takeIf { it.isNotEmpty() }?.size?.plus(1) ?: 0

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> RowType.HEADER.ordinal
            else -> RowType.ROW.ordinal
        }
    }
}
