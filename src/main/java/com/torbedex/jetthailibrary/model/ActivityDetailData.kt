/*
 * Holds one activity's detail payload together with its ActivityBase fields, and derives display
 * values from it. Getters recompute on every read: the raw awards JsonArray is parsed with Gson
 * into Int or Award lists, unclaimed rewards are summed, and progress is turnover over target as a
 * whole percent, so 250 of 1000 gives 25, and a zero on either side gives 0.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

data class ActivityDetailData(
    val awards: JsonArray? = null,
    val continueDays: Int,
    val doubleRates: List<Int>,
    val policy: String?,
    val progress: List<Progres>,
    var receiveStatus: Int,
    val ruleName: String,
    val games: List<BetGameData>? =null,
    val reward: List<Reward>?=null,
    val prizes: List<Any>?=null,
    val luckyDrawPoints: Int,
    val unclaimedReward: List<UnclaimedReward>? = null,
    val playerRanking: RankingData? = null,
    val topRanking: List<RankingData>? = null,
    var achieve:Boolean,
    var dayOfTheWeek:Int,
    val target:Double,
    val turnover:Double,
    /**
     *  最高领取
     */
    val maximumBonus:Double?,

    /**
     * 最低充值
     */
    val minimumDeposit:Double?,

    /**
     * 奖励百分比
     */
    val rewardPercentage:Double?,

/**
 * 活动消失截至时间
 */
  val deadline: String,

  override var activityName: String = "",
override var activityEndTime: String = "",
override var activityNo: String = "",
override var activityType: Int = 0,
override var receiveNo: Int = 0,
override var activityTypeName: String = "",
override var ad_url: List<AdUrl>? = null,
override var dayDivideHour: Int? = null,
override var descrip: String = "",
override var displayBeginTime: String = "",
override var displayEndTime: String = "",
override var name: String = "",
override var subActivity: List<Any>? = null,
override var activityBeginTime: String = "",
) : ActivityBase{
    /**
     * An empty games list comes back as null, so callers need only a null check.
     */
    val gameList :List<BetGameData>?
        get() = if (games.isNullOrEmpty()) null else games

    /**
     * 流水百分比
     */
    val process :Int
        get() = if (turnover==0.0||target==0.0) 0 else (turnover/target*100).toInt()

    /**
     * Each reward is converted with toInt before summing, and a null list yields 0.
     */
    val allReward:Int
        get() =if(unclaimedReward==null) 0 else unclaimedReward!!.map { it.reward.toInt() }.sum()

    val awards2:List<Int>?
        get() {
            // The anonymous TypeToken subclass keeps the List<Int> element type at runtime, which
            // generic erasure would otherwise drop.
            val listType=object:TypeToken<List<Int>>() {}.type
            if(awards==null) return null
            return  Gson().fromJson<List<Int>>(awards, listType)
        }

    /**
     * Reads the same awards array as Award objects instead of integers.
     */
    val awards_2:List<Award>?
        get() {
            val listType=object:TypeToken<List<Award>>() {}.type
            if(awards==null) return null
            return  Gson().fromJson<List<Award>>(awards, listType)
        }
}
