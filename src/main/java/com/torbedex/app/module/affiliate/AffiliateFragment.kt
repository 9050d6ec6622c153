/*
 * Shows the user's own invite code and invited count, and lets a user without an inviter submit a
 * friend's code. initView binds the layout, routes clicks to handleClick and shows the friend-code
 * row and confirm button only when the user has no affiliate. initData asks the view model to load
 * the user's code. initData3 observes two LiveData: the loaded data fills the code and notice
 * texts, and a submit result closes the host dialog and opens a success dialog.
 */
package com.torbedex.app.module.affiliate

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.andreabaccega.widget.FormEditText
import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.extension.copyTextView
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.databinding.FragmentAffiliateBinding
import com.torbedex.app.module.affiliate.viewModel.AffiliateViewModel
import com.torbedex.app.module.view.CommonDialog
import com.torbedex.app.module.view.CommonType

/**
 * When dialog is non-null, a successful submit dismisses it and shows the success dialog through
 * its parentFragmentManager; when it is null, a submit result has no visible effect.
 */
class AffiliateFragment(val dialog: BasicDialogFragment? = null) :
    BaseLifeCycleFragment<AffiliateViewModel>() {
    private var binding: FragmentAffiliateBinding? = null
    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.fragment_affiliate
    }

    @SuppressLint("DefaultLocale")
    override fun initData3() {
        // Each non-null emission sets the code text and fills the notice format with
        // downlineCount, so a count of 3 puts 3 into the affiliate_invited string.
        viewModel.affiliateLiveData.observe(this, Observer {
            it?.let { affiliateData ->
                requireView().findViewById<TextView>(R.id.userAffiliate).text =
                    affiliateData.affiliateCode
    
                requireView().findViewById<TextView>(R.id.userAffiliateNotice).text =
                    String.format(getString(com.th1games.tyboi.R.string.affiliate_invited), affiliateData.downlineCount)
            }
        })

        // Any non-null list counts as success, and its contents are ignored.
        viewModel.affiliateListLiveData.observe(this, Observer {
            it?.let { _ ->
                dialog?.let { dialogX ->
                    dialogX.dismiss()
                    // The success dialog uses the host dialog's parentFragmentManager, the same
                    // manager that held the dialog that was just dismissed.
                    CommonDialog(CommonType.affiliateSuccess).showSafely(dialogX.parentFragmentManager)
                }

            }
        })
    }

    override fun initData() {
        super.initData()
        viewModel.loadAffiliate()
    }

    override fun initView() {
        super.initView()
        // If rootView is null, binding stays null and the view model is not attached to the
        // layout.
        binding = rootView?.let { FragmentAffiliateBinding.bind(it) }
        binding?.viewModel = viewModel
        // 确认按钮的点击事件
        requireView().findViewById<Button>(R.id.btnConfirm)
            .setDebouncedClickListener(1000L) { handleClick(it) }

        requireView().findViewById<TextView>(R.id.userAffiliate)
            .setDebouncedClickListener { handleClick(it) }

        val userData = UserInfo.getInstance().userData;

        userData?.let {
            // If userData is null, neither view's visibility is changed here.
            requireView().findViewById<LinearLayout>(R.id.llFriendAffiliate).setVisibility(if (userData.hasAffiliate()) View.GONE else View.VISIBLE)
            requireView().findViewById<Button>(R.id.btnConfirm)
                .setVisibility(if (!userData.hasAffiliate()) View.VISIBLE else View.GONE)
        }

        showSuccess()

    }

    fun handleClick(view: View?) {
        when (view?.id) {
            // Clicks are matched by view id, so both listeners above end up in this method.
            com.th1games.tyboi.R.id.btnConfirm -> {
                // The code is submitted only when testValidity() returns true.
                val isValid = requireView().findViewById<FormEditText>(R.id.friendAffiliate).testValidity()
                if (isValid) {
                    viewModel.updateAffiliate(requireView().findViewById<FormEditText>(R.id.friendAffiliate).text.toString())
                }
            }

            com.th1games.tyboi.R.id.userAffiliate -> {
                // 复制邀请码
                val textView = requireView().findViewById<TextView>(R.id.userAffiliate)
                // Copies the text currently shown in the code view, passing the copyAffiliate
                // string to the helper.
                textView.copyTextView(getString(com.th1games.tyboi.R.string.copyAffiliate))
            }

            else -> {
                println("no")
            }
        }
    }
}
