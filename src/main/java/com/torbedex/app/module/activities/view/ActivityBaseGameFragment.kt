/*
 * Shows an activity's games as one horizontal row and drives a confirm button whose action depends
 * on the loaded detail's receiveStatus. initData starts loading the detail. The activityDetail2
 * observer fills the shared adapter, sets the reward text and refreshes the reward icon.
 * onConfirmClick reads the same LiveData to open a game, claim a point reward or hand over to the
 * reward dialog. When rewardResult arrives, an animation plays from the confirm button and then
 * closes the host dialog.
 */
package com.torbedex.app.module.activities.view

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.common.view.ReceiveAnimView
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.constants.TemplateEnum
import com.torbedex.app.databinding.FragmentActivityBaseGameBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.module.view.viewholder.ActivityGameViewHolder
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.BetGameData

class ActivityBaseGameFragment() :
    BaseActivityFragment<ActivitiesViewModel, FragmentActivityBaseGameBinding>() {

    /**
     * One adapter instance serves the whole fragment: it builds an ActivityGameViewHolder per item
     * and sends taps to onGameItemClick. initView attaches it and the detail observer refills it.
     */
    private val gameAdapter = CommonRecyclerAdapter<BetGameData>(
        { data -> ActivityGameViewHolder(data) },
        { data -> onGameItemClick(data) }
    )

    /**
     * Stores the host dialog and activity. Every later use goes through safe calls, so without a
     * dialog the taps and dismissals do nothing.
     */
    constructor(dialog: ActivitiesDialog, data: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = data
    }

    private fun onGameItemClick(data: BetGameData?) {
        // The click sound plays even when the item is null; only a non-null item selects its game
        // by code.
        MusicUtil.playClickSound()
        data?.let {dialog?.selectGame(it.gameCode)}
    }

    override fun getLayoutId(): Int
        {
            return R.layout.fragment_activity_base_game
        }

    override val bindingVariable: Int
        get() {
            return 2
        }

    override fun onConfirmClick(view: View?) {
        // Nothing happens until a detail has loaded. Status 0 opens the first game whose achieve
        // is false; if all are achieved, nothing happens. Status 2 claims or shows the reward, and
        // any other status is ignored.
        mViewModel.activityDetail2.value?.data?.let { detail ->
            when(detail.receiveStatus) {
                // Open the first game that is not yet achieved
                0 -> detail.gameList?.find { !it.achieve }?.let {
                    dialog?.selectGame(it.gameCode)
                }
                // Point rewards are claimed directly, others open the reward dialog
                2 -> {
                    // A null policy, or a mode findByMode does not recognise, falls through to the
                    // reward dialog below.
                    detail.policy?.let { mode ->
                        RewardType.findByMode(mode)?.let { type ->
                            if (type == RewardType.point) {
                                mViewModel.claimRewardNo(detail.activityNo, detail.receiveNo)
                                // Returning here leaves onConfirmClick, so a point reward is
                                // claimed in place and the host dialog stays open.
                                return
                            }
                        }
                    }
                    dialog?.dismiss()
                    val rewardDialog = ActivitiesDialog(BaseApplication.instance.indexActivity, ActivityType.REWARD)
                    // The reward dialog is shown on the fragment manager of the dialog just
                    // dismissed; with no host dialog, nothing is shown.
                    dialog?.parentFragmentManager?.let { rewardDialog.show(it, "reward") }
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        super.initData()
        loadActivityDetail()
    }

    override fun initView() {
        super.initView()

        activityData?.template?.let {
            mViewModel.activityTemplate.value = TemplateEnum.fromTemplate(it)
        }

        activityData?.let {
            mViewModel.activityTime.value = String.format(getString(R.string.activity_time), it.getBannerTime())
        }

        // A staggered grid with a span count of 1 and horizontal orientation lays the games out as
        // a single scrolling row.
        requireView().findViewById<RecyclerView>(R.id.rvData).layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)

        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = gameAdapter
        // Taps are debounced at 1000 ms before reaching onConfirmClick.
        requireView().findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener(1000L) { onConfirmClick(it) }
    }

    override fun initDataObserver() {
        mViewModel.activityDetail2.observe(this) { it1 ->
            it1?.let {
                it.data?.let { data ->
                    data.gameList?.let { list ->
                        when(data.receiveStatus) {
                            // The list is only replaced while receiveStatus is 0, so other
                            // statuses keep whatever the adapter already holds. Each game is first
                            // given the activity's template.
                            0 -> {
                                list.forEach { game -> game.template = activityData?.template }
                                gameAdapter.setItems(list)
                            }
                        }

                    }

                    // Only the first reward is used, and only when its value is a Double above
                    // zero. toInt truncates, so 12.7 shows as "12".
                    data.reward?.firstOrNull()?.let { reward ->
                        reward.reward?.let { reward ->
                            (reward as? Double)?.let { reward ->
                                if (reward > 0) {
                                    mViewModel.receiveReward.value = String.format(getString(R.string.activity_reward), reward.toInt().toString())
                                }
                            }
                        }
                    }

                    // Runs for every non-null detail, whatever the status.
                    mViewModel.updateRewardIcon()

                }
            }
        }

        mViewModel.rewardResult.observe(this) {
            it?.data?.let { data ->
                ReceiveAnimView(dialog?.getIndexActivity2(), RewardType.findByMode(data.type), dialog).startAnimations(AppTool.getViewLocation(requireView().findViewById<Button>(R.id.btnConfirm)), object: ReceiveAnimView.Callback {
                    override fun onFinished() {
                        dialog?.dismiss()
                    }
                })
            }
        }
    }
}
