/*
 * Transfer log record; only amount and applyId are mutable and nullable.
 */
package com.torbedex.jetthailibrary.model

data class TransationLog (
    val actualPaymentTransferNo: String,
    var amount: String?,
    var applyId: String?,
    val bankAccount: String,
    val createTime: String,
    val remark: String,
    val status: String,
    val transferType: String,
    val uitSite: String
){
    constructor() : this("", "", "","","","","","","")
    /**
     * Starts from the constructor that sets every field to an empty string, then assigns applyId
     * and amount, which may be null.
     */
    constructor(applyId: String?,amount: String?) : this() {
        this.applyId = applyId
        this.amount = amount
    }
}
