/*
 * Activity data class implementing ActivityBase, with defaults for every property so a no-argument
 * call works. Its helpers return the first ad or menu URL, or null, and format the banner
 * timestamp pair as a date range.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.constants.GlobalConstant
import com.torbedex.jetthailibrary.ext.TimeUtil

data class ActivityData(
    val ad_begin_time: Any? = null,
    val ad_end_time: Any? = null,
    val ad_small_url: List<AdUrl>? = null,
    val template: String = "",
    val tournament: Int? = null,
    var isSelect: Boolean? = false,
    var category: Int? = null,
    /** 广告开始时间（时间戳） */
    val bannerBeginTime: String? = null,
    /** 广告结束时间（时间戳） */
    val bannerEndTime: String? = null,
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
) : ActivityBase {
    /**
     * Starts from an all-default instance, then sets the type and name.
     */
    constructor(activityType: Int, name: String) : this() {
        this.activityType = activityType
        this.name = name
    }

    /**
     * getOrNull also returns null for an empty list, not only when the list itself is null.
     */
    fun getAdUrlData(): AdUrl? = ad_url?.getOrNull(0)
    fun getMenuUrl(): AdUrl? = ad_small_url?.getOrNull(0)

    fun getBannerTime(): String {
        if (bannerBeginTime == null || bannerEndTime == null) {
            return ""
        }
        // toLong throws NumberFormatException on a non-numeric timestamp, and both ends of the
        // range use the same date pattern.
        val startTime = TimeUtil.formatTimestampWithPattern(
            bannerBeginTime.toLong(), GlobalConstant.dateFormat
        )
        val endTime = TimeUtil.formatTimestampWithPattern(
            bannerEndTime.toLong(), GlobalConstant.dateFormat
        )
        return "$startTime-$endTime"
    }
}
