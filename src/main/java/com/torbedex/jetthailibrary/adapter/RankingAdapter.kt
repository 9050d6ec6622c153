/*
 * Adapter for RankingData rows that builds each row view from layoutRes through data binding. Each
 * holder writes the row position into the item, sets the item as binding variable variableId, and
 * flushes the bindings at once.
 */
package com.torbedex.jetthailibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.torbedex.jetthailibrary.base.BaseAdapter
import com.torbedex.jetthailibrary.base.BaseViewDataBinding
import com.torbedex.jetthailibrary.model.RankingData

class RankingAdapter(private val layoutRes: Int = 0, val variableId: Int = 0) :
    BaseAdapter<RankingData>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewDataBinding<RankingData> {

        // The inflated view is not attached to parent, because RecyclerView attaches row views
        // itself.
        val binding = DataBindingUtil.bind<ViewDataBinding>(
            LayoutInflater.from(parent.context).inflate(
                layoutRes,
                parent,
                false
            )
        )!!

        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val viewDataBinding: ViewDataBinding) :
        BaseViewDataBinding<RankingData>(viewDataBinding) {

        override fun bind(t: RankingData, position: Int) {
            // The item is changed in place, so layout expressions can read its row position.
            t.position = position
            viewDataBinding.setVariable(variableId, t)
            // Running the bindings now updates a recycled row's views before it is drawn, so it
            // does not show the previous item for a frame.
            viewDataBinding.executePendingBindings()
        }
    }
}
