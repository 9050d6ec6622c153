/*
 * Describes each payment channel by a normal icon, a selected-state icon and a title string
 * resource, and resolves incoming provider names to entries. Callers can match exactly with
 * fromName, or loosely with findByNameContaining, which accepts any string that embeds a constant
 * name. Many entries share the same resources, so only the constant name tells them apart.
 */
package com.torbedex.app.common.constant

import com.th1games.tyboi.R

/**
 * Resource ids are plain Ints. The first four entries use 0 in place of both drawable ids, so
 * display code must accept a zero id.
 */
enum class PaymentProvider(
    val icon : Int,
    val selecticon: Int,
    val title : Int) {

    pt(
        0,
        0,
        R.string.pay_provider_manual
    ),
    /**
     * ze shows the same title as pt. s99pay and vnpay_loadcard likewise reuse the titles of the
     * zalo and viettelcard entries.
     */
    ze(
        0,
        0,
        R.string.pay_provider_manual
    ),
    s99pay(
        0,
        0,
        R.string.pay_provider_zalo
    ),
    vnpay_loadcard(
        0,
        0,
        R.string.pay_provider_viettel_card
    ),
    /**
     * The momo wallet appears under the vnpay, maxpay, uzpay and qxpay prefixes and unprefixed,
     * all with identical resources. Only the constant name differs.
     */
    vnpay_momo(
        R.drawable.epayment_btn_momo_normal,
        R.drawable.epayment_btn_momo_selected,
        R.string.pay_provider_momo
    ),
    vnpay_viettel(
        R.drawable.epayment_btn_viettel_normal,
        R.drawable.epayment_btn_viettel_selected,
        R.string.pay_provider_viettel
    ),
    vnpay_zalo(
        R.drawable.epayment_btn_zalo_normal,
        R.drawable.epayment_btn_zalo_selected,
        R.string.pay_provider_zalo
    ),
    maxpay_momo(
        R.drawable.epayment_btn_momo_normal,
        R.drawable.epayment_btn_momo_selected,
        R.string.pay_provider_momo
    ),
    maxpay_zalo(
        R.drawable.epayment_btn_zalo_normal,
        R.drawable.epayment_btn_zalo_selected,
        R.string.pay_provider_zalo
    ),
    uzpay_momo(
        R.drawable.epayment_btn_momo_normal,
        R.drawable.epayment_btn_momo_selected,
        R.string.pay_provider_momo
    ),
    uzpay_zalo(
        R.drawable.epayment_btn_zalo_normal,
        R.drawable.epayment_btn_zalo_selected,
        R.string.pay_provider_zalo
    ),
    qxpay_zalo(
        R.drawable.epayment_btn_zalo_normal,
        R.drawable.epayment_btn_zalo_selected,
        R.string.pay_provider_zalo
    ),
    qxpay_momo(
        R.drawable.epayment_btn_momo_normal,
        R.drawable.epayment_btn_momo_selected,
        R.string.pay_provider_momo
    ),

    /**
     * These plain names occur inside the prefixed names declared above. findByNameContaining
     * reaches the prefixed entries first, so moving these plain entries earlier would change its
     * results; for example, "vnpay_viettel" would then resolve to viettel.
     */
    viettel(
        R.drawable.epayment_btn_viettel_normal,
        R.drawable.epayment_btn_viettel_selected,
        R.string.pay_provider_viettel
    ),
    zalo(
        R.drawable.epayment_btn_zalo_normal,
        R.drawable.epayment_btn_zalo_selected,
        R.string.pay_provider_zalo
    ),
    momo(
        R.drawable.epayment_btn_momo_normal,
        R.drawable.epayment_btn_momo_selected,
        R.string.pay_provider_momo
    ),
    acbbank(
        R.drawable.epayment_btn_acb_normal,
        R.drawable.epayment_btn_acb_selected,
        R.string.pay_provider_acbbank
    ),
    tpbank(
        R.drawable.epayment_btn_tpbank_normal,
        R.drawable.epayment_btn_tpbank_selected,
        R.string.pay_provider_tpbank
    ),
    vietcombank(
        R.drawable.epayment_btn_vietcombank_normal,
        R.drawable.epayment_btn_vietcombank_selected,
        R.string.pay_provider_vietcombank
    ),
    vietinbank(
        R.drawable.epayment_btn_vietinbank_normal,
        R.drawable.epayment_btn_vietinbank_selected,
        R.string.pay_provider_vietinbank
        ),
    bidvbank(
        R.drawable.epayment_btn_bidv_normal,
        R.drawable.epayment_btn_bidv_selected,
        R.string.pay_provider_bidvbank
    ),
    saigonbank(
        R.drawable.epayment_btn_saigonbank_normal,
        R.drawable.epayment_btn_saigonbank_selected,
        R.string.pay_provider_saigonbank
    ),
    scbank(
        R.drawable.epayment_btn_scbank_normal,
        R.drawable.epayment_btn_scbank_selected,
        R.string.pay_provider_scbank
    ),
    /**
     * Card networks use loadcard drawables rather than epayment button drawables. Their names
     * equal the method strings in LoadCardProvider, so fromName on such a method string returns
     * the matching entry.
     */
    viettelcard(
        R.drawable.loadcard_img_viettel_normal,
        R.drawable.loadcard_img_viettel_selected,
        R.string.pay_provider_viettel_card
    ),
    vinacard(
        R.drawable.loadcard_img_vinaphone_normal,
        R.drawable.loadcard_img_vinaphone_selected,
        R.string.pay_provider_vina_card
    ),
    mobicard(
        R.drawable.loadcard_img_mobifone_normal,
        R.drawable.loadcard_img_mobifone_selected,
        R.string.pay_provider_mobi_card
    ),
    vnpay_vpbank(
        R.drawable.epayment_btn_vpbank_normal,
        R.drawable.epayment_btn_vpbank_selected,
        R.string.pay_provider_vpbank
    ),
    vnpay_mbbank(
        R.drawable.epayment_btn_mbbank_normal,
        R.drawable.epayment_btn_mbbank_selected,
        R.string.pay_provider_mbbank
    ),
    vnpay_eximbank(
        R.drawable.epayment_btn_eximbank_normal,
        R.drawable.epayment_btn_eximbank_selected,
        R.string.pay_provider_eximbank
    ),
    vnpay_sacombank(
        R.drawable.epayment_btn_sacombank_normal,
        R.drawable.epayment_btn_sacombank_selected,
        R.string.pay_provider_sacombank
    ),
    vnpay_techcombank(
        R.drawable.epayment_btn_techcombank_normal,
        R.drawable.epayment_btn_techcombank_selected,
        R.string.pay_provider_techcombank
    ),
    vnpay_dongabank(
        R.drawable.epayment_btn_dongabank_normal,
        R.drawable.epayment_btn_dongabank_selected,
        R.string.pay_provider_dongbank
    )


    ;

    companion object {
        /**
         * Returns the first entry, in declaration order, whose name occurs anywhere inside the
         * input, so the order of entries decides when several names fit. For example, "vnpay_momo"
         * stops at vnpay_momo before momo is reached. Null input returns null without scanning.
         */
        fun findByNameContaining(name: String?): PaymentProvider? {
            return if (name == null) null else values().firstOrNull { name.contains(it.name) }
        }
        /**
         * The comparison is exact and case-sensitive: "momo" gives momo, while "MOMO" or "momo_x"
         * give null.
         */
        fun fromName(name: String?): PaymentProvider? {
            return if (name == null) null else values().firstOrNull { name == it.name }
        }
    }
}
