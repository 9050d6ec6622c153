/*
 * Pairs a list of bank items with a list of bank info entries.
 */
package com.torbedex.jetthailibrary.model

data class BankData(
    val banklist: List<BankItem>,
    val bankInfo: List<BankInfo>
)
