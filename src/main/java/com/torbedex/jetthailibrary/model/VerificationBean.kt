/*
 * Holds a verification number, request id and ttl; the no-argument constructor supplies empty
 * strings and a fixed ttl.
 */
package com.torbedex.jetthailibrary.model

data class VerificationBean(
    val number: String,
    val requestId: String,
    val ttl: Int
){
    constructor():this("","",299996)
}
