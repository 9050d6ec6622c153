/*
 * Immutable record of a name, status, Long uid and url, all non-null.
 */
package com.torbedex.jetthailibrary.model

data class AdUrl(
    val name: String, 
    val status: String, 
    val uid: Long, 
    val url: String
)
