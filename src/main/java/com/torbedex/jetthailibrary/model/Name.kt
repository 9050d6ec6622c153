/*
 * Holds a name as two non-null strings, en and vi.
 */
package com.torbedex.jetthailibrary.model

data class Name(
    val en: String,
    val vi: String
)
