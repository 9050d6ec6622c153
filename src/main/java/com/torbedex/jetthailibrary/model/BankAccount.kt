package com.torbedex.jetthailibrary.model

//======== User Bank Information ========//
data class BankAccount(
    val bankAccount: String,
    val bankCode: String,
    val branch: String,
    val holderName: String
)
