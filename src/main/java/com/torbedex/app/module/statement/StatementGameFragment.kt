/*
 * Shows the game statement list as a single-column staggered grid with a header row. The data is
 * requested from the view model on start and on pull-to-refresh. Results arrive through the
 * mStatementData LiveData observed in initData3 and are pushed into the adapter, and a null or
 * empty list shows the empty state.
 */
package com.torbedex.app.module.statement

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.module.statement.view.StatementGameHeaderViewHolder
import com.torbedex.app.module.statement.view.StatementGameViewHolder
import com.torbedex.app.module.statement.viewmodel.StatementGameViewModel
import com.torbedex.jetthailibrary.adapter.CommonHeaderAdapter
import com.torbedex.jetthailibrary.model.StatementData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.fragment_statement.*

class StatementGameFragment : BaseLifeCycleFragment<StatementGameViewModel>() {

    // Header rows come from StatementGameHeaderViewHolder and item rows from
    // StatementGameViewHolder.
    private val adapter = CommonHeaderAdapter<StatementData>({ StatementGameHeaderViewHolder(it) }, { StatementGameViewHolder(it) })

    override fun getLayoutId(): Int {
        return R.layout.fragment_statement
    }

    override fun initData() {
        super.initData()
        viewModel.getStatement()
    }

    override fun initView() {
        super.initView()

        rvData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvData.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener(refreshListener)

        showSuccess()
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The spinner is cleared at once, not when data returns, so it never waits on the request.
        swipeRefreshLayout.isRefreshing = false
        viewModel.getStatement()
    }

    override fun initData3() {
        viewModel.mStatementData.observe(this, Observer {
            it?.apply {
                if (isEmpty()) {
                    showEmpty()
                }
                // An empty list still reaches updateItems after showEmpty has been called.
                adapter.updateItems(this as MutableList<StatementData>, 0)
            } ?: showEmpty()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
