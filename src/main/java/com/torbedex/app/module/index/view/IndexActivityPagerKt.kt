/*
 * Extension functions on IndexActivity that set up the main screen's top bar, menu buttons and
 * pop-up menu, and route taps to dialogs. setBadgeView assigns the three QBadgeView fields, and
 * setListener sends every button tap to clickAction, which logs the tap and then picks a dialog by
 * view id. updateUserInfo copies a UserData into the bar, and its free-mode and merge flags also
 * swap icons and enable states. The visibility of R.id.menu is shared state: showSettingDialog
 * toggles it, and the help-hint functions stay out of its way while it is open.
 */
package com.torbedex.app.module.index.view

import android.os.Handler
import android.view.Gravity
import android.view.View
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
import com.torbedex.jetthailibrary.ext.enableView
import com.torbedex.jetthailibrary.model.ErrorBean
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.LocationType
import com.torbedex.jetthailibrary.model.UserData
import q.rorbin.badgeview.QBadgeView
import java.util.Timer
import java.util.TimerTask

/**
 * Each badge is bound to the icon view inside its ImageTextView rather than to the whole button,
 * so it sits at the icon's top-end corner. The true flags make QBadgeView read the text size as 12
 * sp and the offset as 0 and -3 dp. This must run before any tap on menu_mission, since
 * clickAction reads missionBadge.badgeNumber.
 */
fun IndexActivity.setBadgeView() {
        // 初始化任務提醒標籤
        missionBadge = QBadgeView(this)
        // bindTarget returns the badge itself, so the chained setBadgeGravity acts on the same
        // object, and END or TOP combines the two flags into the top-end corner.
        missionBadge.bindTarget(findViewById<ImageTextView>(R.id.menu_mission).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
        missionBadge.setBadgeTextSize(12f, true)
        missionBadge.setGravityOffset(0f, -3f, true)
        // 初始化收件匣
        inboxBadge = QBadgeView(this)
        inboxBadge.bindTarget(findViewById<ImageTextView>(R.id.menu_inbox).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
        inboxBadge.setBadgeTextSize(12f, true)
        inboxBadge.setGravityOffset(0f, -3f, true)
        // 初始化鑽石商城提醒標籤
        diamondRewardBadge = QBadgeView(this)
        diamondRewardBadge.bindTarget(findViewById<ImageTextView>(R.id.menu_diamond).getIconView())
        .setBadgeGravity(Gravity.END or Gravity.TOP)
        diamondRewardBadge.setBadgeTextSize(12f, true)
        diamondRewardBadge.setGravityOffset(0f, -3f, true)
}

/**
 * Every listener forwards to clickAction, so what a tap does is decided there by view id alone.
 * The enableView calls at the end cover twelve views, and menu_deposit, menu_withdraw and the
 * three bt_ buttons are not among them.
 */
fun IndexActivity.setListener() {
        findViewById<RelativeLayout>(R.id.ll_tab_user_bar).setDebouncedClickListener {
                clickAction(it)
        }
        findViewById<IconTextView>(R.id.nav_menu_wallet).setDebouncedClickListener {
                clickAction(it)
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
                clickAction(it)
        }

        findViewById<DragFloatActionButton>(R.id.menu_minigame).setDebouncedClickListener {
                clickAction(it)
        }
        findViewById<ImageTextView>(R.id.menu_setting).setDebouncedClickListener {
                clickAction(it)
        }
        // A plain listener, not setDebouncedClickListener, so every tap toggles the menu.
        findViewById<ImageView>(R.id.menu_monster).setOnClickListener {
                clickAction(it)
        }
        // These three buttons are looked up inside R.id.menu, the pop-up that showSettingDialog
        // opens and closes.
        findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_setting).setDebouncedClickListener {
                clickAction(it)
        }
        findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_share).setDebouncedClickListener {
                clickAction(it)
        }
        findViewById<View>(R.id.menu).findViewById<TextView>(R.id.bt_statement).setDebouncedClickListener {
                clickAction(it)
        }
        enableView(findViewById<RelativeLayout>(R.id.ll_tab_user_bar))
        enableView(findViewById<IconTextView>(R.id.nav_menu_wallet))
        enableView(findViewById<IconTextView>(R.id.nav_menu_piggy))
        enableView(findViewById<IconTextView>(R.id.nav_menu_point))
        enableView(findViewById<ImageTextView>(R.id.menu_diamond))
        enableView(findViewById<ImageTextView>(R.id.menu_mission))
        enableView(findViewById<ImageTextView>(R.id.menu_leaderboard))
        enableView(findViewById<ImageTextView>(R.id.menu_inbox))
        enableView(findViewById<ImageTextView>(R.id.menu_setting))
        enableView(findViewById<ImageTextView>(R.id.menu_livechat))
        enableView(findViewById<DragFloatActionButton>(R.id.menu_minigame))
        enableView(findViewById<ImageView>(R.id.menu_monster))
}

/**
 * Each non-null view is added to DataReportUtils.clickData before the branch runs, even when the
 * branch then opens nothing. A null view records nothing and falls to the else branch, because
 * view?.id is null and matches no id.
 */
fun IndexActivity.clickAction(view: View?){
        view?.let {
                DataReportUtils.clickData.add(DataReportUtils.createClickData(view))
        }

        when(view?.id){
                R.id.ll_tab_user_bar->{
                        CustomDialog(CustomType.userInfo).showIfAbsent(supportFragmentManager)
                }
                R.id.menu_deposit, R.id.nav_menu_wallet ->{
                        // Only two ids reach this branch, so any view other than menu_deposit is
                        // nav_menu_wallet and reports LocationType.coin. The chosen type serves
                        // both as the event's location name and as the argument to
                        // showPaymentDialog.
                        val balance = if (view?.id == R.id.menu_deposit)  LocationType.deposit_icon else LocationType.coin
                        val eventLog = EventLog(UserInfo.instance.uidSite, UserInfo.instance.userLevel)
                        eventLog.location = balance.name
                        DataReportUtils.report(EventType.deposit, eventLog)
                        showPaymentDialog(balance)
                }
                R.id.nav_menu_piggy ->{
                        // Nothing opens when userData is null or when retain is zero or below. For
                        // example, a retain of 0 ignores the tap.
                        viewModel.userData?.run {
                                if (retain > 0){
                                        PiggyBankDialog().showIfAbsent(supportFragmentManager)
                                }
                        }
                }
                R.id.nav_menu_point ->{
                        // Taps are ignored while navMenuEnabled is false. menu_diamond reaches the
                        // same shop through the same check.
                        if (navMenuEnabled) {
                                val activityData = findActivityByType(
                                        ActivityType.DIAMOND_SHOP.value
                                )

                                val dialog = DiamondShopDialog(activityData)
                                dialog.showIfAbsent(supportFragmentManager)
                        }
                }
                R.id.menu_diamond -> {
                        // 從最後一筆找可領取的點數獎勵
                        rewardList?.lastOrNull { it.isAvailable && it.rewardType == RewardType.point.mode }?.let {
                                viewModel.selectReward(it)
                                return
                        }
                        if (navMenuEnabled) {
                                val activityData = findActivityByType(
                                        ActivityType.DIAMOND_SHOP.value
                                )

                                val dialog = DiamondShopDialog(activityData)
                                dialog.showIfAbsent(supportFragmentManager)
                        }
                }
                R.id.menu_mission ->{
                        // A badge count above zero opens the activities dialog with
                        // ActivityType.REWARD. Otherwise it opens through the one-argument
                        // constructor.
                        if (missionBadge.badgeNumber > 0) {
                                ActivitiesDialog(this, ActivityType.REWARD).showIfAbsent(supportFragmentManager)
                        } else {
                                ActivitiesDialog(this).showIfAbsent(supportFragmentManager)
                        }
                }
                R.id.menu_withdraw ->{
                        // isVerify shows VerifyDialog on its own when the user is unverified, so
                        // this branch only handles the verified case.
                        if (isVerify()){
                                viewModel.userData?.run {
                                        // Free mode always opens ExchangeDialog. Otherwise the
                                        // checks run in order: the turnover limit first, then
                                        // balance against pollLimit. For example, a balance of 80
                                        // with a pollLimit of 100 shows the coin dialog carrying
                                        // 100, while 120 opens WithdrawDialog.
                                        if (isFreeMode){
                                                ExchangeDialog().showIfAbsent(supportFragmentManager)
                                        }else{
                                                // 打流水
                                                if (hasWithdrawLimit()){
                                                        WithdrawUnavailableDialog(WithdrawUnavailable.turnover).showIfAbsent(supportFragmentManager)
                                                }else if (balance < UserInfo.instance.pollLimit){  // 可領取分數未到取款額度
                                                        WithdrawUnavailableDialog(
                                                                WithdrawUnavailable.coin,
                                                                UserInfo.instance.pollLimit).showIfAbsent(supportFragmentManager)
                                                }else{
                                                        WithdrawDialog().showIfAbsent(supportFragmentManager)
                                                }
                                        }
                                }

                        }
                }
                R.id.menu_leaderboard ->{
                        // Nothing opens when filterActivitiesByType returns null.
                        val fortuneData = filterActivitiesByType(ActivityType.FORTUNELIST.value)
                        fortuneData?.let {
                                LeaderBoardDialog(it).showIfAbsent(supportFragmentManager)
                        }

                }
                R.id.menu_inbox ->{
                        //收件匣
                        MailDialog().showIfAbsent(supportFragmentManager)
                }
                R.id.menu_livechat -> {
                        openLivechat()
                }
                R.id.menu_minigame ->{
                        MinigameDialogFragment().showIfAbsent(supportFragmentManager)
                }
                // The monster and setting buttons both toggle the pop-up menu instead of opening a
                // dialog.
                R.id.menu_monster,R.id.menu_setting ->{
                        showSettingDialog()
                }
                R.id.bt_setting ->{
                        SettingDialog().showIfAbsent(supportFragmentManager)
                }
                R.id.bt_share ->{
                        ShareFacebookDialog().showIfAbsent(supportFragmentManager)
                }
                R.id.bt_statement ->{
                        CustomDialog(CustomType.statement).showIfAbsent(supportFragmentManager)
                }
                else->{
                        // Any unmatched id only prints "no" to standard output.
                        println("no")
                }
        }
}



/**
 * A field the formatter or parser rejects leaves that view's previous text in place. For example,
 * a points string of "1200" parses to 1200 and goes through formatPoints, while a non-numeric
 * string leaves nav_menu_point untouched, and a null result from formatAmount likewise keeps the
 * old wallet or piggy text.
 */
fun IndexActivity.updateUserInfo(user: UserData) {
        FormatUtil.formatAmount(user.balance)?.let {
            findViewById<IconTextView>(R.id.nav_menu_wallet).setIconText(it)
        }
        user.nickname?.let {
            findViewById<StrokeTextView>(R.id.tv_userName).text = it
        }
        findViewById<StrokeTextView>(R.id.tv_userLevel).text = user.level.toString()
        // With no photo, the avatar falls back to BindingUtils.setAvatarInitial with the nickname,
        // which may itself be null.
        user.photo?.let {
            findViewById<AvatarView>(R.id.tb_user_avatar).setAvatarPhoto(it)
        }?: run {
            BindingUtils.setAvatarInitial(findViewById<AvatarView>(R.id.tb_user_avatar), user.nickname)
        }
        user.points.toIntOrNull()?.let {
            findViewById<IconTextView>(R.id.nav_menu_point).setIconText(FormatUtil.formatPoints(it))
        }
        findViewById<StrokeTextView>(R.id.tv_userLevel).text = user.level.toString()
        FormatUtil.formatAmount(user.retain)?.let {
            findViewById<IconTextView>(R.id.nav_menu_piggy).setIconText(it)
        }
        // isMergeEnable drives both the enabled state and the icon, so a disabled piggy button
        // shows the disable drawable. Even when enabled, clickAction also requires retain above
        // zero.
        findViewById<IconTextView>(R.id.nav_menu_piggy).isEnabled = user.isMergeEnable
        findViewById<IconTextView>(R.id.nav_menu_piggy).setIcon(
            if (user.isMergeEnable) {
                com.th1games.tyboi.R.drawable.topmenu_icon_retain_normal
            } else {
                com.th1games.tyboi.R.drawable.topmenu_icon_retain_disable
            }
        )
        // Free mode swaps the wallet icon and the withdraw button image together, matching
        // clickAction, which opens ExchangeDialog instead of a withdrawal in that mode.
        findViewById<IconTextView>(R.id.nav_menu_wallet).setIcon(
            if (user.isFreeMode) {
                com.th1games.tyboi.R.drawable.topmenu_icon_freecredit_normal
            } else {
                com.th1games.tyboi.R.drawable.topmenu_icon_coin_normal
            }
        )
        findViewById<ImageView>(R.id.menu_withdraw).setImageResource(
            if (user.isFreeMode) {
                com.th1games.tyboi.R.drawable.mainmenu_btn_exchange
            } else {
                com.th1games.tyboi.R.drawable.mainmenu_btn_withdrawal
            }
        )
        // A null levelMode keeps whatever monster image is already shown.
        UserInfo.instance.levelMode?.let {
            findViewById<ImageView>(R.id.menu_monster).setImageResource(it.indexImage)
        }
        // GONE hides the payment buttons from unverified users without leaving empty space in the
        // layout.
        findViewById<LinearLayout>(R.id.ll_payment_btn).visibility = if (user.isVerify) View.VISIBLE else View.GONE
}



/**
 * Toggles on the current visibility of R.id.menu. Opening resets alpha and scale to 1 before the
 * pop-up animation, so the menu starts at full size and opacity even if those properties were
 * changed earlier. Closing hides it without animation, as INVISIBLE, so it keeps its layout space,
 * and it clears the monster's selected state.
 */
fun IndexActivity.showSettingDialog() {
    if (findViewById<View>(R.id.menu).visibility != View.VISIBLE) {
        MusicUtil.play(MusicType.monster_click)
        findViewById<ImageView>(R.id.menu_monster).isSelected = true
        findViewById<View>(R.id.menu).alpha = 1f
        findViewById<View>(R.id.menu).scaleX = 1f
        findViewById<View>(R.id.menu).scaleY = 1f
        findViewById<View>(R.id.menu).visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, com.th1games.tyboi.R.anim.pop_up_from_bottom)
        findViewById<View>(R.id.menu).startAnimation(animation)
    } else {
        MusicUtil.play(MusicType.monster_unclick)
        findViewById<View>(R.id.menu).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.menu_monster).isSelected = false
    }
}

/**
 * Reads the flag from UserInfo rather than from viewModel.userData. When the flag is false it
 * shows VerifyDialog as a side effect, so callers only need to act on true.
 */
fun IndexActivity.isVerify(): Boolean {
    // 使用者是否實名認證

        val verify = UserInfo.instance.userData.isVerify
        if (!verify){
                VerifyDialog(this).showIfAbsent(supportFragmentManager)
        }

    return verify
}

/**
 * 2秒後顯示求助提示, 再過5秒隱藏
 */
fun IndexActivity.showNeedHelp() {
    // The menu is checked only at call time, and the delayed block below runs after 2000 ms
    // whatever the menu's state is then.
    if (findViewById<View>(R.id.menu).visibility == View.VISIBLE) return
    // The no-argument Handler binds to the calling thread's Looper, so this must be called on a
    // thread that has one, such as the main thread.
    Handler().postDelayed({
        findViewById<ImageView>(R.id.menu_monster).isSelected = true
        findViewById<TextView>(R.id.need_help).visibility = View.VISIBLE
        // Grows from zero to full size around the view's centre, at 0.5 of its own width and
        // height, over 500 ms, and plays once.
        val scaleAnimation =
            ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 500
        scaleAnimation.repeatCount = 0
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        findViewById<TextView>(R.id.need_help).startAnimation(animationSet)
        val hideHandler = Handler()
        // While the menu is open, the hide check re-posts itself every 5000 ms instead of hiding,
        // because hiddenNeedHelp would return early anyway. For example, with the hint shown at 2
        // s and the menu open from 6 s to 11 s, the 7 s check reschedules and the 12 s check hides
        // it.
        hideHandler.postDelayed(object : Runnable {
            override fun run() {
                if (findViewById<View>(R.id.menu).visibility == View.VISIBLE) hideHandler.postDelayed(this, 5000) else hiddenNeedHelp()
            }
        }, 5000)
    }, 2000)
}

/**
 * Returns early while the menu is open, leaving the hint and the monster's selected state as they
 * are. Otherwise it starts the 500 ms shrink, sets the hint INVISIBLE and deselects the monster.
 */
fun IndexActivity.hiddenNeedHelp() {
    if (findViewById<View>(R.id.menu).visibility == View.VISIBLE) return
    val scaleAnimation =
        ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
    scaleAnimation.duration = 500
    scaleAnimation.repeatCount = 0
    val animationSet = AnimationSet(false)
    animationSet.addAnimation(scaleAnimation)
    findViewById<TextView>(R.id.need_help).startAnimation(animationSet)
    findViewById<TextView>(R.id.need_help).visibility = View.INVISIBLE
    findViewById<ImageView>(R.id.menu_monster).isSelected = false
}

/**
 * 2秒後重新取得使用者資料, 需要驗證時顯示驗證對話框
 */
fun IndexActivity.showVerify() {
        // The Timer runs the task once after 2000 ms on its own background thread. Calling cancel
        // inside run lets that single run finish and then ends the timer.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
                override fun run() {
                        timer.cancel()
                        // Failures are ignored, and nothing shows when currentActivity is null.
                        // The dialog receives BaseApplication's current activity but is shown with
                        // this IndexActivity's supportFragmentManager.
                        APIHandler.fetchUserData(object : DataCallback<UserData>() {
                                override fun onSuccess(result: UserData) {
                                        if (result.isNeedVerify) {
                                                BaseApplication.instance.currentActivity?.let {
                                                        VerifyDialog(it).showIfAbsent(supportFragmentManager)
                                                }
                                        }

                                }

                                override fun onFailed(err: ErrorBean?) {

                                }
                        })
                }
        }, 2000)
}
