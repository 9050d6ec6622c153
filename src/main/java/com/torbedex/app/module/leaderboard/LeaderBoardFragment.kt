/*
 * Shows a menu of activities in one list and the ranking for the selected activity in a second
 * list. Picking a menu entry clears every selection flag, marks that entry and asks
 * ActivitiesViewModel for its detail. The activityDetail2 observer then puts topRanking into the
 * ranking adapter, or switches the ranking area to an empty state after 300 ms through LoadSir.
 * setActivities must run before initView, because only initView passes the stored list to the menu
 * adapter.
 */
package com.torbedex.app.module.leaderboard

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.module.view.viewholder.MenuViewHolder
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.adapter.RankingAdapter
import com.torbedex.jetthailibrary.common.callback.EmptyCallback
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ActivityDetailData
import com.torbedex.jetthailibrary.model.BaseData
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class LeaderBoardFragment : BaseLifeCycleFragment<ActivitiesViewModel>() {

    /**
     * Set by setActivities; selectMenuItem changes each entry's isSelect flag in place.
     */
    private var activities:List<ActivityData>? = null

    private val menuAdapter =
        CommonRecyclerAdapter<ActivityData>({ MenuViewHolder(it) }) {
            selectItem(it)
        }

    private val mDataAdapter by lazy { RankingAdapter(com.th1games.tyboi.R.layout.view_holder_leaderboard_item, 2) }


    /**
     * Finds the clicked entry's position with indexOf, so clicking the third menu row selects
     * index 2.
     */
    private fun selectItem(item: ActivityData?) {
        MusicUtil.playClickSound()
        activities?.let {
            selectMenuItem(it.indexOf(item))
        }
        "Item Clicked:${item?.activityTypeName}"
    }

    /**
     * Clears every flag and then sets the one at position, so only one entry stays selected. It
     * also requests that entry's detail, which comes back through activityDetail2.
     */
    private fun selectMenuItem(position: Int) {
        // Returns early on a null or empty list, so the selectMenuItem(0) call in initView does
        // nothing when there are no activities.
        if(activities.isNullOrEmpty()){
            return
        }
        activities?.forEach {
            it.isSelect = false
        }
        activities?.let {
            it[position]?.let { data ->
                viewModel.loadActivityDetail(data.activityNo)
                data.isSelect = true
            }
        }
        // Refreshes every row, since both the previously selected row and the new one change.
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Assigned in initView; showEmptyDelayed and the observer use it, so they must not run before
     * initView.
     */
    private lateinit var subLoadService : LoadService<*>

    private val emptyHandler = Handler(Looper.getMainLooper())

    private fun showEmptyDelayed() {
        // Clearing pending posts means repeated empty results give only one switch, and a later
        // non-empty result can still cancel it.
        emptyHandler.removeCallbacksAndMessages(null)
        emptyHandler.postDelayed( {
            subLoadService.showCallback(EmptyCallback::class.java)
        }, 300 )
    }

    fun setActivities(activities: List<ActivityData>?) {
        // Shows the empty state only once a view exists; before that, initView handles the empty
        // case.
        if(activities.isNullOrEmpty() && view != null){
            showEmpty()
        }
        this.activities = activities
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        val target = requireView().findViewById<RecyclerView>(R.id.rvData)
        // Registers LoadSir on the ranking list alone, so its callbacks swap only that area and
        // not the menu.
        subLoadService = LoadSir.getDefault().register(target) {}

        val rvMenu: RecyclerView = requireView().findViewById(R.id.rvMenuData)
        rvMenu.layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        rvMenu.adapter = menuAdapter

        menuAdapter.setItems(activities)

        val rvData: RecyclerView = requireView().findViewById(R.id.rvData)
        rvData.layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        rvData.adapter = mDataAdapter


        // Selects the first entry by default, which starts the first detail load.
        selectMenuItem(0)

        if(activities.isNullOrEmpty()) showEmpty() else showSuccess()
    }

    override fun initData3() {
        // A null event, null data, null topRanking or an empty list each lead to the delayed empty
        // state.
        viewModel.activityDetail2.observe(this, Observer<BaseData<ActivityDetailData>> { event ->
            event?.let {
                event.data?.topRanking?.let {
                    if(it.isEmpty()){
                        showEmptyDelayed()
                    }
                    else {
                        // Cancels any pending empty switch, so it cannot cover the ranking that is
                        // about to be shown.
                        emptyHandler.removeCallbacksAndMessages(null)
                        subLoadService.showCallback(SuccessCallback::class.java)
                        mDataAdapter.dataList = it
                    }
                } ?: showEmptyDelayed()
            } ?: showEmptyDelayed()
        })

    }



    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.fragment_leaderboard
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
