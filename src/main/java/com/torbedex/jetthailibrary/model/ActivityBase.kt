/*
 * Activity record contract: the name and receive count are read-only, while the type, number,
 * times, description, ad URLs and sub-activities can be changed.
 */
package com.torbedex.jetthailibrary.model

interface ActivityBase {
    val activityName: String
    var activityEndTime: String
    var activityNo: String
    var activityType: Int
    val receiveNo: Int

    var activityTypeName: String
    var ad_url: List<AdUrl>?
    var dayDivideHour: Int?
    var descrip: String
    var displayBeginTime: String
    var displayEndTime: String
    var name: String
    var subActivity: List<Any>?
    var activityBeginTime: String
}
