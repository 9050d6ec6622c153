/*
 * Actions a manual-payment screen exposes for submitting, validating, navigating back and loading.
 */
package com.torbedex.app.module.payment.view

interface ManualPayNavigator {
    fun submit()
    fun validate()
    fun onBack()
    fun showLoading()
    fun dismiss()
}
