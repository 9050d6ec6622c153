/*
 * Holds one name per locale; Gson fills each field from its locale-tag key, and any absent key
 * leaves that field null.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.annotations.SerializedName

class GameName {
    @SerializedName("en-US")
    var enUS: String? = null

    @SerializedName("th-TH")
    var thTH: String? = null

    @SerializedName("vi-VN")
    var viVN: String? = null

    @SerializedName("zh-CN")
    var zhCN: String? = null

    @SerializedName("zh-TW")
    var zhTW: String? = null
}
