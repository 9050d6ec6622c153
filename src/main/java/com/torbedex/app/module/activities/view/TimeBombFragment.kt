/*
 * Shows a time-limited deposit bonus with a live countdown to its deadline. `initData` requests
 * the activity detail, and each detail delivered through `activityDetail2` is stored and passed to
 * `startCountdown`. `startCountdown` writes the minimum deposit and the reward percentage, then
 * runs a one-second `CountDownTimer` that updates the hour, minute and second views and sets all
 * three to "00" when it finishes. The timer is cancelled before each restart and in `onDestroy`. A
 * confirm tap hands off to the dialog's deposit handling.
 */
package com.torbedex.app.module.activities.view

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.th1games.tyboi.R
import com.torbedex.app.common.utils.CountdownData
import com.torbedex.app.common.utils.DateUtils
import com.torbedex.app.common.view.StrokeTextView
import com.torbedex.app.databinding.FragmentTimebombBinding
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel
import com.torbedex.jetthailibrary.ext.subZeroAndDot
import com.torbedex.jetthailibrary.model.ActivityData
import java.util.Date

class TimeBombFragment() : BaseActivityFragment<ActivitiesViewModel, FragmentTimebombBinding>() {


    /**
     * Kept as a field so a newer detail can cancel the running timer and `onDestroy` can stop it.
     */
    private var countDownTimer: CountDownTimer? = null
    constructor(dialog: ActivitiesDialog, data: ActivityData) : this() {
        this.dialog = dialog
        this.activityData = data
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_timebomb

    override val bindingVariable: Int
        get() = 2

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        val data = activityDetail ?: return
        // Both numbers are formatted with `subZeroAndDot` before display.
        requireView().findViewById<StrokeTextView>(R.id.tvMinimumDeposit).text = data.minimumDeposit?.let { it.subZeroAndDot() }
        requireView().findViewById<StrokeTextView>(R.id.tvRewardPercentage).text = "${data.rewardPercentage?.let { it.subZeroAndDot() }}%"

        // Any running timer is cancelled first, so repeated details never leave two timers writing
        // the same views. The seconds-to-milliseconds multiply is done on a Long, so a large
        // deadline does not overflow Int.
        activityDetail?.deadline?.let { timestamp ->
            countDownTimer?.cancel()
            // deadline is given in seconds
            val deadlineDate = Date(timestamp.toLong() * 1000L)
            val nowDate = Date(System.currentTimeMillis())
            val until = DateUtils.elapsedMillis(nowDate, deadlineDate)
            // The timer calls `onTick` roughly every 1000 ms until the remaining milliseconds run
            // out, then calls `onFinish`.
            countDownTimer = object : CountDownTimer(until, 1000L) {
                override fun onFinish() {
                    // The timer is only cancelled in `onDestroy`, so ticks can arrive after
                    // `onDestroyView`; `view?` then skips the writes instead of throwing.
                    view?.findViewById<TextView>(R.id.tvHour)?.text = "00"
                    view?.findViewById<TextView>(R.id.tvMinute)?.text = "00"
                    view?.findViewById<TextView>(R.id.tvSecond)?.text = "00"
                }

                override fun onTick(millisUntilFinished: Long) {
                    // `CountdownData` splits the remaining milliseconds into hours, minutes and
                    // seconds, and each is written with `toString`.
                    val data = CountdownData(millisUntilFinished)
                    view?.findViewById<TextView>(R.id.tvHour)?.run {
                        text = data.hours.toString()
                    }
                    view?.findViewById<TextView>(R.id.tvMinute)?.run {
                        text = data.minutes.toString()
                    }
                    view?.findViewById<TextView>(R.id.tvSecond)?.run {
                        text = data.seconds.toString()
                    }
                }
            }
            countDownTimer?.start()
        }


    }

    /**
     * Deposit handling is delegated to the dialog whatever the activity's status.
     */
    override fun onConfirmClick(view: View?) {
        dialog?.onDepositClick()
    }


    override fun initData() {
        super.initData()

        loadActivityDetail()
    }

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }


    override fun initDataObserver() {

        // Each new detail restarts the countdown from the current time.
        mViewModel.activityDetail2.observe(this, Observer { baseData ->
            baseData?.data?.run {
                activityDetail = this
                startCountdown()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
