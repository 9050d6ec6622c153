/*
 * Carries a single mutable status code for a host.
 */
package com.torbedex.jetthailibrary.model

data class HostHealth(var code: String)
