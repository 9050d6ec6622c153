/*
 * Backs the index screen with polling and data loading. Creating it starts a repeating task at
 * once. Each run of the task stops polling when the user token is empty; otherwise it calls
 * onHeartbeat. onHeartbeat keeps two tick counters: while a game is running it refreshes the user
 * on every fifth run, and in the lobby it refreshes the user on every run and reloads the lobby
 * data on every tenth run. Results go into LiveData fields. The feed and config LiveData sit in
 * the companion object, so every instance shares them.
 */
package com.torbedex.app.module.index.viewModel

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.torbedex.app.common.state.UserInfo
import com.torbedex.app.common.utils.PollingUtil
import com.torbedex.app.manager.GameManagerV2
import com.torbedex.jetthailibrary.JetthaiLibrary
import com.torbedex.jetthailibrary.base.BaseViewModel
import com.torbedex.jetthailibrary.common.state.State
import com.torbedex.jetthailibrary.model.ActivityData
import com.torbedex.jetthailibrary.model.BaseData
import com.torbedex.jetthailibrary.model.ConfigBean
import com.torbedex.jetthailibrary.model.FeedData
import com.torbedex.jetthailibrary.model.ListBaseData
import com.torbedex.jetthailibrary.model.RewardData
import com.torbedex.jetthailibrary.model.RewardResultBean
import com.torbedex.jetthailibrary.model.UserData
import com.torbedex.jetthailibrary.network.repository.ApiRepository
import com.torbedex.jetthailibrary.network.repository.IndexRepository

class IndexViewModel(application: Application) : BaseViewModel<IndexRepository>(application) {
    private var pollingTask: Runnable? = null
    private var lobbyTicks = 0
    private var gameTicks = 0
    private  var  userInfo = UserInfo.instance


    val mUserData = MutableLiveData<UserData>()

    // Activity
    val activitiesLiveData = MutableLiveData<ListBaseData<ActivityData>>()

    // reward
    val rewardsLiveData = MutableLiveData<ListBaseData<RewardData>>()
    val rewardResultLiveData = MutableLiveData<BaseData<RewardResultBean>>()

    val stateLiveData = MutableLiveData<State>()
    var message = ""

      companion object {
        val feedLiveData = MutableLiveData<FeedData>()
        val configLiveData = MutableLiveData<ConfigBean>()
    }

    /**
     * The polling handler is created here with Handler(), which binds to the thread that
     * constructs this view model.
     */
    init {
        ApiRepository.hasSelfError = 0
        PollingUtil.setHandler(Handler())
        startPolling()
    }

    fun getUserData() : UserData? {
       return  userInfo.userData
    }

    /**
     * The saved token is put into JetthaiLibrary.extraInfo before getSelf runs. Nothing is
     * requested when no token is saved.
     */
    fun loginWithToken() {
        val token = userInfo.getSavedToken()
        if (token != null) {
            JetthaiLibrary.extraInfo = token
                mRepository.getSelf(mUserData, loadState, stateLiveData)
        }
    }

    fun stopPolling() {
        pollingTask?.let { PollingUtil.cancelAllTasks(it) }
    }


    /**
     * Besides the config, this also triggers a full lobby load.
     */
    fun getConfig() {
        mRepository.getConfig(configLiveData)
        loadLobbyData()
    }

    fun claimReward(data: RewardData) {
        mRepository.rewards(userInfo.getUserToken(), data, rewardResultLiveData)
    }

    fun restartPolling() {
        startPolling()
    }

    /**
     * Any earlier task is cancelled before it is replaced, so repeated calls leave one task
     * running.
     */
    fun startPolling() {

        pollingTask?.let { PollingUtil.cancelAllTasks(it) }

        pollingTask = object : Runnable {
            override fun run() {
                // Once the token is empty the task cancels itself and does not come back on its
                // own; restartPolling() has to be called.
                if (userInfo.getUserToken().isEmpty()) {
                    stopPolling()
                    return
                }
                onHeartbeat()
            }
        }

        // The counters in onHeartbeat add 2 per run, which matches this 2000 ms value.
        PollingUtil.startPolling(
            pollingTask!!,
            2000L,
            true
        )
    }

    /**
     * In a game, gameTicks goes 2, 4, 6, 8, 10, so the fifth run refreshes the user and resets the
     * counter. In the lobby, lobbyTicks reaches 20 on the tenth run. Neither counter is reset when
     * the mode switches, so each resumes from where it left off.
     */
    fun onHeartbeat() {
        if (GameManagerV2.initialized) {
            // In game: refresh the user about every 10 seconds
            gameTicks += 2
            if (gameTicks >= 10) {
                gameTicks = 0
                refreshUser()
            }
        } else {
            // Lobby: fetch user info (every beat)
            refreshUser()

            // Lobby: fetch Activity Data
            lobbyTicks += 2
            if (lobbyTicks >= 20) {   // about every 20 seconds
                lobbyTicks = 0
                loadLobbyData()
            }
        }
    }


    /**
     * Sends three repository requests and calls GameManagerV2.checkSha() on each lobby reload.
     */
    fun loadLobbyData() {
        mRepository.getActivitiesList(activitiesLiveData)
        mRepository.getRewards(rewardsLiveData)
        mRepository.getFeeds(feedLiveData)
        GameManagerV2.checkSha()
    }

    fun loadFeeds() {
        mRepository.getFeeds(feedLiveData)
    }

    /**
     * Unlike loginWithToken, this passes no stateLiveData and sends nothing when the token is
     * empty.
     */
    fun refreshUser() {
        if (userInfo.getUserToken().isNotEmpty()) {
            mRepository.getSelf(mUserData, loadState)
        }
    }


}
