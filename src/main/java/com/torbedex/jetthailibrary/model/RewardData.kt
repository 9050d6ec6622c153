/*
 * Holds one reward's amount, status and naming, and implements ActivityBase with mutable defaults
 * so a reward can be handled as an activity. The first seven constructor values are required; the
 * overridden ones default to an empty string, 0 or null.
 */
package com.torbedex.jetthailibrary.model

data class RewardData (
	val amount : Int,
	val receiveStatus : Int,
	val receiveTime : String,
	val remark : String,
	val rewardName : String,
	val rewardType : String,
	val withdrawalMultiple : Int,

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
	override var activityBeginTime: String = ""
) : ActivityBase {
	/**
	 * Computed on every read and never stored: it is true only when receiveStatus is exactly 0,
	 * and false for 1 or any other value.
	 */
	val isAvailable: Boolean
		get() {
			return receiveStatus == 0
		}
}
