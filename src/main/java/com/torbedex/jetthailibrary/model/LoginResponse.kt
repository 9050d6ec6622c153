/*
 * Login result: token under JSON key "token", username, and Error's errorBean.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
        @SerializedName("token") val token: String,
        var username: String,
        override val errorBean: ErrorBean
) : Error
