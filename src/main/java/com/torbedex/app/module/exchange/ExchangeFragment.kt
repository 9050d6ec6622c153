/*
 * Shows the user's progress toward a withdrawal target and, depending on that progress, offers
 * either an exchange action or a close button. initView reads the UserData taken from UserInfo
 * when the fragment was constructed, computes a percentage and sets withdrawComplete, which later
 * decides what the confirm button does. When the target is complete, confirm runs the view model's
 * convertFreeCredit2, and initData3 dismisses the parent dialog on any value that mResultData
 * emits. When it is not complete, confirm dismisses the dialog directly.
 */
package com.torbedex.app.module.exchange

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.module.exchange.viewModel.ExchangeViewModel
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.ext.subZeroAndDot
import com.torbedex.jetthailibrary.model.UserData
import com.th1games.tyboi.R
import kotlinx.android.synthetic.main.fragment_exchange.*

class ExchangeFragment(val parentDialog: BasicDialogFragment? = null) : BaseLifeCycleFragment<ExchangeViewModel>() {
    // Set only in initView from the computed progress; true makes confirm start the conversion
    // instead of closing.
    private var withdrawComplete: Boolean = false
    private var userData: UserData? = UserInfo.getInstance().userData

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange
    }

    fun onConfirmClick(view: View?) {
        when (view?.id) {
            R.id.btnConfirm -> {
                if (withdrawComplete) {
                    viewModel.convertFreeCredit2()
                } else {
                    parentDialog?.dismiss()
                }
            }
        }
    }

    override fun initData() {
        super.initData()

    }

    override fun initView() {
        super.initView()

        btnConfirm.setDebouncedClickListener(1000L) { onConfirmClick(it) }
        btnConfirm.setPressScaleEffect()
        userData?.run {
            // Example: target 200 and withdraw_limit 50 leave 150, which gives 75; withdraw_limit
            // 0 gives exactly 100; withdraw_limit at or above the target gives 0; a zero target
            // gives 100. Completion therefore holds only when the target or withdraw_limit is
            // zero.
            val progress = if (Math.abs(this.target_withdraw_limit) > 0.0) {
                val leftAmount = Math.abs(this.target_withdraw_limit) - Math.abs(this.withdraw_limit)
                if (leftAmount == 0.0 || !(leftAmount > 0.0)) {
                    0
                } else {
                    (leftAmount / Math.abs(this.target_withdraw_limit) * 100).toInt()
                }
            } else {
                100
            }
            withdrawComplete = progress == 100
            cvProgress.setProgress(progress)
            if (withdrawComplete) {
                btnConfirm.text = getString(R.string.exchange_button)
                val imgGetter = ImageGetter()
                // The second format argument is the balance when the balance is at most 88,
                // otherwise the literal 88, so it never exceeds 88.
                val maxText = if ("88".toInt() >= this.balance) {
                    this.balance.subZeroAndDot()
                } else {
                    "88"
                }
                // The notice string is parsed as HTML in legacy mode (flag 0), and its img tags
                // are resolved through ImageGetter.
                tvNotice.text = HtmlCompat.fromHtml(String.format(getString(R.string.exchange_notice), this.balance.subZeroAndDot(), maxText), 0, imgGetter, null)
                contentBg.setImageResource(R.drawable.exchange_img_donetitle_normal)
                ivBg.setImageResource(R.drawable.exchange_img_donebg_normal)
            } else {
                btnConfirm.text = getString(R.string.exchange_unfinished_button)
                tvNotice.text = String.format(getString(R.string.exchange_unfinished_notice), Math.abs(this.target_withdraw_limit).subZeroAndDot())
                contentBg.setImageResource(R.drawable.exchange_img_undonetitle_normal)
                ivBg.setImageResource(R.drawable.exchange_img_undonebg_normal)
            }
        }
        showSuccess()
    }

    override fun initData3() {
        viewModel.mResultData.observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                parentDialog?.dismiss()
            }
        })
    }

    inner class ImageGetter : Html.ImageGetter {
        override fun getDrawable(source: String): Drawable? {
            // Only these two source names map to drawables; any other source returns null.
            val id = when (source) {
                "icon_freecredit" -> R.drawable.topmenu_icon_freecredit_normal
                "icon_coin" -> R.drawable.topmenu_icon_coin_normal
                else -> return null
            }
            val drawable = resources.getDrawable(id)
            //需要设置图片大小，不然图片显示不出来
            drawable.setBounds(0, 0, 60, 60)
            return drawable
        }
    }
}
