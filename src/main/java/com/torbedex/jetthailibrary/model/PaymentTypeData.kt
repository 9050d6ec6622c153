/*
 * Pairs a methodType string with a mutable flag marking it selected.
 */
package com.torbedex.jetthailibrary.model

data class PaymentTypeData(
        val methodType: String,
        var mIsSelected: Boolean
)
