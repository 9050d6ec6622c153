/*
 * Shows a dialog with a menu list of activities next to a ViewPager of activity pages, keeping the
 * menu highlight, pager position, description text and info button in step. onViewCreated creates
 * the view model, registers observers and then asks it to load. When the activity data arrives,
 * the observer sorts and filters the items, appends the promo-code and reward-list entries, and
 * calls setupPager. setupPager chooses the starting page. Menu clicks and pager swipes both go
 * through selectPage, while the navigation methods dismiss the dialog and hand off to
 * indexActivity2.
 */
package com.torbedex.app.module.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.activities.adapter.ActivityPagerAdapter
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.app.module.index.view.checkVerified
import com.torbedex.app.module.index.viewModel.IndexViewModel
import com.torbedex.app.module.view.viewholder.MenuViewHolder
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.LocationType
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.dialog_activity.*

class ActivitiesDialog(
    private val indexActivity2: IndexActivity? = null,
    private var activityType: ActivityType? = null,
    private var templateName: String? = null,
    private var category: Int? = null
) : BasicDialogFragment() {
    // Assigned in onViewCreated before observeViewModel runs, because the observers read it.
    lateinit var viewModel: ActivitiesViewModel
    // Holds the starting page chosen in setupPager; it is -1 when indexOfFirst finds no match, and
    // getOrNull then selects nothing.
    private var selectedIndex: Int = 0
    private var pagerAdapter: ActivityPagerAdapter? = null
    // Mirrors missionInfo.isSelected and whether rlInfo is shown.
    private var infoVisible: Boolean = false
    // Set only by showDescription, so reportEvent logs whichever page was shown last; it is null
    // until the first page is selected.
    private var selectedActivity: ActivityData? = null

    // Menu rows and pager pages are both built from this list, so one index names the same item in
    // the menu and in the pager.
    private var activityList: MutableList<ActivityData> = mutableListOf()
    // A menu row click goes through selectActivity, so the pager follows the menu.
    private val menuAdapter = CommonRecyclerAdapter<ActivityData>(
        { MenuViewHolder(it) },
        { item ->
            selectActivity(item)
        }
    )

    override fun getDialogSize(): Size {
        return Size.large
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this)[ActivitiesViewModel::class.java]
        observeViewModel()
        // The observers are registered first, so the result of this load reaches them.
        viewModel.loadActivities()

        // A staggered grid with one span acts as a plain vertical list.
        rvMenuData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvMenuData.adapter = menuAdapter

        onContentViewReady(view)
    }

    private fun onContentViewReady(view: View) {
        addCloseButton(rl_dialog)
        missionInfo.setDebouncedClickListener { v -> toggleInfo(v) }

        rvMenuData.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvMenuData.adapter = menuAdapter
    }

    private fun selectActivity(data: ActivityData) {
        MusicUtil.playClickSound()
        // indexOf matches by equals; the event is reported after the page change so that
        // selectedActivity is the clicked item.
        selectPage(activityList.indexOf(data))
        reportEvent(EventType.activity_click)
    }

    private fun selectPage(index: Int) {
        if (activityList.isEmpty()) return

        // All flags are cleared first so that at most one menu row is highlighted.
        activityList.forEach { it.isSelect = false }
        activityList.getOrNull(index)?.let {
            it.isSelect = true
            showDescription(it)
            // Changing the page also fires onPageSelected, which calls selectPage again with the
            // same index.
            viewpager.currentItem = index

            // Reward and promo pages hide the info button but keep its space in the layout, since
            // INVISIBLE does not remove it.
            val isRewardOrPromo = it.activityType == ActivityType.REWARD.value
                    || it.activityType == ActivityType.PROMOCODE.value
            missionInfoBox.visibility = if (isRewardOrPromo) View.INVISIBLE else View.VISIBLE
        }
        rvMenuData.scrollToPosition(index)
        // A full refresh redraws every row's isSelect highlight.
        menuAdapter.notifyDataSetChanged()
    }

    // Acts only on the missionInfo view, and logs activity_detail only when the panel opens, not
    // when it closes.
    fun toggleInfo(view: View?) {
        if (view?.id == R.id.missionInfo) {
            if (infoVisible) {
                infoVisible = false
                missionInfo.isSelected = false
                rlInfo.visibility = View.GONE
            } else {
                infoVisible = true
                missionInfo.isSelected = true
                rlInfo.visibility = View.VISIBLE
                reportEvent(EventType.activity_detail)
            }
        }
    }

    fun getIndexActivity2(): IndexActivity? = indexActivity2

    fun getActivityList(): MutableList<ActivityData> {
        return activityList
    }

    fun close() {
        dismiss()
        indexActivity2?.navigateHome()
    }

    fun observeViewModel() {
        viewModel.activityData.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                response.dataList?.filterNotNull()?.let { list ->
                    val tempList = ArrayList<ActivityData>()
                    // Items are grouped in visibleTypeList order and types not in that list are
                    // dropped. For example, a list [A, B] with data [B1, C1, A1] gives [A1, B1].
                    for (type in ActivityType.visibleTypeList) {
                        val list2 = list.filter { it.activityType == type }
                        tempList.addAll(list2)
                    }
                    // tempList itself becomes activityList, so the entries added below grow the
                    // same list.
                    this.setActivityList(tempList)

                    // 添加優惠券入口項目
                    IndexViewModel.configLiveData.value?.let { configBean ->
                        if (configBean.hasPromoCode()) {
                            activityList.add(ActivityData(ActivityType.PROMOCODE.value, "PROMOCODE"))
                        }
                    }

                    // 添加獎勵清單入口項目
                    activityList.add(ActivityData(ActivityType.REWARD.value, getString(R.string.rewardList)))

                    menuAdapter.setItems(activityList)
                    // Runs only once the list is final, because the pager pages are built from it.
                    setupPager()
                }
            }
        }
        // A detail response only clears the loading indicator.
        viewModel.activityDetail2.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                hideLoading()
                val message = "mActivityData ${response.data}"
            }
        }
    }

    // Fetches the options for gameCode. On success it stamps the code onto the options, hands them
    // to indexActivity2 and closes; on failure it only hides loading.
    fun selectGame(gameCode: String) {
        GameManagerV2.getGameOption(gameCode, object : DataCallback<GameOptionData> {
            override fun onSuccess(option: GameOptionData) {
                option.gameCode = gameCode
                indexActivity2?.openGameOption(option)
                dismiss()
            }

            override fun onFailed(error: ErrorBean?) {
                hideLoading()
            }
        })
    }

    fun onSecondaryAction() {
        dismiss()
        indexActivity2?.showAffiliateDialog()
    }

    fun onDepositClick() {
        reportEvent(EventType.deposit)
        dismiss()
        indexActivity2?.showPaymentDialog(LocationType.mission)
    }

    fun openIndexPager() {
        dismiss()
        indexActivity2?.checkVerified()
    }

    // Builds the log from the current user and selectedActivity; the reward entry reports a fixed
    // template instead of its own.
    fun reportEvent(eventType: EventType) {
        val userInfo = UserInfo.getInstance()
        val eventLog = EventLog(userInfo.uidSite, userInfo.level)
        eventLog.location = LocationType.mission.name
        eventLog.activity_no = selectedActivity?.activityNo
        eventLog.template = selectedActivity?.template

        // 如果是查看獎勵清單，則設置template為Template_rewards_list
        if (selectedActivity?.activityType == ActivityType.REWARD.value) {
            eventLog.template = "Template_rewards_list"
        }

        DataReportUtils.sendEvent(eventType, eventLog)
    }

    fun setupPager() {
        if (activityList == null || activityList?.isEmpty() == true) return

        pagerAdapter = ActivityPagerAdapter(childFragmentManager, this)
        // Pages are added in activityList order, matching the menu indexes.
        pagerAdapter?.addActivityFragments(activityList!!)
        viewpager.adapter = pagerAdapter
        // A limit equal to the list size keeps every page alive after it is first created.
        viewpager.offscreenPageLimit = activityList?.size ?: 0
        viewpager.addOnPageChangeListener(pageChangeListener)

        // 记录是否已按指定条件选择
        var found = false

        // Only the first non-null argument is used, in the order template, category, type. found
        // becomes true even when nothing matches.
        when {
            templateName != null -> {
                selectedIndex = activityList?.indexOfFirst { it.template == templateName } ?: 0
                found = true
            }

            category != null -> {
                selectedIndex = activityList?.indexOfFirst { it.category == category } ?: 0
                found = true
            }

            activityType != null -> {
                selectedIndex = activityList?.indexOfFirst { it.activityType == activityType!!.value } ?: 0
                found = true
            }
        }

        // 如果上面都没有指定，使用默认优先级
        if (!found) {
            // Walks the default type order and takes the first type that has items, choosing the
            // item with the lowest category. For example, if the order is [X, Y] and there are no
            // X items, the Y item with the smallest category wins.
            val defaultPage = ActivityType.getDefaultPage()
            for (activityTypeValue in defaultPage) {
                val category = this.activityList?.filter { it.activityType == activityTypeValue }
                    ?.sortedBy { it.category }?.firstOrNull()

                if (category != null) {
                    selectedIndex = this.activityList?.indexOf(category) ?: 0
                    break // 找到后立即退出
                }
            }
        }

        // Applies the chosen index to the pager, the menu and the info box together.
        selectPage(selectedIndex)
    }

    fun showDescription(data: ActivityData?) {
        tvInfo.text = data?.descrip
        // Also records the shown item that reportEvent uses.
        selectedActivity = data
    }

    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // A swipe drives the same selection path as a menu click.
            selectPage(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    fun setActivityList(activityList: MutableList<ActivityData>) {
        // Replaces the list reference; the menu and pager are not refreshed here.
        this.activityList = activityList
    }
}
