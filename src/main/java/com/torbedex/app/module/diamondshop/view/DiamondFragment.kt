/*
 * Shows a diamond shop page: a three-column grid of awards for the activity given through
 * setActivityData, a running total of exchanged amounts, and a rotating description that shows
 * while that total is zero. initData requests the activity detail, and its observed result fills
 * the grid and sets the total. Tapping an item adds its amount to the total and asks the view
 * model to exchange it. Confirming with a positive total calls collect2, whose result closes the
 * shop dialog and opens the reward dialog. The description rotation is posted in onResume and
 * removed in onPause.
 */
package com.torbedex.app.module.diamondshop.view

import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.th1games.tyboi.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.app.module.diamondshop.DiamondShopDialog
import com.torbedex.app.module.view.viewholder.DiamondItemViewHolder
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.adapter.CommonRecyclerAdapter
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.Award
import com.torbedex.jetthailibrary.model.ExchangeData
import kotlinx.android.synthetic.main.fragment_diamond.*

class DiamondFragment(val shopDialog: DiamondShopDialog? = null) :
    BaseLifeCycleFragment<ActivitiesViewModel>() {
    // Must be set before initData runs, or no activity detail is requested; exchangeAward reads it
    // as non-null.
    private var activityData: ActivityData? = null
    private var awards: List<Award>? = null
    // Position of the next description to show; descRunnable wraps it back to 0 once it reaches
    // the list size.
    private var descIndex = 0
    private val activitiesDialog: ActivitiesDialog by lazy {
        // Lazy, so the dialog is only built when a collect result first arrives.
        ActivitiesDialog(BaseApplication.instance.indexActivity, ActivityType.REWARD)
    }

    fun setActivityData(activityData: ActivityData?) {
        this.activityData = activityData
    }

    private val adapter = CommonRecyclerAdapter(
        viewHolderFactory = { viewGroup -> DiamondItemViewHolder(viewGroup) { exchangeAward(it) } },
        itemClickListener = { onItemClick(it) }
    )

    private val descriptions = mutableListOf<String>()

    override fun initData() {
        super.initData()
        descriptions.add(getString(R.string.diamond_shop_desc_1))
        descriptions.add(getString(R.string.diamond_shop_desc_2))
        descriptions.add(getString(R.string.diamond_shop_desc_3))

        // When activityData is null, nothing loads and the grid stays empty.
        activityData?.let { viewModel.loadActivityDetail(it.activityNo) }
    }

    override fun getLayoutId() = R.layout.fragment_diamond

    override fun initView() {
        super.initView()
        rvData.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rvData.adapter = adapter
        // Stays hidden until updateTotalView receives a nonzero total.
        llTotal.visibility = View.INVISIBLE
        btConfirm.setPressScaleEffect()
        btConfirm.setDebouncedClickListener {
            onConfirmClick()
        }
        showSuccess()
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback here pairs with the post in onResume, so each resume starts
        // exactly one rotation chain.
        handler.removeCallbacks(descRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(descRunnable, descDelay)
    }

    private fun onConfirmClick() {
        // With a total of 0, confirming does nothing.
        if (total > 0) viewModel.collect2()
    }

    override fun initData3() {
        viewModel.activityDetail2.observe(this) {
            it?.data?.run {
                // Responses without awards_2 leave the grid and total unchanged.
                if (awards_2 != null) {
                    this@DiamondFragment.awards = awards_2
                    // allReward from the response seeds the running total.
                    updateTotalView(allReward)
                    adapter.setItems(this@DiamondFragment.awards)
                }
            }
        }

        viewModel.exchangeResult.observe(this) {
            it?.data?.run {
                shopDialog?.updateDiamondCount(points)
                amountTotal.setIconText(getAllReward().toString())
                adapter.setItems(awards)
            }
        }

        viewModel.collectData.observe(this) {
            it?.data?.run {
                shopDialog?.dismiss()
                shopDialog?.let {
                    // Shown through the shop dialog's parentFragmentManager, so this only happens
                    // when shopDialog is non-null.
                    activitiesDialog.show(it.parentFragmentManager, "reward")
                }
            }
        }
    }


    // Zero switches the page back to the description panel.
    private var total = 0

    private fun exchangeAward(award: Award?) {
        MusicUtil.playClickSound()
        // The click sound plays even when the award is null.
        award ?: return
        // The total rises locally before the exchange request is sent; for example, a total of 10
        // plus an award of 5 gives 15.
        addToTotal(award)
        viewModel.exchange2(ExchangeData(activityData!!.activityNo, award.award))
    }

    private fun addToTotal(award: Award?) {
        award ?: return
        updateTotalView(total + award.award)
    }

    private fun updateTotalView(total: Int) {
        // The description panel must be visible for descRunnable to change the text.
        if (total == 0) {
            rlDiamondDesc.visibility = View.VISIBLE
            llTotal.visibility = View.INVISIBLE
        } else {
            rlDiamondDesc.visibility = View.INVISIBLE
            llTotal.visibility = View.VISIBLE
            amountTotal.setIconText(total.toString())
        }
        this.total = total
    }

    private fun onItemClick(award: Award?) {
        // The message is built but not used anywhere.
        "Item Clicked:${award?.award}"
    }

    private val descDelay = 2000L
    private val handler = Handler()

    // Shows the next description every descDelay ms while the description area is visible.
    private val descRunnable = object : Runnable {
        override fun run() {
            if (rlDiamondDesc.isVisible && descriptions.size > 0) {
                // With three descriptions, the shown indices are 0, 1, 2, and then 3 resets to 0.
                if (descIndex >= descriptions.size) descIndex = 0
                tvDiamondDesc?.text = descriptions[descIndex++]
            }
            // Reschedules even while the panel is hidden, so the rotation resumes once the total
            // returns to zero.
            handler.postDelayed(this, descDelay)
        }
    }

}
