/*
 * Runs the lobby screen: it wires the game list fragment, the in-lobby game panel and the menu
 * badges, then reacts to LiveData from IndexViewModel and its shared config and feed streams. Each
 * resume reloads config and logs in with the stored token. A TOKEN_VALID state restarts polling,
 * which onPause stops, while invalid-token or network errors go to UserInfo for redirection.
 * Opening a game shows the panel over the lobby, and navigateBack hides it and refreshes user and
 * config.
 */
package com.torbedex.app.module.index.view

import android.content.Intent
import android.util.Log
import android.view.View

import com.th1games.tyboi.R
import com.torbedex.app.base.BaseApplication
import com.torbedex.app.base.BaseLifeCycleActivity
import com.torbedex.app.common.GlobalConstant
import com.torbedex.app.common.extension.requestStoragePermission
import com.torbedex.app.common.state.PageAction
import com.torbedex.app.common.state.RewardType
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.utils.UpdateApp
import com.torbedex.app.common.view.ReceiveAnimView
import com.torbedex.app.constants.ActivityType
import com.torbedex.app.constants.MusicType
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.app.module.activities.ActivitiesDialog
import com.torbedex.app.module.gamelist.adapter.GameMenuAdapter
import com.torbedex.app.module.gamelist.adapter.ItemClickListener
import com.torbedex.app.module.gamelist.view.GameListFragment
import com.torbedex.app.module.index.game.GameViewPanel
import com.torbedex.app.module.index.viewModel.IndexViewModel
import com.torbedex.app.module.mailbox.MailDialog
import com.torbedex.app.module.payment.PaymentDialog
import com.torbedex.app.module.view.CustomSmallDialog
import com.torbedex.app.module.view.CustomType
import com.torbedex.app.module.view.UnfinishedGameDialog
import com.torbedex.app.tool.AppTool
import com.torbedex.app.utils.DataReportUtils
import com.torbedex.app.utils.MusicUtil
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.common.state.StateType
import com.torbedex.jetthailibrary.ext.TimeUtil
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.EventLog
import com.torbedex.jetthailibrary.model.EventType
import com.torbedex.jetthailibrary.model.FeedData
import com.torbedex.jetthailibrary.model.GameOptionData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.LocationType
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.UserData
import com.livechatinc.inappchat.ChatWindowView
import kotlinx.android.synthetic.main.activity_index.*

import java.util.Date

import q.rorbin.badgeview.QBadgeView

class IndexActivity : BaseLifeCycleActivity<IndexViewModel, androidx.databinding.ViewDataBinding>(), ItemClickListener, IndexNavigator {

    lateinit var mGameViewPanel : GameViewPanel
    lateinit var mGameFragment: GameListFragment
    var chatWindow: ChatWindowView? = null

    /**
     * Lets the activities observer show the check-flow dialog once; later activity updates do not
     * reopen it, though navigateBack does.
     */
    var flowStarted = false

    /**
     * Written only through updateMenuPointEnabled, so the flag and the point menu view stay in
     * step.
     */
    var menuPointEnabled = true
        private set

    var activityList: List<ActivityData> = listOf()
    var rewardList: List<RewardData>? = null

    lateinit var mGameMenuAdapter: GameMenuAdapter

    lateinit var inboxBadge: QBadgeView
    lateinit var missionBadge: QBadgeView
    lateinit var diamondRewardBadge : QBadgeView

    override fun getLayoutId(): Int {
        return R.layout.activity_index
    }

    /**
     * Most observers ignore null values; the reward result observer still reloads lobby data when
     * it receives null.
     */
    override fun initData2() {
        IndexViewModel.configLiveData.observe(
            this
        ) { configBean: ConfigBean? ->
            if (configBean != null) {
                UpdateApp.checkAndStartUpdate(this, configBean)
                // The mailbox entry is removed from the layout when absent, while the mini game
                // entry stays invisible but keeps its space.
                menu_inbox.visibility = if (configBean.hasMailbox()) View.VISIBLE else View.GONE
                menu_minigame.visibility = if (!configBean.hasMiniGame()) View.INVISIBLE else View.VISIBLE
                GlobalConstant.timeoutMs = configBean.tagOfNewGameCount
                GlobalConstant.delayMs = configBean.tagOfTopGameCount
            }
        }
        mViewModel.mUserData.observe(
            this
        ) { userData: UserData? ->
            if (userData != null) {
                userDataLiveData.postValue(userData)
                UserInfo.getInstance().setUserData(userData)
                updateUserInfo(userData)
                // The level is recorded as seen only while UserInfo reports the Index page as
                // current; on any other page it is left as it was.
                if (UserInfo.getInstance().getCurrentPage() === PageAction.Index)
                    UserInfo.getInstance().upgradeLevelSeen = userData.level
            }
        }
        mViewModel.activitiesLiveData.observe(
            this
        ) { listBaseData: ListBaseData<ActivityData>? ->
            if (listBaseData != null) {
                val datas = listBaseData?.data
                if (datas != null) {
                    activityList = datas
                    activityListLiveData.postValue(datas)
                    // The point menu is enabled only when at least one activity has the
                    // DIAMOND_SHOP type, so an empty list disables it.
                    updateMenuPointEnabled(datas.any { it.activityType == ActivityType.DIAMOND_SHOP.value})
                    if (!flowStarted) {
                        flowStarted = true
                        showCheckFlowDialog(true)
                    }
                }
            }
        }
        mViewModel.rewardsLiveData.observe(this) { listBaseData ->
            if (listBaseData != null) {
                val datas = listBaseData.data
                if (datas != null) {
                    rewardList = datas
                    // isAvailable is compared with true, so a null or false flag counts as
                    // unavailable. Example: 5 rewards with 3 available, one of them of point type,
                    // give a mission badge of 3 and a diamond badge of 1.
                    val availableRewards = datas.filter { it.isAvailable == true }
                    missionBadge.setBadgeNumber(availableRewards.size)

                    val diamondRewardSize = availableRewards.filter { it.rewardType == RewardType.point.mode }.size
                    diamondRewardBadge.setBadgeNumber(diamondRewardSize)
                }
            }
        }
        // The point animation from the diamond menu runs only when the result carries data, but
        // lobby data is reloaded on every emission.
        mViewModel.rewardResultLiveData.observe(this) { data ->
            data?.run {
                if (data.data != null) {
                    ReceiveAnimView(
                        this@IndexActivity,
                        RewardType.point,
                        null
                    ).startAnimations(AppTool.getViewLocation(menu_diamond), null)
                }
            }
            mViewModel.loadLobbyData()
        }
        IndexViewModel.feedLiveData.observe(this
        ) { feedData: FeedData? ->
            if (feedData != null) {

                inboxBadge.setBadgeNumber(feedData.mailBadgeCount())

                // An unread system message opens the SYSTEM mailbox dialog on each feed that
                // reports one.
                if (feedData.hasUnReadSystem()) {
                    MailDialog("SYSTEM").showSafely(supportFragmentManager)
                }

                val broadcast = feedData.getBroadcast()
                if (broadcast != null) {
                    // The box is shown only when the broadcast ID differs from the one kept in
                    // mViewModel.message; a feed repeating that ID, or carrying no broadcast,
                    // hides it.
                    if (broadcast.broadcast_id != mViewModel.message) {
                        rlBroadcastBox.visibility = View.VISIBLE
                        mViewModel.message = broadcast.broadcast_id
                        broadcastTitle.text = broadcast.title
                        broadcastTime.text = TimeUtil.formatTimestamp(broadcast.endTime)
                    } else {
                        rlBroadcastBox.visibility = View.INVISIBLE
                    }
                } else {
                    rlBroadcastBox.visibility = View.INVISIBLE
                }

                // extraCount and extraId hold the system and badge mail counts from the previous
                // feed, so a sound plays only on an increase and never while they are null. A
                // system rise wins: going from 2 badge and 0 system to 3 and 1 plays only the
                // system sound.
                if((UserInfo.getInstance().extraCount != null && feedData.mailSystemCount() > UserInfo.getInstance().extraCount!!)){
                    MusicUtil.playSound(MusicType.system_mail)
                }else if((UserInfo.getInstance().extraId != null && feedData.mailBadgeCount() > UserInfo.getInstance().extraId!! )){
                    MusicUtil.playSound(MusicType.mail)
                }
                // Stored after the comparison, so the next feed compares against these counts.
                UserInfo.getInstance().extraId = feedData.mailBadgeCount()
                UserInfo.getInstance().extraCount = feedData.mailSystemCount()
            }
        }
        mViewModel.stateLiveData.observe(
            this
        ) { state: State? ->
            if (state != null) {
                when (state.code) {
                    // TOKEN_VALID restarts the polling that onPause stops; both error codes
                    // redirect through UserInfo with the error, and other codes are ignored.
                    StateType.TOKEN_VALID -> mViewModel.restartPolling()
                    StateType.TOKEN_INVALID, StateType.NETWORK_ERROR -> UserInfo.getInstance().redirectAfterError(this, state.error)
                    else -> {}
                }
            }
        }
    }

    override fun initView() {
        super.initView()

        DataReportUtils.reportEvent(EventType.time_login_to_lobby)
        DataReportUtils.setValueDate(Date())
        DataReportUtils.reportUserProperties()

        // Publishes this instance app-wide for the rest of its life.
        BaseApplication.instance.indexActivity = this
        updateUserInfo(UserInfo.getInstance().userData)

        // fragmentContainer must hold a GameListFragment; any other fragment, or none, makes this
        // cast throw.
        mGameFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as GameListFragment
        mGameFragment.setIndexNavigator(this)
        mGameViewPanel = GameViewPanel(this, ll_gameView)

        // Hide the live chat entry when no license is configured
        if ("YOUR_LIVECHAT_LICENSE".isEmpty())
            menu_livechat.visibility = View.GONE

        // The reward and feed observers write to these lateinit badges, so this must run before
        // they deliver data.
        setBadgeView()
        setListener()
        requestStoragePermission()
        showSuccess()
    }

    override fun onResume() {
        // The web view resumes before super.onResume, and onPause pauses it before super.onPause.
        mGameViewPanel.resumeWebView()
        super.onResume()
        // Config and token login are requested on every resume, which lets the state observer
        // restart polling after a return from the background.
        mViewModel.getConfig()
        mViewModel.loginWithToken()
        AppTool.setFullScreen(this, true)

        if (!GameManagerV2.initialized) {
            MusicUtil.playLobbyMusic()
        }
        showNeedHelp()
    }

    override fun onPause() {
        mGameViewPanel.pauseWebView()
        super.onPause()
        MusicUtil.stopMusic()
        // Polling stays stopped until stateLiveData next reports TOKEN_VALID.
        mViewModel.stopPolling()
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onDestroy() {
        // The identity check keeps a newer IndexActivity registered if this older one is destroyed
        // after it.
        if (BaseApplication.instance.indexActivity === this)
            BaseApplication.instance.indexActivity = null
        mGameViewPanel.destroyWebView()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the chat window first when one exists, then to the default handling.
        chatWindow?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun openGameOption(gameData: GameOptionData) {
        Log.d(className, "gameData $gameData")
        // Nothing happens unless checkVerified passes; then lobby music stops, the broadcast box
        // hides and the game panel opens over the lobby.
        if (checkVerified()) {
            MusicUtil.stopMusic()
            MusicUtil.playClickSound()
            rlBroadcastBox.visibility = View.INVISIBLE
            ll_gameView.visibility = View.VISIBLE
            mGameViewPanel.openGame(gameData)

            // The end date is set only while none is stored, so lobby-to-game timing and flow
            // steps are reported once rather than for every game opened.
            if (DataReportUtils.getEndDate() == null) {
                DataReportUtils.setEndDate(Date())
                DataReportUtils.reportEvent(EventType.time_lobby_to_game)

                DataReportUtils.reportFlowSteps()
            }

            // The game click is reported only when user data is available.
            mViewModel.getUserData()?.run {
                DataReportUtils.reportGameClick(EventLog(uid_site, level).apply {
                    location = "SYSTEM_INDEX_LIST"
                    gameName = gameData.getProviderAndGameName()
                    provider = gameData.providerId
                    gameId = gameData.gameID
                })
            }
        }
    }

    override fun onCategoryClick(category: String) {
        Log.d(className, "GameModel $category")
        selectGameCategory(category)
    }

    /**
     * Keeps the fragment and the menu adapter on the same category; updating only one would leave
     * them showing different selections.
     */
    fun selectGameCategory(category: String) {
        mGameFragment.selectCategory(category)
        mGameMenuAdapter.selectCategory(category)
    }

    override fun openActivity(type: ActivityType?, activityNo: String?, tabIndex : Int?) {
        ActivitiesDialog(this, type, activityNo, tabIndex).showSafely(supportFragmentManager)
    }

    /**
     * Reverses openGameOption: it restarts lobby music, hides the game panel, refreshes user and
     * config, then shows the check-flow dialog again.
     */
    override fun navigateBack() {
        MusicUtil.playLobbyMusic()
        ll_gameView.visibility = View.GONE
        mViewModel.refreshUser()
        mViewModel.getConfig()

        showCheckFlowDialog(true)
    }

    fun showAffiliateDialog() {
        CustomSmallDialog(CustomType.affiliate).showSafely(supportFragmentManager)
    }

    /**
     * Uses the same checkVerified gate as openGameOption.
     */
    fun showPaymentDialog(type : LocationType?) {
        if (checkVerified()) {
            PaymentDialog(type).showSafely(supportFragmentManager)
        }
    }

    fun showUnfinishedGameDialog(gamecode : String) {
        UnfinishedGameDialog(this, gamecode).showSafely(supportFragmentManager)
    }

    /**
     * The view is touched only when the value changes, but the flag is written on every call.
     */
    fun updateMenuPointEnabled(enabled: Boolean) {
        if (menuPointEnabled != enabled){
            val layParams = nav_menu_point
            layParams.isEnabled = enabled
            nav_menu_point.setEnable(enabled)
        }

        menuPointEnabled = enabled
    }

    override fun navigateHome() {
        // Uses the last activity of the NEWMEMBER type; with none, no free bonus is requested.
        val activity = findLastActivityByType(ActivityType.NEWMEMBER.value)
        if (activity != null) {
            Log.d(className, "NEWMEMBER getFreebonus ${activity.activityNo}")
            mViewModel.mRepository.getFreeBonus(activity.activityNo)
        }
    }
}
