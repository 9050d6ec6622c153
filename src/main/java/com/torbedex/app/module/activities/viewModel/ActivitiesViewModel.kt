/*
 * Keeps the activity and reward screen state as LiveData holders that outlive configuration
 * changes. Each loading or action method hands its arguments, plus the holder meant for the
 * answer, to an ActivityRepository call. Screens observe those holders rather than reading return
 * values. updateRewardIcon then derives rewardType and rewardIcon from the detail already held in
 * activityDetail2.
 */
package com.torbedex.app.module.activities.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torbedex.app.common.state.RewardType
import com.torbedex.app.constants.TemplateEnum
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.AwardsData
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.CollectData
import com.torbedex.jetthailibrary.model.ExchangResultData
import com.torbedex.jetthailibrary.model.ExchangeData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.network.repository.ActivityRepository
import com.th1games.tyboi.R

class ActivitiesViewModel(application: Application) : BaseViewModel<ActivityRepository>(application) {
    /**
     * Every holder is built lazily on first access, so observing or posting to it creates it if
     * needed.
     */
    val activityData: MutableLiveData<ListBaseData<ActivityData>> by lazy { MutableLiveData() }
    val activityDetail2: MutableLiveData<BaseData<ActivityDetailData>> by lazy { MutableLiveData() }
    val rewardData: MutableLiveData<ListBaseData<RewardData>> by lazy { MutableLiveData() }
    val rewardResult: MutableLiveData<BaseData<RewardResultBean>> by lazy { MutableLiveData() }
    val awardsResult: MutableLiveData<BaseData<AwardsData>> by lazy { MutableLiveData() }
    val exchangeResult: MutableLiveData<BaseData<ExchangResultData>> by lazy { MutableLiveData() }
    val collectData: MutableLiveData<BaseData<CollectData>> by lazy { MutableLiveData() }

    /**
     * Nothing shown writes receiveReward, activityTime or rewardIcon except updateRewardIcon,
     * which writes rewardIcon.
     */
    val receiveReward: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val activityTime: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val rewardIcon: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }


    /**
     * Written only by updateRewardIcon, which derives it from the policy of the loaded activity
     * detail.
     */
    val rewardType: MutableLiveData<RewardType> by lazy { MutableLiveData<RewardType>() }

    // 初始化模板类型
    val activityTemplate by lazy { MutableLiveData(TemplateEnum.SPECIFY_TURNOVER) }

    fun collect2(){
        // Takes no arguments; the outcome is expected in collectData.
        mRepository.collect(collectData)
    }

    fun exchange2(data: ExchangeData) {
        mRepository.exchange(data, exchangeResult)
    }

    fun loadActivities() {
        mRepository.getActivitiesList(activityData)
    }

    /**
     * The detail lands in activityDetail2, which updateRewardIcon later reads.
     */
    fun loadActivityDetail(activityNo: String) {
        mRepository.getActivityDetail(activityNo, activityDetail2)
    }

    fun loadRewards() {
        mRepository.getRewards(rewardData)
    }

    /**
     * Shares rewardResult with claimRewardNo, so an observer cannot tell which call produced a
     * result.
     */
    fun claimReward(data: RewardData) {
        // Only activityNo and receiveNo are taken from the RewardData; its other fields are not
        // sent.
        mRepository.rewards(data.activityNo, data.receiveNo, rewardResult)
    }

    fun claimRewardNo(activityNo: String, receiveNo: Int) {
        mRepository.rewards(activityNo, receiveNo, rewardResult)
    }

    fun sendAward(activityNo: String) {
        mRepository.sentAward(activityNo, awardsResult)
    }

    /**
     * 根据活动策略更新奖励类型和图标
     */
    fun updateRewardIcon() {
        // Uses whatever detail activityDetail2 last held, so call this only after
        // loadActivityDetail has delivered a result. With no detail, data or policy, only the icon
        // is reset and rewardType keeps its previous value.
        activityDetail2.value?.data?.policy?.let { policy ->
            rewardType.value = RewardType.findByMode(policy)
            // A point reward gets the diamond icon. Any other mode, including a null result from
            // findByMode, falls to the coin icon.
            rewardIcon.value = when (rewardType.value) {
                RewardType.point -> {
                    R.drawable.topmenu_icon_diamond_normal
                }

                else -> {
                    R.drawable.topmenu_icon_coin_normal
                }
            }
        } ?: run {
            // Zero is not a valid Android resource id, so observers can treat it as "no icon".
            rewardIcon.value = 0
        }
    }
}
