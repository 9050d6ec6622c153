/*
 * Immutable pair of category and status strings, both required and compared by value.
 */
package com.torbedex.jetthailibrary.model

data class ShaData (
	val category : String,
	val status : String
)
