/*
 * Holds the app's configuration fields and derives booleans and app ids from the optional login
 * methods and the integer feature flags.
 */
package com.torbedex.jetthailibrary.model

data class ConfigBean(

    val announcementEnable: String,

    val balanceFormat: String,

    val cs: Cs,

    val currency: String,

    val dev: String,

    val forceValidation: String,

    val host: List<String>?,

    val idleTimer: String,

    val locale: String,

    val loginMethods: LoginMethods?,

    val mailboxEnable: Int,

    val paymentMethods: PaymentMethods,

    val sender: String,

    val smsProvider: String,

    val smsProviders: SmsProviders,

    val status: String,

    val urls: Urls,

    val version: Version?,

    val miniGameEnable: Int,

    val tagOfTopGameCount: Int,

    val tagOfNewGameCount: Int,
    val promoCodeEnable: Int,
    val portraitView: Int
) {
    /**
     * Facebook and Zalo count as available whenever their entry exists, while phone reads a flag
     * that falls back to false when loginMethods or phone is null.
     */
    fun hasFacebookMethod(): Boolean = loginMethods?.facebook != null

    fun hasPhoneMethod(): Boolean = loginMethods?.phone ?: false

    fun hasZaloMethod(): Boolean = loginMethods?.zalo != null

    /**
     * Only exactly 1 enables a flag, so 0, 2 or any other value reads as disabled.
     */
    fun hasMailbox(): Boolean = mailboxEnable == 1

    fun hasMiniGame(): Boolean = miniGameEnable == 1

    fun hasPromoCode(): Boolean = promoCodeEnable == 1

    /**
     * Each id is null when loginMethods or that provider's entry is missing.
     */
    val zaloAppId get() = loginMethods?.zalo?.appId

    val facebookAppId get() = loginMethods?.facebook?.clientID
}
