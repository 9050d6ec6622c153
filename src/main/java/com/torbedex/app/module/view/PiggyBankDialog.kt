/*
 * Shows a piggy-bank dialog that displays the user's retained amount and offers to merge it
 * through the wallet API. onViewCreated calls onContentViewReady, which wires both buttons to
 * onButtonClick and fills the texts from the userData snapshot. In free mode the dialog shows the
 * balance in a notice and uses the free-mode button and content strings; otherwise the notice is
 * empty. A confirm tap disables the button and calls APIHandler.mergeWallet2. On success the
 * dialog plays the pig sound and closes; on failure it re-enables the button and opens either an
 * unfinished-game dialog or a message dialog.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.MusicType
import com.torbedex.app.http.APIHandler
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.utils.MusicUtil
import com.torbedex.app.utils.widget.IconTextView2
import com.torbedex.jetthailibrary.ext.unitFormat
import com.torbedex.jetthailibrary.model.BaseResultBean
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.UserData
import com.th1games.tyboi.R

class PiggyBankDialog : BasicDialogFragment() {
    /**
     * Read once when the fragment instance is created, so the texts show that snapshot and not
     * later updates; when it is null no text is filled in, but both buttons still work.
     */
    private var userData: UserData? = UserInfo.getInstance().userData
    override fun getDialogSize(): Size
        = Size.large

    override fun getLayoutId(): Int {
        return R.layout.dialog_piggy_bank
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContentViewReady(view: View) {
        val view = requireView()
        val cancel = view.findViewById<Button>(R.id.buttonCancel)
        cancel.setDebouncedClickListener {
            onButtonClick(it)
        }
        val buttonMerge = view.findViewById<Button>(R.id.buttonConfirm)
        // Confirm gets a 1000 ms debounce on top of being disabled while its request is pending;
        // cancel uses the listener's default.
        buttonMerge.setDebouncedClickListener(1000) {
            onButtonClick(buttonMerge)
        }
        userData?.let {
            val amountTotal = view.findViewById<IconTextView2>(R.id.amountTotal)
            amountTotal.setIconText(it.retain.toString().unitFormat())
            val tvNotice = view.findViewById<TextView>(R.id.tvNotice)
            // Example: in free mode, a balance of 500 is passed through unitFormat and inserted
            // into the piggybank_notice format string.
            tvNotice.text = if (!it.isFreeMode()) "" else getString(R.string.piggybank_notice).format(
                it.balance.toString().unitFormat()
            )
            val btnConfirm = view.findViewById<Button>(R.id.buttonConfirm)
            btnConfirm.text =
                if (it.isFreeMode()) getString(R.string.piggybank_confirm) else getString(R.string.piggybank_merge)
            val tvContent = view.findViewById<TextView>(R.id.tvContent)
            tvContent.text =
                if (it.isFreeMode()) getString(R.string.piggybank_content_free) else getString(R.string.piggybank_content)
        }
    }


    fun onButtonClick(b: View?) {
        when (b?.id) {
            R.id.buttonConfirm -> {

                // The button stays disabled until one of the two callbacks runs, so repeated taps
                // do not start another merge while one is in flight.
                b?.isEnabled = false
                APIHandler.mergeWallet2(object : DataCallback<BaseResultBean> {
                    override fun onSuccess(result: BaseResultBean) {
                        // The dialog is dismissed before the button is re-enabled; the re-enable
                        // only touches the button object already held by this callback.
                        onMergeSuccess()
                        b?.isEnabled = true
                    }

                    override fun onFailed(bean: ErrorBean?) {
                        hideLoading()
                        "checkSHA error ${bean?.message}"
                        b?.isEnabled = true

                        // With a null bean, the only visible effect is the button being enabled
                        // again.
                        if (bean != null) {
                            val extend = bean.extend
                            // Only an extend value with the "unfinished_" prefix takes the
                            // unfinished-game path; any other value, including null, shows the
                            // error through MessageDialog.
                            if (extend != null && extend.startsWith("unfinished_")) {
                                    // Handle unfinished game
                                    try {
                                        // A limit of 2 keeps later underscores in the amount:
                                        // "unfinished_500" gives "500", and "unfinished_12_5"
                                        // gives "12_5". Because of the prefix check, parts always
                                        // has two elements, so parts[1] exists but may be empty.
                                        val parts = extend.split(Regex("_"), 2)
                                        val winAmount = parts[1]
                                        indexActivity?.showUnfinishedGameDialog(winAmount)
                                        // The dialog closes only after the unfinished-game dialog
                                        // has been requested; an exception in this block skips
                                        // both calls.
                                        dismiss()
                                    } catch (e: Exception) {
                                        "error:$e"
                                    }
                                } else {
                                    // Show regular error message
                                    indexActivity?.supportFragmentManager?.let { fm ->
                                        MessageDialog(bean).showSafely(fm)
                                    }
                                }
                        }
                    }
                })
            }

            // Cancel only dismisses the dialog; no request is sent.
            R.id.buttonCancel -> {
                dismiss()
            }
        }
    }

    fun onMergeSuccess() {
        MusicUtil.playSound(MusicType.pig)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }
}
