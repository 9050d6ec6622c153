/*
 * Shared deposit contract: amount is mutable, while transferType and method are read-only.
 */
package com.torbedex.jetthailibrary.model

interface depositBase {
    var amount: Int
    val transferType: String
    val method: String
}
