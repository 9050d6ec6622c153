/*
 * Holds one text in three languages, read from JSON keys named by locale tags.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.annotations.SerializedName

data class I18n(
    @SerializedName("en-US")
    val enUS: String,
    @SerializedName("th-TH")
    val thTH: String,
    @SerializedName("vi-VN")
    var viVN: String
)
