/*
 * Holds one user's account, balance, bank, verification and withdrawal fields, with predicates
 * that read those fields and a formatter for the points string.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.ext.FormatUtil

data class UserData(
    val account: String,
    val affiliate: String,
    var balance: Double,
    var bank_account: String,
    var bank_code: String,
    val currency: String,
    val email: String,
    val exp: Double,
    val level: Int,
    val nickname: String,
    val phone: String,
    val photo: String,
    val points: String,
    val provider_id: Any,
    val ratio: Double,
    val register_time: Int,
    val retain: Double,
    val server_time: Long,
    val site: String,
    val status: Int,
    val bank_setting_status: Int,
    val strategy: String,
    val topup: Int,
    val ttl: Int,
    val uid: String,
    val uid_site: String,
    val verification_status: Int,
    var withdraw_limit: Double,
    var target_withdraw_limit: Double,
    val withdraw_policy: String,
    val withdraw_rule: String,
    var rank: Int = -1
) {
    constructor() : this(
        "", "", 0.0, "", "", "", "", 0.0, 0, "", "", "", "", "", 0.0, 0, 0.0, 0L, "", 0, 0, "", 0, 0, "", "", 0,
        0.0, 0.0, "", "", -1
    )

    fun hasAffiliate(): Boolean = affiliate.isNotEmpty()
    fun hasBankAccount(): Boolean = bank_setting_status == 1
    fun hasPhone(): Boolean = phone.isNotEmpty()
    /**
     * True only for a negative limit, so a limit of zero or any positive limit returns false.
     */
    fun hasWithdrawLimit(): Boolean = withdraw_limit < 0.0
    //檢查是否為彈性制度
    fun isFreeMode(): Boolean = withdraw_rule.lowercase() != "default"

    //確認保留餘額
    fun isMergeEnable(): Boolean = retain > 0
    /**
     * Needs both a non-empty phone and a verification_status of 0, so any other status returns
     * false.
     */
    fun isNeedVerify(): Boolean = hasPhone() && verification_status == 0
    //已驗證
    fun isVerify(): Boolean = verification_status == 1

    /**
     * Parses points as an Int before formatting, so a decimal or non-numeric string such as "12.5"
     * yields "0".
     */
    fun pointFormat(): String = points.toIntOrNull()?.let { FormatUtil.formatInt(it) } ?: "0"
}
