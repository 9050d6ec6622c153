/*
 * Lists claimable rewards and claims one when its item is tapped. initData asks for the rewards.
 * initData3 watches rewardData to fill the adapter and rewardResult to react to a claim.
 * onItemClick stores the tapped view and reward, because the rewardResult observer reads them
 * later to choose between the level-up dialog and the receive animation. Every claim result
 * reloads the list, and so does a null one.
 */
package com.torbedex.app.module.activities.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.view.ReceiveAnimView
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.adapter.RewardAdapter
import com.torbedex.app.module.activities.adapter.RewardItemClickListener
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.module.view.LevelUpgradeDialog
import com.torbedex.app.module.view.NoticeBean
import com.torbedex.app.module.view.NoticeDialogListener
import com.torbedex.app.module.view.showNoticeDialog
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.ToastUtils
import com.torbedex.jetthailibrary.model.RewardData
import com.th1games.tyboi.R

/**
 * Animations need dialog. With dialog null, notices are shown through this fragment's own
 * fragment manager.
 */
class RewardDataFragment(val dialog: ActivitiesDialog? = null) :
    BaseLifeCycleFragment<ActivitiesViewModel>(), RewardItemClickListener {

    /**
     * Adapter positions index directly into rewardList in onItemClick.
     */
    private val adapter = RewardAdapter(this)
    var rewardList: List<RewardData>? = null
        set(value) {
            // Null or empty shows the empty state, but the value is still stored.
            if (value.isNullOrEmpty()) {
                showEmpty()
            }
            field = value
        }
    /**
     * Used as the start location of the receive animation.
     */
    var selectedView: View? = null
        private set
    var selectedReward: RewardData? = null
        private set

    /**
     * Does nothing without a dialog. The level-up dialog uses the dialog's own fragment manager,
     * because the dialog is dismissed first.
     */
    private fun showLevelUpDialog() {
        dialog?.run {
            dismiss()
            LevelUpgradeDialog().showDialog(this.parentFragmentManager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reward_list
    }

    override fun onItemClick(view: View, position: Int) {
        // The toast at the end is reached when rewardList is null or position has no entry, since
        // getOrNull returns null.
        rewardList?.getOrNull(position)?.let { data ->
            selectedView = view
            selectedReward = data
            var hasAlert = false
            // Only cash rewards can raise a notice. Example: free mode with withdrawalMultiple 3
            // formats the free-credit withdraw text with "3". Free mode with multiple 0 uses the
            // plain free-credit notice. Outside free mode, a multiple of 0 claims without asking.
            val msg = if (RewardType.findByMode(data.rewardType) == RewardType.cash) {
                if (UserInfo.instance.userData.isFreeMode()) {
                    hasAlert = true
                    if (data.withdrawalMultiple > 0) {
                        String.format(
                            getString(R.string.reward_freecredit_withdraw_notice),
                            "${data.withdrawalMultiple}"
                        )
                    } else {
                        getString(R.string.reward_freecredit_notice)
                    }
                } else if (data.withdrawalMultiple > 0) {
                    hasAlert = true
                    String.format(
                        getString(R.string.reward_cash_notice),
                        "${data.withdrawalMultiple}"
                    )
                } else {
                    ""
                }
            } else {
                ""
            }
            if (hasAlert) {
                val noticeBean = NoticeBean("", msg)
                (dialog?.parentFragmentManager ?: parentFragmentManager).showNoticeDialog(noticeBean, object : NoticeDialogListener {
                    override fun onConfirm(fragment: BasicDialogFragment) {
                        viewModel.claimReward(data)
                        fragment?.dismissSafely()
                    }

                    override fun onCancel(fragment: BasicDialogFragment) {
                        fragment?.dismissSafely()
                    }

                })
            } else {
                viewModel.claimReward(data)
            }
        } ?: ToastUtils.showToast("Error")
    }

    override fun initData() {
        super.initData()
        viewModel.loadRewards()
    }

    public override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rvData).run {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        }
        requireView().findViewById<RecyclerView>(R.id.rvData).run {
            adapter = this@RewardDataFragment.adapter
        }
        showSuccess()
    }

    override fun initData3() {
        viewModel.rewardData.observe(this) {
            if (it != null && (it.dataList != null)) {
                // Both lists are cast to MutableList. A list that is not a MutableList at runtime
                // would throw here.
                rewardList = it.dataList as MutableList<RewardData>
                rewardList?.let {
                    adapter.setRewardList(it as MutableList<RewardData>)
                } ?: showEmpty()
            } else {
                showEmpty()
            }
        }
        viewModel.rewardResult.observe(this) {
            it?.run {
                data?.apply {
                    // A level-up award shows the level-up dialog and reloads. It then returns
                    // early, so the reload at the end does not run a second time.
                    if (selectedReward != null && selectedReward?.activityType == ActivityType.LEVEL_UP_AWARD.value) {
                        showLevelUpDialog()
                        viewModel.loadRewards()
                        return@observe
                    }

                    selectedView?.run {
                        // The animation only plays inside a dialog. It starts from the screen
                        // location of the tapped item.
                        dialog?.let { parent ->
                            ReceiveAnimView(
                                parent.getIndexActivity2(),
                                RewardType.findByMode(type),
                                parent
                            ).startAnimations(
                                AppTool.getViewLocation(this), null
                            )
                        }
                    }
                }
            }
            viewModel.loadRewards()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
