/*
 * Maps short bank codes to drawable icon resources, and turns a received code string back into its
 * entry. Lookup matches the exact, case-sensitive constant name, so unknown, differently cased or
 * null input yields null.
 */
package com.torbedex.app.common.constant

import com.th1games.tyboi.R

enum class BankProvider(
    val icon: Int
) {
    ACB(R.drawable.bank_icon_acb_normal),
    BIDV(R.drawable.bank_icon_bidv_normal),
    DAB(R.drawable.bank_icon_donga_normal),
    VCB(R.drawable.bank_icon_vietcom_normal),
    MB(R.drawable.bank_icon_mb_normal),
    SAC(R.drawable.bank_icon_sacom_normal),
    SAIGON(R.drawable.bank_icon_saigon_normal),
    SCB(R.drawable.bank_icon_scb_normal),
    TPB(R.drawable.bank_icon_tp_normal),
    AGRI(R.drawable.bank_icon_agribank_normal),
    EXB(R.drawable.bank_icon_exim_normal),
    VTB(R.drawable.bank_icon_vietin_normal),
    TCB(R.drawable.bank_icon_techcom_normal),
    /**
     * MRT and MSB point at the same drawable, so an icon id cannot be mapped back to a single
     * bank.
     */
    MRT(R.drawable.bank_icon_msb_normal),
    VP(R.drawable.bank_icon_vp_normal),
    ABB(R.drawable.bank_icon_ab_normal),
    BAB(R.drawable.bank_icon_bab_normal),
    BVB(R.drawable.bank_icon_bvb_normal),
    CB(R.drawable.bank_icon_cb_normal),
    GPB(R.drawable.bank_icon_gpb_normal),
    HDB(R.drawable.bank_icon_hdb_normal),
    KLB(R.drawable.bank_icon_klb_normal),
    LPB(R.drawable.bank_icon_lpb_normal),
    MSB(R.drawable.bank_icon_msb_normal),
    NAB(R.drawable.bank_icon_nab_normal),
    NCB(R.drawable.bank_icon_ncb_normal),
    OCB(R.drawable.bank_icon_ocb_normal),
    OCEANB(R.drawable.bank_icon_oceanb_normal),
    PGB(R.drawable.bank_icon_pgb_normal),
    PVB(R.drawable.bank_icon_pvb_normal),
    SEAB(R.drawable.bank_icon_seab_normal),
    SHB(R.drawable.bank_icon_shb_normal),
    VIB(R.drawable.bank_icon_vib_normal),
    VCBC(R.drawable.bank_icon_vcbank_normal),
    VAB(R.drawable.bank_icon_vab_normal),
    VB(R.drawable.bank_icon_vb_normal),
    SHINHAN(R.drawable.bank_icon_shinhan_normal);

    companion object {
        /**
         * Scans the entries in declaration order and stops at the first match. For example, "VCB"
         * returns VCB, while "vcb" or "VCB " return null.
         */
        fun fromName(name: String?): BankProvider? = values().firstOrNull { it.name == name }
    }
}
