package com.torbedex.jetthailibrary.model

data class BankItem(
    val bankName: String,
    val bankCode: String
)
