/*
 * Holds one bank account's name, number, bank and branch as strings.
 */
package com.torbedex.jetthailibrary.model

data class Bank(val accountName: String, val accountNumber: String, val bankName: String, val branch: String)
