/*
 * Extension functions on IndexActivity connect the home screen's header and menu views to one
 * click dispatcher and keep those views in step with user data. setListener attaches a listener to
 * each button that passes the tapped view to clickAction. clickAction records the view's resource
 * name in the report flow steps, then opens a dialog or runs an action chosen by the view id.
 * showSettingDialog opens and closes the menu panel, and showNeedHelp and hiddenNeedHelp pop the
 * need_help bubble; both bubble functions skip their work while the panel is visible. clickAction
 * reads missionBadge, which setBadgeView assigns, and updateUserInfo draws a UserData onto the
 * header, menu icons and payment row.
 */
package com.torbedex.app.module.index.view

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.view.DragFloatActionButton
import com.torbedex.app.common.view.IconTextView
import com.torbedex.app.common.view.ImageTextView
import com.torbedex.app.common.view.StrokeTextView
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.constants.MusicType
import com.torbedex.app.http.APIHandler
import com.torbedex.app.manager.DataCallback
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.diamondshop.DiamondShopDialog
import com.torbedex.app.module.exchange.ExchangeDialog
import com.torbedex.app.module.leaderboard.LeaderBoardDialog
import com.torbedex.app.module.mailbox.MailDialog
import com.torbedex.app.module.payment.WithdrawDialog
import com.torbedex.app.module.verification.VerifyDialog
import com.torbedex.app.module.view.CustomDialog
import com.torbedex.app.module.view.CustomType
import com.torbedex.app.module.view.MinigameDialogFragment
import com.torbedex.app.module.view.PiggyBankDialog
import com.torbedex.app.module.view.SettingDialog
import com.torbedex.app.module.view.ShareFacebookDialog
import com.torbedex.app.module.view.WithdrawUnavailable
import com.torbedex.app.module.view.WithdrawUnavailableDialog
import com.torbedex.app.utils.BindingUtils
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.app.utils.widget.AvatarView
import com.torbedex.jetthailibrary.ext.FormatUtil
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.LocationType
import com.torbedex.jetthailibrary.model.UserData
import q.rorbin.badgeview.QBadgeView
import java.util.Timer
import java.util.TimerTask

fun IndexActivity.clickAction(view: View?) {
    // Every tap is added to the flow steps before dispatch, so the log also grows for ids that
    // fall to the else branch and print "no".
    view?.let {
        DataReportUtils.getFlowSteps().add(DataReportUtils.getResourceName(it))
    }
    when (view?.id) {
        com.th1games.tyboi.R.id.ll_tab_user_bar -> {  //头部用户属性
            CustomDialog(CustomType.userInfo)
                .showSafely(supportFragmentManager)
        }

        // Wallet and deposit open the same payment dialog and differ only in the reported
        // location: deposit_icon for menu_deposit, coin for the wallet. The deposit event is sent
        // before the dialog is shown.
        com.th1games.tyboi.R.id.nav_menu_wallet, com.th1games.tyboi.R.id.menu_deposit -> {
            (if (view?.id == com.th1games.tyboi.R.id.menu_deposit) {
                LocationType.deposit_icon
            } else {
                LocationType.coin
            }).let { locationType ->
                DataReportUtils.sendEvent(
                    EventType.deposit,
                    EventLog(UserInfo.instance.uidSite, UserInfo.instance.level).apply {
                        location = locationType.name
                    })
                showPaymentDialog(locationType)
            }
        }

        com.th1games.tyboi.R.id.nav_menu_piggy -> {
            // The piggy bank opens only when user data exists and retain is positive, so a retain
            // of 0 or missing data does nothing.
            mViewModel.getUserData()?.let {
                if (it.retain > 0)
                    PiggyBankDialog().showSafely(supportFragmentManager)
            }
        }

        com.th1games.tyboi.R.id.nav_menu_point -> {
            // menuPointEnabled gates the shop, which receives the last activity of the
            // DIAMOND_SHOP type.
            if (menuPointEnabled) {
                DiamondShopDialog(findLastActivityByType(ActivityType.DIAMOND_SHOP.value))
                    .showSafely(supportFragmentManager)
            }
        }

        com.th1games.tyboi.R.id.menu_diamond -> {
            // Claiming comes before the shop. If rewardList holds any available point reward, the
            // last one is claimed and the return leaves clickAction. For example, with [point
            // available, coin available, point unavailable], the first entry is claimed and no
            // shop opens.
            rewardList?.let { rewards ->
                val lastPointReward =
                    rewards.lastOrNull { it.isAvailable && it.rewardType == RewardType.point.mode }
                if (lastPointReward != null) {
                    mViewModel.claimReward(lastPointReward)
                    return
                }
            }

            // Reached only when rewardList is null or holds no available point reward.
            if (menuPointEnabled) {
                //显示点数商店
                DiamondShopDialog(findLastActivityByType(ActivityType.DIAMOND_SHOP.value))
                    .showSafely(supportFragmentManager)
            }
        }

        com.th1games.tyboi.R.id.menu_mission -> {
            // A badge count above zero opens the activities dialog with the REWARD type; otherwise
            // the dialog opens with its default type.
            val missions = missionBadge.badgeNumber
            if (missions > 0) {
                ActivitiesDialog(this@clickAction, ActivityType.REWARD).showSafely(
                    supportFragmentManager
                )
            } else
                ActivitiesDialog(this@clickAction).showSafely(supportFragmentManager)
        }

        com.th1games.tyboi.R.id.menu_withdraw -> {
            // Checks run in order, and each failing step shows one dialog and stops. An unverified
            // user gets VerifyDialog from checkVerified. Free mode opens the exchange dialog. A
            // withdraw limit shows the turnover notice. A balance below UserInfo's pollInterval
            // shows the coin notice carrying that threshold; for example, balance 50 against 100
            // shows the coin dialog with 100. Only a user who passes every check reaches
            // WithdrawDialog.
            if (checkVerified())
                mViewModel.getUserData()?.let { user ->
                    if (user.isFreeMode()) {
                        ExchangeDialog().showSafely(supportFragmentManager)
                        return@let
                    }
                    if (user.hasWithdrawLimit()) {
                        WithdrawUnavailableDialog(WithdrawUnavailable.turnover).showSafely(
                            supportFragmentManager
                        )
                        return@let
                    }
                    if (user.balance < UserInfo.instance.pollInterval) {
                        WithdrawUnavailableDialog(
                            WithdrawUnavailable.coin,
                            UserInfo.instance.pollInterval
                        ).showSafely(supportFragmentManager)
                        return@let
                    }
                    WithdrawDialog()
                        .showSafely(supportFragmentManager)
                }
        }

        com.th1games.tyboi.R.id.menu_leaderboard -> {
            // The leaderboard opens only when filterActivitiesByType returns a non-null list,
            // which is passed on as a mutable list.
            filterActivitiesByType(ActivityType.FORTUNELIST.value)?.let {
                LeaderBoardDialog(it.toMutableList()).showSafely(
                    supportFragmentManager
                )
            }
        }

        com.th1games.tyboi.R.id.menu_inbox -> {
            MailDialog().showSafely(supportFragmentManager)
        }

        com.th1games.tyboi.R.id.menu_livechat -> {
            openLiveChat()
        }

        com.th1games.tyboi.R.id.menu_minigame -> {
            MinigameDialogFragment().showSafely(supportFragmentManager)
        }

        com.th1games.tyboi.R.id.menu_setting -> {
            showSettingDialog()
        }

        // menu_monster and menu_setting both toggle the menu panel.
        com.th1games.tyboi.R.id.menu_monster -> {
            showSettingDialog()
        }

        // bt_setting, bt_share and bt_statement are buttons inside the menu panel.
        com.th1games.tyboi.R.id.bt_setting -> {
            SettingDialog().showSafely(supportFragmentManager)
        }

        com.th1games.tyboi.R.id.bt_share -> {
            ShareFacebookDialog().showSafely(supportFragmentManager)
        }

        com.th1games.tyboi.R.id.bt_statement -> {
            CustomDialog(CustomType.statement).showSafely(supportFragmentManager)
        }

        else -> println("no")
    }
}


fun IndexActivity.hiddenNeedHelp() {
    // The bubble is left alone while the menu panel is open. Closing the panel hides it.
    if (findViewById<View>(R.id.menu).visibility == View.VISIBLE) return
    // Shrinks the bubble from full size to zero about its own centre.
    val animation: Animation = ScaleAnimation(
        1.0f, 0.0f, //开始动画的动画区域尺寸
        1.0f, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.5f, //动画中心点的模式,参照物
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    animation.setDuration(500)
    animation.setRepeatCount(0) //0表示播放一次
    // AnimationSet(false) lets each child keep its own interpolator instead of sharing the set's.
    val s = AnimationSet(false)
    s.addAnimation(animation)
    findViewById<TextView>(R.id.need_help).startAnimation(s) //启动动画
    // INVISIBLE rather than GONE keeps the bubble's layout space.
    findViewById<TextView>(R.id.need_help).visibility = View.INVISIBLE
    // Clears the selected state that showNeedHelp or showSettingDialog set on the monster button.
    findViewById<ImageView>(R.id.menu_monster).isSelected = false
}

fun IndexActivity.checkVerified(): Boolean {
    // Reads the verify flag from the cached user data held by UserInfo, not from a fresh request.
    val isVerified = UserInfo.instance.getUserData().isVerify()
    if (!isVerified)
        VerifyDialog(this).showSafely(supportFragmentManager)
    return isVerified
}

fun IndexActivity.setBadgeView() {
    // The three badges are built the same way, anchored to the top-end corner of each
    // ImageTextView's icon. clickAction reads missionBadge's number for menu_mission.
    missionBadge = QBadgeView(this)
    missionBadge.bindTarget(this.findViewById<ImageTextView>(R.id.menu_mission).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
    missionBadge.setBadgeTextSize(12f, true)
    missionBadge.setGravityOffset(0f, -3f, true)

    inboxBadge = QBadgeView(this)
    inboxBadge.bindTarget(this.findViewById<ImageTextView>(R.id.menu_inbox).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
    inboxBadge.setBadgeTextSize(12f, true)
    inboxBadge.setGravityOffset(0f, -3f, true)


    diamondRewardBadge = QBadgeView(this)
    diamondRewardBadge.bindTarget(this.findViewById<ImageTextView>(R.id.menu_diamond).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
    diamondRewardBadge.setBadgeTextSize(12f, true)
    diamondRewardBadge.setGravityOffset(0f, -3f, true) //设置偏移量
}

fun IndexActivity.setListener() {
    // All taps go through clickAction; debounced listeners drop repeated taps that come close
    // together.
    findViewById<RelativeLayout>(R.id.ll_tab_user_bar).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<IconTextView>(R.id.nav_menu_wallet).setDebouncedClickListener {
        clickAction(
            it
        )
    }
    findViewById<IconTextView>(R.id.nav_menu_piggy).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<IconTextView>(R.id.nav_menu_point).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageTextView>(R.id.menu_diamond).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageTextView>(R.id.menu_mission).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageView>(R.id.menu_deposit).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageView>(R.id.menu_withdraw).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageTextView>(R.id.menu_leaderboard).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageTextView>(R.id.menu_inbox).setDebouncedClickListener {
        clickAction(it)
    }
    findViewById<ImageTextView>(R.id.menu_livechat).setDebouncedClickListener {
        clickAction(
            it
        )
    }
    findViewById<DragFloatActionButton>(R.id.menu_minigame).setDebouncedClickListener {
        clickAction(
            it
        )
    }
    findViewById<ImageTextView>(R.id.menu_setting).setDebouncedClickListener {
        clickAction(
            it
        )
    }
    // menu_monster is the only button with a plain listener, so each rapid tap toggles the panel
    // again.
    findViewById<ImageView>(R.id.menu_monster).setOnClickListener {
        clickAction(it)
    }
    // The panel buttons are looked up inside the menu view.
    findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_setting)
        .setDebouncedClickListener {
            clickAction(
                it
            )
        }
    findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_share)
        .setDebouncedClickListener {
            clickAction(
                it
            )
        }
    findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_statement)
        .setDebouncedClickListener {
            clickAction(
                it
            )
        }

    // Press-scale feedback goes on the header and menu buttons; deposit, withdraw and the three
    // panel buttons do not get it.
    findViewById<RelativeLayout>(R.id.ll_tab_user_bar).setPressScaleEffect()
    findViewById<IconTextView>(R.id.nav_menu_wallet).setPressScaleEffect()
    findViewById<IconTextView>(R.id.nav_menu_piggy).setPressScaleEffect()
    findViewById<IconTextView>(R.id.nav_menu_point).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_diamond).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_mission).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_leaderboard).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_inbox).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_setting).setPressScaleEffect()
    findViewById<ImageTextView>(R.id.menu_livechat).setPressScaleEffect()
    findViewById<DragFloatActionButton>(R.id.menu_minigame).setPressScaleEffect()
    findViewById<ImageView>(R.id.menu_monster).setPressScaleEffect()
}

fun IndexActivity.showNeedHelp() {
    // The panel check happens only at call time and is not repeated when the delayed block runs.
    if (findViewById<View>(R.id.menu).visibility == View.VISIBLE) return
    // Timeline: after 2000 ms the monster is selected and the bubble scales up over 500 ms. 5000
    // ms later hiddenNeedHelp runs, and that call does nothing if the panel has opened in the
    // meantime, so the bubble then stays shown.
    Handler().postDelayed({
        findViewById<ImageView>(R.id.menu_monster).isSelected = true
        findViewById<TextView>(R.id.need_help).visibility = View.VISIBLE
        val animation: Animation = ScaleAnimation(
            0.0f, 1.0f,
            0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.setDuration(500)
        animation.setRepeatCount(0) //0表示播放一次
        val s = AnimationSet(false)
        s.addAnimation(animation)
        findViewById<TextView>(R.id.need_help).startAnimation(s)
        Handler().postDelayed({
            hiddenNeedHelp()
        }, 5000)
    }, 2000)
}

fun IndexActivity.showSettingDialog() {
    // The panel's visibility picks the branch. Opening resets alpha and scale to 1 before showing
    // the panel and playing pop_up_from_bottom, so leftover property values cannot hide or shrink
    // it.
    if (findViewById<View>(R.id.menu).visibility != View.VISIBLE) {
        MusicUtil.playSound(MusicType.monster_click)
        findViewById<ImageView>(R.id.menu_monster).isSelected = true
        findViewById<View>(R.id.menu).alpha = 1f
        findViewById<View>(R.id.menu).scaleX = 1f
        findViewById<View>(R.id.menu).scaleY = 1f
        findViewById<View>(R.id.menu).visibility = View.VISIBLE
        findViewById<View>(R.id.menu).startAnimation(
            AnimationUtils.loadAnimation(
                this@showSettingDialog,
                com.th1games.tyboi.R.anim.pop_up_from_bottom
            )
        )
    } else {
        MusicUtil.playSound(MusicType.monster_unclick)
        // The panel is set to INVISIBLE before hiddenNeedHelp is called, so that function's
        // visibility guard lets the bubble hide.
        findViewById<View>(R.id.menu).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.menu_monster).isSelected = false
        hiddenNeedHelp()
    }
}

fun IndexActivity.showVerify() {
    // One-shot delay of 2000 ms. Cancelling inside run ends the timer after its single run, and
    // run executes on the Timer's own thread.
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            timer.cancel()
            // Fetches fresh user data and shows the verify dialog only when isNeedVerify is true;
            // onFailed ignores errors.
            APIHandler.getSelf(object : DataCallback<UserData> {
                override fun onSuccess(result: UserData) {
                    if (result.isNeedVerify()) {
                        // Nothing is shown when the application holds no index activity reference.
                        val activity = BaseApplication.instance.indexActivity
                        activity?.let {
                            VerifyDialog(activity).showSafely(supportFragmentManager)
                        }
                    }
                }

                override fun onFailed(bean: ErrorBean?) {}
            })
        }
    }, 2000)
}

fun IndexActivity.updateUserInfo(user: UserData) {
    // 使用安全调用操作符 '?.' 确保不会在null值上调用方法
    FormatUtil.formatDouble(user.balance)
        ?.let { findViewById<IconTextView>(R.id.nav_menu_wallet).setIconText(it) }

    // A null nickname keeps the name already shown.
    user.nickname?.let {
        findViewById<StrokeTextView>(R.id.tv_userName).text = it
    }

    findViewById<StrokeTextView>(R.id.tv_userLevel).text = user.level.toString()

    // With a photo the avatar loads it. Otherwise BindingUtils builds the avatar from the
    // nickname, which may be null.
    user.photo?.let {
        findViewById<AvatarView>(R.id.tb_user_avatar).setAvatarPhoto(it)
    } ?: run {
        BindingUtils.bindAvatar(
            findViewById(R.id.tb_user_avatar),
            user.nickname
        )
    }

    // 安全地转换点数字符串到整数
    user.points.toIntOrNull()?.let {
        // Points that do not parse as an Int, such as "12.5", leave the points text as it was.
        findViewById<IconTextView>(R.id.nav_menu_point).setIconText(
            FormatUtil.formatInt(
                it
            )
        )
    }

    findViewById<StrokeTextView>(R.id.tv_userLevel).text = user.level.toString()
    FormatUtil.formatDouble(user.retain)?.let {
        findViewById<IconTextView>(R.id.nav_menu_piggy).setIconText(it)
    }
    // isMergeEnable drives both the piggy button's enabled state and its normal or disabled icon.
    findViewById<IconTextView>(R.id.nav_menu_piggy).isEnabled = user.isMergeEnable()
    findViewById<IconTextView>(R.id.nav_menu_piggy).setIcon(if (user.isMergeEnable()) com.th1games.tyboi.R.drawable.topmenu_icon_retain_normal else com.th1games.tyboi.R.drawable.topmenu_icon_retain_disable)
    // Free mode swaps the wallet icon and the withdraw button image, matching clickAction's
    // free-mode path to the exchange dialog.
    findViewById<IconTextView>(R.id.nav_menu_wallet).setIcon(if (user.isFreeMode()) com.th1games.tyboi.R.drawable.topmenu_icon_freecredit_normal else com.th1games.tyboi.R.drawable.topmenu_icon_coin_normal)
    findViewById<ImageView>(R.id.menu_withdraw).setImageResource(if (user.isFreeMode()) com.th1games.tyboi.R.drawable.mainmenu_btn_exchange else com.th1games.tyboi.R.drawable.mainmenu_btn_withdrawal)

    // The monster button's image follows levelMode's indexImage only when levelMode is set.
    UserInfo.instance.levelMode?.let {
        findViewById<ImageView>(R.id.menu_monster).setImageResource(it.indexImage)
    }

    // The payment button row is shown only to verified users; GONE also removes its layout space.
    findViewById<LinearLayout>(R.id.ll_payment_btn).visibility =
        if (user.isVerify()) View.VISIBLE else View.GONE
}
