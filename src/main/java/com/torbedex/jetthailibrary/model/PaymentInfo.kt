/*
 * Groups bank info, bonus, untyped payment details and uidSite.
 */
package com.torbedex.jetthailibrary.model

data class PaymentInfo(
  val bankInfo: List<BankInfo>,
  val bonus: Int,
  val paymentDetail: List<Any>,
  val uidSite: String
)
