/*
 * Lists method names available for deposit and for withdrawal separately.
 */
package com.torbedex.jetthailibrary.model

data class PaymentMethods(
  val deposit: List<String>,
  val withdraw: List<String>
)
