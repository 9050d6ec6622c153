/*
 * Holds a token response that Gson fills from snake_case keys; only the access token can be read
 * from outside.
 */
package com.torbedex.app.signIn

import com.google.gson.annotations.SerializedName

data class ZaloToken(
    @SerializedName("access_token")
    private val access_token: String?,

    @SerializedName("error")
    private val error: Int,
    @SerializedName("expires_in")
    private val expires_in: Long
) {
    fun getAccessToken(): String? {
        return access_token
    }

}
