/*
 * Pairs a host list with a cdn list; both are non-null, reassignable vars.
 */
package com.torbedex.jetthailibrary.model

data class DomainHost (
    var host: List<String>,
    var cdn: List<String>
)
