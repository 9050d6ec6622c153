/*
 * Holds one reply string parsed by Gson and tests it for success.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.annotations.SerializedName

class BaseResultData {
    @SerializedName(
        value = "name",
        alternate = ["config", "token", "redirect_url", "error", "data", "message", "balance", "mid"]
    )
    private var resultValue: String? = null

    /**
     * A missing value reads back as an empty string, never null.
     */
    fun getResultValue(): String = resultValue ?: ""

    fun setResultValue(resultValue: String?) {
        this.resultValue = resultValue
    }

    /**
     * For example, "Success" gives true and null gives false.
     */
    fun isSuccess(): Boolean = resultValue?.lowercase() == "success"
}
