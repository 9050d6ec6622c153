/*
 * Keeps process-wide values in one object: fixed size pairs, mutable delay, timeout, session and
 * token settings, a shared keyword list and an app tag.
 */
package com.torbedex.app.common

object GlobalConstant {

    val largeSize = intArrayOf(800, 30)
    val smallSize = intArrayOf(400, 30)

    var delayMs = 1000
    var timeoutMs = 1000

    var sessionId = ""
    var authToken = ""

    val recentKeywords:MutableList<String> = mutableListOf()

    fun isQaEnvironment(): Boolean {
        return "tyboi".contains("oze") || "TYBOI".contains("OZE") || "TYBOI".contains("ZAZA")
    }

    fun isStagingEnvironment(): Boolean {
        return "TYBOI".contains("TYBOI") || "TYBOI".contains("POSDEV")
    }

    /**
     * Computed once when the object initialises, so later changes to other fields cannot alter it.
     */
    val appTag: String = "#App${"tyboi".uppercase()} ${if(isQaEnvironment()) "CLB game Quý tộc, Tải ngay nhiều ưu đãi đang chờ bạn!" else "Trải Nghiệm Miễn Phí, Tài Lộc Hết Ý"}"

    // Accepts a value but leaves appTag unchanged.
    fun setPlaceholder(placeholder: String) {
    }
}
