/*
 * Actions on the QR payment screen; changeStep's value defaults to 0.
 */
package com.torbedex.app.module.payment.view

interface QRCodePayNavigator {
    fun requestPayment()
    fun submitDeposit()
    fun saveQRCode()
    fun changeStep(step: Int, value: Int? = 0)
}
