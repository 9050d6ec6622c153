/*
 * Carries a single string, lineat, which ConfigBean holds in its cs field.
 */
package com.torbedex.jetthailibrary.model

data class Cs(
    val lineat: String
)
