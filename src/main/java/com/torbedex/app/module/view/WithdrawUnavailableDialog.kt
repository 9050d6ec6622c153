/*
 * Explains to the user why a withdrawal cannot be made, given a reason and an optional minimum
 * amount. When the view is created it adds a close button to rl_dialog and shows the reason's
 * label. It then reads the shared UserInfo data and fills the other fields per reason. Turnover
 * shows the remaining withdraw_limit and a wait notice and hides the coin row. Coin swaps the
 * background, shows the coin row and, when the amount exceeds the balance, shows the shortfall and
 * the minimum.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.ext.formatKilo
import com.torbedex.jetthailibrary.ext.unitFormatNegative

/**
 * 提现不可用时的弹窗
 */
class WithdrawUnavailableDialog(
    private val unavailable: WithdrawUnavailable? = null,
    private val amount: Int? = 0
) :
    BasicDialogFragment() {
    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_withdraw_unavailable
    }

    private fun onContentViewReady(view: View) {

        val dialogLayout = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(dialogLayout)

        // With a null reason only the close button is added; every text stays as the layout
        // defines it.
        unavailable?.let {
            val withdrawType = requireView().findViewById<TextView>(R.id.withdrawType)
            withdrawType.text = getString(it.value)
            val userState = UserInfo.instance
            val userData = userState.userData
            // If no user data is loaded, the label is set but the remaining fields keep their
            // layout values.
            userData?.let {
                when (unavailable) {
                    WithdrawUnavailable.turnover -> {
                        val withdrawLeft = requireView().findViewById<TextView>(R.id.withdrawLeft)
                        // Fills the withdraw_left template with the user's withdraw_limit,
                        // formatted by unitFormatNegative.
                        withdrawLeft.text = String.format(
                            getString(com.th1games.tyboi.R.string.withdraw_left),
                            userData.withdraw_limit.unitFormatNegative()
                        )

                        val withdrawNotice = requireView().findViewById<TextView>(R.id.withdrawNotice)
                        withdrawNotice.text = ""

                        val waitNotice = requireView().findViewById<TextView>(R.id.waitNotice)
                        waitNotice.text = getString(com.th1games.tyboi.R.string.waitNotice)

                        val coinLayout = requireView().findViewById<IconTextView2>(R.id.withdrawCoin)
                        // INVISIBLE rather than GONE keeps the coin row's space, so the layout
                        // does not shift between reasons.
                        coinLayout.setVisibility(View.INVISIBLE)
                    }

                    WithdrawUnavailable.coin -> {
                        val withdrawCoinBg = requireView().findViewById<RelativeLayout>(R.id.leftBox)
                        withdrawCoinBg.setBackgroundResource(com.th1games.tyboi.R.drawable.withdraw_img_faultcoinbg_normal)

                        val coinLayout = requireView().findViewById<IconTextView2>(R.id.withdrawCoin)
                        coinLayout.setVisibility(View.VISIBLE)
                        amount?.let {
                            // Example: amount 500 and balance 200 give a shortfall of 300, passed
                            // through formatKilo into the coin row, while the notice shows 500.
                            // With amount 0, or any amount not above the balance, nothing here
                            // runs and the texts keep their layout values.
                            if (it > 0 && it > userData.balance) { //显示最小提现金额;最小提现金额大于0;当前余额小于最小提现余额;
                                coinLayout.setIconText(
                                    String.format(
                                        getString(com.th1games.tyboi.R.string.withdraw_left),
                                        (it - userData.balance).toString().formatKilo()
                                    )
                                )
                                // The minimum-amount notice replaces the wait and remaining texts,
                                // which are cleared just below.
                                val withdrawNotice = requireView().findViewById<TextView>(R.id.withdrawNotice)
                                withdrawNotice.text = String.format(
                                    getString(com.th1games.tyboi.R.string.withdraw_minimum_notice),
                                    it.toString()
                                )
                                val waitNotice = requireView().findViewById<TextView>(R.id.waitNotice)
                                waitNotice.text = ""
                                val withdrawLeft = requireView().findViewById<TextView>(R.id.withdrawLeft)
                                withdrawLeft.text = ""
                            }

                        } ?: run {
                            // Reached only when amount is null. A non-null amount makes let return
                            // Unit even when the condition fails, so this branch does not run
                            // then.
                            val withdrawLeft = requireView().findViewById<TextView>(R.id.withdrawLeft)
                            withdrawLeft.text = ""
                            val withdrawNotice = requireView().findViewById<TextView>(R.id.withdrawNotice)
                            withdrawNotice.text = ""
                            val waitNotice = requireView().findViewById<TextView>(R.id.waitNotice)
                            waitNotice.text = ""
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size = Size.small
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
