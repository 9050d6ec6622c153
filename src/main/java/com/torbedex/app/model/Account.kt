package com.torbedex.app.model

import com.google.gson.annotations.SerializedName

/**
 * The saved sign-in (SharedHelper.account, written from an AccountBean): mode is the provider it
 * was made with, one of the LoginMode modes.
 */
class Account(
    @SerializedName(value = "provider", alternate = ["mode"])
    val mode: String? = null
)
