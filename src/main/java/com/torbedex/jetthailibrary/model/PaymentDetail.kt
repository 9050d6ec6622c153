/*
 * Payment method settings with fee formatting, a Gson-based copy and methodType classification.
 */
package com.torbedex.jetthailibrary.model

import com.google.gson.Gson

data class PaymentDetail(
  val banks: List<Bank>?,
  val charge: Double,
  val chargeUnit: String,
  val maximum: Int,
  val method: String,
  val methodType: String?,
  val minimum: Int,
  val processing: List<TransationLog>,
  val quota: Int,
  val transferType: String,
  val withdrawConut: Int,
  val optional: List<Int>,
  val originalItem: List<Int>,
  val channel: String = "",

  var locdCardType: String,
  var locdCardMethod: String
) {
  /**
   * JSON round trip through Gson, so nested lists are new objects.
   */
  fun deepCopy(): PaymentDetail = Gson().fromJson(Gson().toJson(this), this.javaClass)

  fun getChargeFormat(): String {
    // Charge 1.5 in "percentage" gives "1.5%", otherwise "1.5".
    return if (chargeUnit == "percentage") "$charge%" else "$charge"
  }
  /**
   * Null methodType gives false; substring match, so several flags can be true.
   */
  val isQrcodePay get() = methodType?.contains("qrcode") ?: false
  val isLoadCardPay get() = methodType?.contains("loadcard") ?: false
  val isManualPay get() = methodType?.contains("manual") ?: false
}
