/*
 * Shows the history records from StatementViewModel in a single-column list with a header. The
 * list loads when the screen starts and again on each pull-to-refresh. A record's holder can copy
 * that record's apply id to the clipboard, and that copy plays a click sound.
 */
package com.torbedex.app.module.payment.view

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.extension.copyToClipboard
import com.torbedex.app.module.payment.viewModel.StatementViewModel
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonHeaderAdapter
import com.torbedex.jetthailibrary.model.history
import kotlinx.android.synthetic.main.fragment_statement.*

class StatementFragment : BaseLifeCycleFragment<StatementViewModel>()
{
    // The click sound plays even when the item is null, but only a non-null item is copied.
    private fun copyApplyId(item: history?) {
        MusicUtil.playClickSound()
        item?.let { context?.copyToClipboard(it.applyId, "Copy Apply Id") }
    }

    // A null list shows the empty state and leaves the adapter unchanged. An empty list shows the
    // empty state and still goes to the adapter, which replaces the rows shown before.
    override fun initData3() {
        viewModel.histories.observe(
            this,
            { histories ->
                if (histories == null) {
                    showEmpty()
                    return@observe
                }
                if (histories.isEmpty()) {
                    showEmpty()
                }
                historyAdapter.updateItems(histories as MutableList<history>, 0)
            }
        )
    }

    override fun initData() {
        super.initData()
        viewModel.loadHistory()
    }

    override fun initView() {
        super.initView()
        rvData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvData.adapter = historyAdapter
        swipeRefreshLayout.setOnRefreshListener(refreshListener)
        showSuccess()
    }

    // Built when the fragment is constructed. Item holders receive copyApplyId as their callback,
    // and row clicks go to handleHistory, which has no body.
    private val historyAdapter =
        CommonHeaderAdapter<history>(
            { HistoryHeaderViewHolder(it) },
            { HistoryViewHolder(it, ::copyApplyId) }
        ) { item ->
            handleHistory(item)
        }

    // Hides the refresh spinner at once instead of waiting for the reload to finish.
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        swipeRefreshLayout.isRefreshing = false
        viewModel.loadHistory()
    }

    private fun handleHistory(item: history) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_statement
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
