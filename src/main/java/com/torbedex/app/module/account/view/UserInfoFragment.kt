/*
 * Shows the signed-in user's profile inside a host dialog. initData asks the view model for the
 * user and payment info, and initData3 observes the resulting live data to fill in the uid, phone,
 * nickname, avatar, level and up to two bank rows. initView sends each button's clicks through a
 * debounced listener to onViewClick. Most actions open another dialog on the host dialog's parent
 * fragment manager. The nickname field stays read-only and ellipsized until touched, and a Done
 * action sends a changed, non-empty name to updateUserInfo.
 */
package com.torbedex.app.module.account.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torbedex.app.R
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.common.extension.copyTextView
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.constants.LevelModePT88
import com.torbedex.app.module.account.viewmodel.UserInfoViewModel
import com.torbedex.app.module.index.view.checkVerified
import com.torbedex.app.module.payment.WithdrawActoin
import com.torbedex.app.module.payment.WithdrawDialog
import com.torbedex.app.module.view.CustomDialog
import com.torbedex.app.module.view.CustomSmallDialog
import com.torbedex.app.module.view.CustomType
import com.torbedex.app.module.view.LogoutDialog
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.BindingUtils
import com.torbedex.app.utils.widget.AvatarView
import com.torbedex.app.utils.widget.LevelView
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.th1games.tyboi.R as TyboiR

class UserInfoFragment(private val dialogFragment: BasicDialogFragment?) : BaseLifeCycleFragment<UserInfoViewModel>() {
    /**
     * Holds the last nickname received from mUserData so that Done can skip resending an unchanged
     * name. It starts empty, so any non-empty name typed before data arrives is sent.
     */
    var nickname = ""
    /**
     * With no host dialog, the safe calls in onViewClick skip logout, invite, bind-bank and
     * level-detail clicks; only copying the uid still works.
     */
    constructor() : this(null)
    @SuppressLint("ClickableViewAccessibility")
    private fun setupNameEditor() {
        val etName = requireView().findViewById<EditText>(R.id.etName)
        // Example: the cached nickname is "Ann". Pressing Done with "Ann" sends nothing, with
        // "Anna" calls updateUserInfo("Anna"), and with an empty field sends nothing.
        etName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                System.out.println("etName ${etName.text}")
                if (etName.text.isNullOrEmpty()) {
                    System.out.println("etName")
                } else if(etName.text.toString() != nickname) {
                    viewModel.updateUserInfo(etName.text.toString())
                } else {
                    System.out.println("etName")
                }
            }

            // 每次都重置编辑器和省略号
            etName.keyListener = null
            etName.ellipsize = TextUtils.TruncateAt.END
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs after the field is locked again.
            false
        }

        etName.setOnTouchListener { v, event ->
            // 点击后开启编辑，并显示完整文本和键盘
            etName.ellipsize = null // 临时取消省略号以显示全部
            etName.keyListener = TextKeyListener(TextKeyListener.Capitalize.NONE, false)
            // Passing the event on to the view's own onTouchEvent keeps normal focus and cursor
            // placement; the true fallback is used only when v is null.
            v?.onTouchEvent(event) ?: true
        }

        // 初始状态：不可编辑+省略号
        etName.keyListener = null
        etName.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Dispatches on the clicked view's id; a null view or any id not listed here does nothing.
     */
    fun onViewClick(view: View?) {
        when (view?.id) {
            TyboiR.id.btnLogout -> {
                dialogFragment?.parentFragmentManager?.let {
                    LogoutDialog().showSafely(
                        it
                    )
                }
            }

            TyboiR.id.btnInvite -> {
                dialogFragment?.parentFragmentManager?.let {
                    CustomSmallDialog(CustomType.affiliate).showSafely(it)
                }
            }

            TyboiR.id.btnBindBank -> {
                // Needs both a host dialog and its indexActivity, otherwise the click is ignored.
                dialogFragment?.let { dialog ->
                    dialog.indexActivity?.let { indexActivity ->
                        dialog.dismiss()
                        // The host is dismissed before this check, so when checkVerified returns
                        // false the profile closes and no withdraw dialog opens.
                        if (indexActivity.checkVerified()) {
                            WithdrawDialog(WithdrawActoin.bindAccount).showSafely(
                                dialog.parentFragmentManager
                            )
                        }
                    }
                }
            }

            TyboiR.id.tvUidsite -> {
                // Looks the uid view up again and copies its current text, passing the copyUidsite
                // string to copyTextView.
                requireView().findViewById<TextView>(R.id.tvUidsite)
                    ?.copyTextView(getString(TyboiR.string.copyUidsite))
            }

            TyboiR.id.levelDetail->{
                dialogFragment?.parentFragmentManager?.let {
                    CustomDialog(CustomType.levelDescription).showSafely(it)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Both fetches run on every initData call; results arrive through mUserData and
        // mPaymentInfo, which initData3 observes.
        viewModel.getSelf()
        viewModel.getPaymentInfo()
    }

    override fun initView() {
        super.initView()
        val btnInvite = requireView().findViewById<Button>(R.id.btnInvite)
        btnInvite.setDebouncedClickListener {
            onViewClick(it)
        }

        val btnLogout = requireView().findViewById<Button>(R.id.btnLogout)
        btnLogout.setDebouncedClickListener {
            onViewClick(it)
        }

        val btnBindBank = requireView().findViewById<Button>(R.id.btnBindBank)
        btnBindBank.setDebouncedClickListener {
            onViewClick(it)
        }

        val tvUidsite = requireView().findViewById<TextView>(R.id.tvUidsite)
        tvUidsite.setDebouncedClickListener {
            onViewClick(it)
        }

        val levelDetail = requireView().findViewById<RelativeLayout>(R.id.levelDetail)
        levelDetail.setDebouncedClickListener {
            onViewClick(it)
        }

        btnInvite.setPressScaleEffect()
        btnLogout.setPressScaleEffect()
        btnBindBank.setPressScaleEffect()
        tvUidsite.setPressScaleEffect()
        levelDetail.setPressScaleEffect()

        // Label built from AppTool's version code; for example, code 12 gives "V 12 official".
        requireView().findViewById<TextView>(R.id.tvVersion).text =
            "V ${AppTool.getAppVersionCode()} official"

        // Runs after the listeners are attached, while the view exists, since setupNameEditor
        // relies on requireView.
        setupNameEditor()

        showSuccess()
    }

    override fun initData3() {
        // Each non-null emission rewrites every profile field; null emissions are ignored.
        viewModel.mUserData.observe(this) { it ->
            it?.let { userData ->
                requireView().findViewById<TextView>(R.id.tvUidsite).text = userData.uid_site
                requireView().findViewById<TextView>(R.id.tvPhone).text = userData.phone
                // The cached nickname is updated before the field's text, so a later Done compares
                // the edit against the newest server value.
                nickname = userData.nickname
                requireView().findViewById<EditText>(R.id.etName).setText(nickname)

                //photo
                val photo = userData.photo
                val avatarView = requireView().findViewById<AvatarView>(R.id.userAvatar)
                // Without a photo, the avatar is drawn by BindingUtils.bindAvatar from the
                // nickname instead.
                if (photo != null) {
                    avatarView.setAvatarPhoto(photo)
                } else {
                    BindingUtils.bindAvatar(
                        avatarView,
                        userData.nickname
                    )
                }

                // The level icon comes from the shared UserInfo instance, not from userData; when
                // levelMode is null the image keeps its previous resource.
                val levelMode = UserInfo.instance.levelMode
                levelMode?.let {
                    // with(LevelModePT88) puts getUserInfoIcon in scope; inside it, it still
                    // refers to levelMode.
                    requireView().findViewById<ImageView>(R.id.userInfoLevelImg).setImageResource(with(LevelModePT88) { it.getUserInfoIcon() })
                }

                requireView().findViewById<TextView>(R.id.tvLevel).text = userData.level.toString()
                // If ratio is fractional, toInt drops the fraction, so 57.9 shows as 57.
                requireView().findViewById<LevelView>(R.id.level_view)
                    .setProgress(userData.ratio.toInt())
            }
        }
        viewModel.mPaymentInfo.observe(this) { it ->
            it?.let { paymentInfo ->
                val bankList = paymentInfo.bankInfo
                // The bind button stays visible while fewer than two accounts exist and hides at
                // two. A size above two matches no branch, so all three views keep their previous
                // visibility.
                when (bankList.size) {
                    0 -> {
                        requireView().findViewById<Button>(R.id.btnBindBank).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.llbank1).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llbank2).visibility =
                            View.GONE
                    }

                    1 -> {
                        requireView().findViewById<Button>(R.id.btnBindBank).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.llbank1).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.llbank2).visibility =
                            View.GONE
                    }

                    2 -> {
                        requireView().findViewById<Button>(R.id.btnBindBank).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llbank1).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.llbank2).visibility =
                            View.VISIBLE
                    }
                }
                // Only indexes 0 and 1 are written. With three accounts, the third is ignored, and
                // the first two rows are shown even though the when above set nothing.
                if (bankList.size > 0) {
                    for ((index, bank) in bankList.withIndex()) {
                        if (index == 0) {
                            requireView().findViewById<TextView>(R.id.tvBankCode1).text =
                                bank.bankCode
                            requireView().findViewById<TextView>(R.id.tvBankAccount1).text =
                                bank.accountNumber
                            requireView().findViewById<LinearLayout>(R.id.llbank1).visibility =
                                View.VISIBLE
                        } else if (index == 1) {
                            requireView().findViewById<TextView>(R.id.tvBankCode2).text =
                                bank.bankCode
                            requireView().findViewById<TextView>(R.id.tvBankAccount2).text =
                                bank.accountNumber
                            requireView().findViewById<LinearLayout>(R.id.llbank2).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        // The layout comes from the TyboiR resources, while the views are looked up with R ids.
        return TyboiR.layout.fragment_userinfo
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
