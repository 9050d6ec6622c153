/*
 * A withdrawal request that fills in the depositBase fields, keeps amount mutable and adds the
 * applicant's bank details.
 */
package com.torbedex.jetthailibrary.model

data class withdrawBean(
    override var amount: Int,
    override val transferType: String,
    override val method: String,
    val applyerBankCode: String,
    val applyerAccountNumber: String
) : depositBase
