/*
 * Immutable record pairing an affiliate code and Int downline count with nick_name and uid_site
 * strings.
 */
package com.torbedex.jetthailibrary.model

data class AffiliateData(
    val affiliateCode: String,
    val downlineCount: Int,
    val nick_name: String,
    val uid_site: String
)
